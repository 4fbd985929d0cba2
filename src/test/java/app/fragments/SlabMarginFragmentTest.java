/*
 * Sets margins on DS1001's "Retail Standard" slab through each margin screen reached from its
 * options dialog. It then checks the result in the store's "SL1" record or in what RT1001, a child
 * on that slab, is credited or charged. open, save and given wrap the shared steps: pick an
 * option, type into a row's et field and save, and read the stored margin keyed "<kind>:<row id>".
 * List helpers come from SlabListFragmentTest. Recharge, transfer and margin-rate flows are driven
 * with helpers from other activity tests after switching login to RT1001. Input refusals are
 * checked by the field error and a hidden small loader, with the stored value left as it was.
 */
package app.fragments;

import static app.fragments.SlabListFragmentTest.list;
import static app.fragments.SlabListFragmentTest.row;
import static app.fragments.SlabListFragmentTest.rows;
import static app.fragments.SlabListFragmentTest.shown;
import static app.fragments.SlabListFragmentTest.snackbar;
import static app.fragments.SlabListFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.app.supermulti.Activity.Beneficiary_list;
import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Activity.MarginRate;
import com.app.supermulti.Activity.MarginRateTest;
import com.app.supermulti.Activity.Mobile_Recharge;
import com.app.supermulti.Activity.Mobile_RechargeTest;
import com.app.supermulti.Activity.MoneyTransferTest;
import com.app.supermulti.Activity.PayoutTest;
import com.app.supermulti.AppTestSupport;
import com.app.supermulti.Dto.Response.paymnet_transferres_dto;
import com.app.supermulti.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.List;
import java.util.function.Supplier;

import app.adapter.BeneficiaryAdapter;
import app.adapter.SlabAdapter;
import standin.Store;

/**
 * The margin screens of a slab, opened from its row in the slab list: the margins set there are what the
 * slab's children (RT1001 is on "Retail Standard") earn on their transactions.
 */
@RunWith(RobolectricTestRunner.class)
public class SlabMarginFragmentTest
{
    /** Opens the option (a view of the slab's options dialog) of "Retail Standard" and waits for its first row. */
    private static Dashboard open(Supplier<View> option, String firstRow)
    {
        // Each call builds a fresh dashboard on the distributor's slab list.
        Dashboard dashboard = SlabListFragmentTest.slabList();
        row(list(dashboard), "Retail Standard").findViewById(R.id.rl).performClick();
        // The option is a Supplier because the options dialog and its static views only exist
        // after the row click above.
        option.get().performClick();
        // getView() is checked first because the margin fragment may not have created its view yet
        // when polling starts.
        AppTestSupport.waitFor(() -> shown(dashboard).getView() != null && row(list(dashboard), firstRow) != null);
        assertEquals("Retail Standard", text(shown(dashboard).getView(), R.id.head));
        return dashboard;
    }

    /** Types the margin into the row and saves it. */
    private static void save(Dashboard dashboard, String rowTitle, String margin)
    {
        View row = row(list(dashboard), rowTitle);
        ((EditText) row.findViewById(R.id.et)).setText(margin);
        row.findViewById(R.id.save).performClick();
    }

    /** The margin that "Retail Standard" gives on a row ("<kind>:<row id>"), as the store keeps it. */
    private static String given(String row)
    {
        // Reads straight from the store, so null means the server has no margin for that key.
        return AppTestSupport.server().store().slab("SL1").margins.get(row);
    }

    @Test
    public void aRechargeOperatorMarginIsCreditedOnTheNextRechargeAndShownByMarginRate()
    {
        Dashboard dashboard = open(() -> SlabAdapter.SlabOptionsDialog.rechargeLayout, "Airtel");
        assertTrue(shown(dashboard) instanceof SlabMarginFragment3);
        // The Jio row shows what the slab itself receives before anything is changed.
        assertEquals("Received: 2.50 | Commission | Percent", text(row(list(dashboard), "Jio"), R.id.rcvcom));
        save(dashboard, "Jio", "1.25");
        AppTestSupport.waitFor(() -> "Margin of Jio updated".equals(snackbar(dashboard)));

        // RT1001, on the slab, recharges Jio for 239: credited 1.25% of it
        AppTestSupport.loginAs("RT1001");
        Store store = AppTestSupport.server().store();
        // The wallet balance is taken before the recharge, so the net change can be checked.
        BigDecimal before = store.wallet("RT1001").main;
        Mobile_Recharge host = Mobile_RechargeTest.open("Prepaid", PrepaidRechargeFragment.class);
        Mobile_RechargeTest.type(host, R.id.mobile, "7014012345");
        AppTestSupport.waitFor(() -> "Jio".contentEquals(Mobile_RechargeTest.text(host, R.id.operator)));
        Mobile_RechargeTest.type(host, R.id.amt, "239");
        Mobile_RechargeTest.type(host, R.id.pin, "2468");
        host.findViewById(R.id.login).performClick();
        Mobile_RechargeTest.waitForStarted(host);
        Store.Txn credit = store.transactions("RT1001").get(0);
        assertEquals("Commission", credit.service);
        // 1.25% of 239 is 2.9875, stored as 2.99 after rounding to two places.
        assertEquals("2.99", Store.amount(credit.amount));
        // The wallet drops by the 239 recharge less the 2.99 credit, that is by 236.01.
        assertEquals(Store.amount(before.subtract(new BigDecimal("236.01"))), Store.amount(store.wallet("RT1001").main));

        // and MarginRate shows RT1001 the same rate
        Robolectric.buildActivity(MarginRate.class).setup();
        AppTestSupport.waitFor(() -> MarginPrepaidFragment2.recyclerView != null
                && MarginRateTest.texts(MarginPrepaidFragment2.recyclerView).contains("1.25 %"));
        List<String> prepaid = MarginRateTest.texts(MarginPrepaidFragment2.recyclerView);
        // The texts are read as a flat list in which an operator's rate follows its name, so the
        // entry after "Jio" is its rate.
        assertEquals("1.25 %", prepaid.get(prepaid.indexOf("Jio") + 1));
    }

    @Test
    public void setsADenominationMargin()
    {
        Dashboard dashboard = open(() -> SlabAdapter.SlabOptionsDialog.denomLayout, "Airtel [\u20B9 199 ]");
        assertTrue(shown(dashboard) instanceof DenomMarginFragment);

        save(dashboard, "Jio [\u20B9 200-500 ]", "2.5");
        // D2 is the store's id for the Jio 200-500 denomination row.
        AppTestSupport.waitFor(() -> "2.5".equals(given("denom:D2")));
        assertEquals("2.5", given("denom:D2"));
    }

    @Test
    public void aDenominationMarginThatIsNoNumberIsNotSent()
    {
        Dashboard dashboard = open(() -> SlabAdapter.SlabOptionsDialog.denomLayout, "Airtel [\u20B9 199 ]");
        View jio = row(list(dashboard), "Jio [\u20B9 200-500 ]");
        save(dashboard, "Jio [\u20B9 200-500 ]", ".");
        // A lone "." is refused with this error.
        assertEquals("Enter a valid amount", ((EditText) jio.findViewById(R.id.et)).getError().toString());
        // The small loader staying hidden shows no request was started.
        assertEquals(View.GONE, jio.findViewById(R.id.loaderSmall).getVisibility());
    }

    @Test
    public void aDmtRangeMarginIsChargedOnTheNextTransfer()
    {
        Dashboard dashboard = open(() -> SlabAdapter.SlabOptionsDialog.dmtLayout, "\u20B9 100-1000");
        assertTrue(shown(dashboard) instanceof SlabMarginFragment);
        // The range starts at a margin of 12.00 before it is changed.
        assertEquals("12.00", ((EditText) row(list(dashboard), "\u20B9 100-1000").findViewById(R.id.et)).getText().toString());
        save(dashboard, "\u20B9 100-1000", "15");
        // 21 is the row id of the 100-1000 range under the dmt kind.
        AppTestSupport.waitFor(() -> "15".equals(given("dmt:21")));

        // RT1001, on the slab, sends 500 to the seeded remitter's first beneficiary: charged 15.00
        AppTestSupport.loginAs("RT1001");
        Beneficiary_list transfers = MoneyTransferTest.openBeneficiaries("9811100001");
        PayoutTest.row(transfers, 0).performClick();
        // The transfer dialog must draw before its static fields are set.
        MoneyTransferTest.letTheDialogDraw();
        BeneficiaryAdapter.TransferDialog.amountEdit.setText("500");
        BeneficiaryAdapter.TransferDialog.pinEdit.setText("2468");
        BeneficiaryAdapter.TransferDialog.submitButton.performClick();
        // The receipt activity being started marks the transfer as done; its details extra carries
        // the server reply.
        AppTestSupport.waitFor(() -> shadowOf(transfers).peekNextStartedActivity() != null);
        paymnet_transferres_dto receipt = (paymnet_transferres_dto) shadowOf(transfers).getNextStartedActivity().getSerializableExtra("details");
        // A 500 transfer falls in the 100-1000 range, so the charge is the 15 margin just set.
        assertEquals("15.00", receipt.getMOBILEAPPLICATION().getTransactionCharge());
    }

    @Test
    public void setsAnAepsRangeMargin()
    {
        Dashboard dashboard = open(() -> SlabAdapter.SlabOptionsDialog.aepsMarginLayout, "\u20B9 100-3000");
        View first = row(list(dashboard), "\u20B9 100-3000");
        // The AEPS rows show a service name that the other margin screens do not show.
        assertEquals(View.VISIBLE, first.findViewById(R.id.nameTv).getVisibility());
        assertEquals("Cash Withdrawal", text(first, R.id.nameTv));

        save(dashboard, "\u20B9 100-3000", "4");
        AppTestSupport.waitFor(() -> given("aeps:31") != null);
        assertEquals("4", given("aeps:31"));
    }

    @Test
    public void setsASettlementRangeMargin()
    {
        Dashboard dashboard = open(() -> SlabAdapter.SlabOptionsDialog.settlementLayout, "\u20B9 100-25000");
        assertTrue(shown(dashboard) instanceof SlabMarginFragment2);

        // The second range row is saved, so its key is payout:42, not the first row's.
        save(dashboard, "\u20B9 25001-200000", "12");
        AppTestSupport.waitFor(() -> given("payout:42") != null);
        assertEquals("12", given("payout:42"));
    }

    @Test
    public void payoutMarginScreenShowsTheSlabWithoutRows()
    {
        Dashboard dashboard = SlabListFragmentTest.slabList();
        row(list(dashboard), "Retail Standard").findViewById(R.id.rl).performClick();
        SlabAdapter.SlabOptionsDialog.dmtValidationLayout.performClick();
        AppTestSupport.waitFor(() -> shown(dashboard) instanceof PayoutMarginFragment && shown(dashboard).isResumed());

        assertEquals("Retail Standard", text(shown(dashboard).getView(), R.id.head));
        // This screen shows only the slab heading and never sets an adapter on its list.
        assertNull(list(dashboard).getAdapter());
    }

    @Test
    public void aMarginThatIsNoNumberIsNotSent()
    {
        Dashboard dashboard = open(() -> SlabAdapter.SlabOptionsDialog.rechargeLayout, "Airtel");
        View vi = row(list(dashboard), "Vi");
        save(dashboard, "Vi", ".");
        assertEquals("Enter some amount", ((EditText) vi.findViewById(R.id.et)).getError().toString());
        assertEquals(View.GONE, vi.findViewById(R.id.loaderSmall).getVisibility());
        // The stored margin stays at its earlier 3.00, so nothing was saved.
        assertEquals("3.00", given("operator:3"));
    }

    @Test
    public void marginBound()
    {
        Dashboard dashboard = open(() -> SlabAdapter.SlabOptionsDialog.rechargeLayout, "Airtel");
        View vi = row(list(dashboard), "Vi");

        // above 200 is not sent
        save(dashboard, "Vi", "200.5");
        // 200.5 is above the limit of 200 and is refused before any request.
        assertEquals("Amount should be less than 200.", ((EditText) vi.findViewById(R.id.et)).getError().toString());
        assertEquals(View.GONE, vi.findViewById(R.id.loaderSmall).getVisibility());
        // nothing typed is not sent
        save(dashboard, "Vi", "");
        assertEquals("Enter some amount", ((EditText) vi.findViewById(R.id.et)).getError().toString());
        assertEquals("3.00", given("operator:3"));

        // 200 itself is accepted
        save(dashboard, "Vi", "200");
        AppTestSupport.waitFor(() -> "200".equals(given("operator:3")));
        assertEquals("200", given("operator:3"));
        // Exactly one "Vi" row remains, so saving updates the row in place and adds none.
        assertEquals(1, rows(list(dashboard)).stream().filter(r -> text(r, R.id.amountRangeTv).equals("Vi")).count());
    }
}
