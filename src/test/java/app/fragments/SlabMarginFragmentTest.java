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

import android.view.View;
import android.widget.EditText;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.AppTestSupport;
import com.app.supermulti.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.function.Supplier;

import app.adapter.SlabAdapter;
import standin.SlabRoutes;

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
        Dashboard dashboard = SlabListFragmentTest.slabList();
        row(list(dashboard), "Retail Standard").findViewById(R.id.rl).performClick();
        option.get().performClick();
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

    private static SlabRoutes.Margin childMargin(String kind, String operatorId, String amount)
    {
        return SlabRoutes.childMargin(AppTestSupport.server().store(), "RT1001", kind, operatorId, new BigDecimal(amount));
    }

    @Test
    public void setsARechargeOperatorMargin()
    {
        Dashboard dashboard = open(() -> SlabAdapter.SlabOptionsDialog.rechargeLayout, "Airtel");
        assertTrue(shown(dashboard) instanceof SlabMarginFragment3);
        assertEquals("Received: 2.50 | Commission | Percent", text(row(list(dashboard), "Jio"), R.id.rcvcom));

        save(dashboard, "Jio", "1.75");
        AppTestSupport.waitFor(() -> "Margin of Jio updated".equals(snackbar(dashboard)));

        SlabRoutes.Margin margin = childMargin("recharge", "2", "100");
        assertEquals("1.75", margin.amount);
        assertEquals(new BigDecimal("1.75"), margin.on(new BigDecimal("100")));
    }

    @Test
    public void setsADenominationMargin()
    {
        Dashboard dashboard = open(() -> SlabAdapter.SlabOptionsDialog.denomLayout, "Airtel [\u20B9 199 ]");
        assertTrue(shown(dashboard) instanceof DenomMarginFragment);

        save(dashboard, "Jio [\u20B9 200-500 ]", "2.5");
        AppTestSupport.waitFor(() -> childMargin("recharge", "2", "300") != null
                && "2.5".equals(childMargin("recharge", "2", "300").amount));
        // the band's margin applies to Jio recharges of 200 to 500 only
        SlabRoutes.Margin outside = childMargin("recharge", "2", "600");
        assertTrue(outside == null || !"2.5".equals(outside.amount));
    }

    @Test
    public void setsADmtRangeMargin()
    {
        Dashboard dashboard = open(() -> SlabAdapter.SlabOptionsDialog.dmtLayout, "\u20B9 100-1000");
        assertTrue(shown(dashboard) instanceof SlabMarginFragment);
        assertEquals("12.00", ((EditText) row(list(dashboard), "\u20B9 100-1000").findViewById(R.id.et)).getText().toString());

        save(dashboard, "\u20B9 1001-5000", "1.2");
        AppTestSupport.waitFor(() -> childMargin("dmt", "22", "2000") != null);
        assertEquals("1.2", childMargin("dmt", "22", "2000").amount);
        assertEquals("2", childMargin("dmt", "22", "2000").commissionType);
    }

    @Test
    public void setsAnAepsRangeMargin()
    {
        Dashboard dashboard = open(() -> SlabAdapter.SlabOptionsDialog.aepsMarginLayout, "\u20B9 100-3000");
        View first = row(list(dashboard), "\u20B9 100-3000");
        assertEquals(View.VISIBLE, first.findViewById(R.id.nameTv).getVisibility());
        assertEquals("Cash Withdrawal", text(first, R.id.nameTv));

        save(dashboard, "\u20B9 100-3000", "4");
        AppTestSupport.waitFor(() -> childMargin("aeps", "31", "2500") != null);
        assertEquals(new BigDecimal("4.00"), childMargin("aeps", "31", "2500").on(new BigDecimal("2500")));
    }

    @Test
    public void setsASettlementRangeMargin()
    {
        Dashboard dashboard = open(() -> SlabAdapter.SlabOptionsDialog.settlementLayout, "\u20B9 100-25000");
        assertTrue(shown(dashboard) instanceof SlabMarginFragment2);

        save(dashboard, "\u20B9 25001-200000", "12");
        AppTestSupport.waitFor(() -> childMargin("payout", "42", "30000") != null);
        assertEquals("12", childMargin("payout", "42", "30000").amount);
    }

    @Test
    public void payoutMarginScreenShowsTheSlabWithoutRows()
    {
        Dashboard dashboard = SlabListFragmentTest.slabList();
        row(list(dashboard), "Retail Standard").findViewById(R.id.rl).performClick();
        SlabAdapter.SlabOptionsDialog.dmtValidationLayout.performClick();
        AppTestSupport.waitFor(() -> shown(dashboard) instanceof PayoutMarginFragment && shown(dashboard).isResumed());

        assertEquals("Retail Standard", text(shown(dashboard).getView(), R.id.head));
        assertNull(list(dashboard).getAdapter());
    }

    @Test
    public void marginBound()
    {
        Dashboard dashboard = open(() -> SlabAdapter.SlabOptionsDialog.rechargeLayout, "Airtel");
        View vi = row(list(dashboard), "Vi");

        // above 200 is not sent
        save(dashboard, "Vi", "200.5");
        assertEquals("Amount should be less than 200.", ((EditText) vi.findViewById(R.id.et)).getError().toString());
        assertEquals(View.GONE, vi.findViewById(R.id.loaderSmall).getVisibility());
        // nothing typed is not sent
        save(dashboard, "Vi", "");
        assertEquals("Enter some amount", ((EditText) vi.findViewById(R.id.et)).getError().toString());
        assertNull(childMargin("recharge", "3", "100"));

        // 200 itself is accepted
        save(dashboard, "Vi", "200");
        AppTestSupport.waitFor(() -> childMargin("recharge", "3", "100") != null);
        assertEquals("200", childMargin("recharge", "3", "100").amount);
        assertEquals(1, rows(list(dashboard)).stream().filter(r -> text(r, R.id.amountRangeTv).equals("Vi")).count());
    }
}
