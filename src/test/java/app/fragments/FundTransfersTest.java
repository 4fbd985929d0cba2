/*
 * Drives the distributor's fund-transfer history and the retailer's funds-received screen under
 * Robolectric, with transfers seeded directly into the Store that AppTestSupport.server() returns.
 * The transfer helper writes both sides of one transfer. Each test then builds the screen, polls
 * with AppTestSupport.waitFor until rows load, and reads row text through FundRequestsTest's
 * static helpers. The credit checks use the static fields of FundTransferAdapter.AutoCreditDialog,
 * so a row must be clicked to open that dialog before amountInput or yesButton is touched.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.AppTestSupport;
import com.app.supermulti.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import app.adapter.FundTransferAdapter;
import standin.Store;

/** Fund transfers between a distributor and its child: the history with search and credit status, funds received (the retailer's menu). */
@RunWith(RobolectricTestRunner.class)
public class FundTransfersTest
{
    /** A credit from DS1001 to RT1001 as the child-user screen's fund transfer makes it: both wallets move. */
    static Store.Txn transfer(String amount, String remark)
    {
        // Records a debit on DS1001 and an equal credit on RT1001 with the same remark, and
        // returns the debit; for example "500" gives -500 for DS1001 and +500 for RT1001.
        Store store = AppTestSupport.server().store();
        Store.Txn sent = store.record("DS1001", "main", "Fund Transfer", "RT1001", null, new BigDecimal(amount).negate(), "Success", remark);
        store.record("RT1001", "main", "Fund Transfer", "DS1001", null, new BigDecimal(amount), "Success", remark);
        return sent;
    }

    @Test
    public void historyIsSearchedAndAPendingCreditIsSettled()
    {
        // The 500 transfer is expected as the distributor's first row, shown as a pending credit
        // of 500.00 together with its remark.
        transfer("500", "stock for the week");
        FundTransferHistoryFragment fragment = new FundTransferHistoryFragment();
        AppTestSupport.dashboardWith("DS1001", fragment);
        AppTestSupport.waitFor(() -> FundRequestsTest.rows(fragment) > 0);
        assertEquals("Pending Credit(₹500.00)", FundRequestsTest.rowText(fragment, 0, R.id.autocredit));
        assertEquals("stock for the week", FundRequestsTest.rowText(fragment, 0, R.id.remark));

        // Clicking the row's rl view opens the credit dialog, and settling 200 leaves 500 - 200 =
        // 300 pending; the wait polls for 300.00 in the row text before the exact check.
        FundRequestsTest.list(fragment).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl).performClick();
        assertTrue(FundTransferAdapter.AutoCreditDialog.yesButton.isShown());
        FundTransferAdapter.AutoCreditDialog.amountInput.setText("200");
        FundTransferAdapter.AutoCreditDialog.yesButton.performClick();
        AppTestSupport.waitFor(() -> FundRequestsTest.rowText(fragment, 0, R.id.autocredit).contains("300.00"));
        assertEquals("Pending Credit(₹300.00)", FundRequestsTest.rowText(fragment, 0, R.id.autocredit));

        ((EditText) fragment.getView().findViewById(R.id.search_et)).setText("no such outlet");
        // Search runs only when searchrl is clicked, not while typing: a term that matches no
        // outlet empties the list, and "ravi" brings back the row of the outlet named Ravi Mobile
        // Point.
        fragment.getView().findViewById(R.id.searchrl).performClick();
        AppTestSupport.waitFor(() -> FundRequestsTest.rows(fragment) == 0);
        ((EditText) fragment.getView().findViewById(R.id.search_et)).setText("ravi");
        fragment.getView().findViewById(R.id.searchrl).performClick();
        AppTestSupport.waitFor(() -> FundRequestsTest.rows(fragment) > 0);
        assertEquals("Ravi Mobile Point", FundRequestsTest.rowText(fragment, 0, R.id.oname));
    }

    @Test
    public void aRetailersReportsMenuOpensFundsReceivedListingTheParentsTransfers()
    {
        transfer("250", "opening float");
        // RT1001 is a retailer, so its second tab is expected to hide the fundll block and show
        // fund_rcv instead.
        AppTestSupport.loginAs("RT1001");
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.second_tab).performClick();
        AppTestSupport.waitFor(() -> dashboard.findViewById(R.id.fund_rcv) != null);
        assertEquals(View.GONE, dashboard.findViewById(R.id.fundll).getVisibility());
        assertTrue(dashboard.findViewById(R.id.fund_rcv).isShown());
        dashboard.findViewById(R.id.fund_rcv).performClick();
        // The waits are chained because the fragment is swapped in first, then inflates its view,
        // then loads its rows; reading any of these early would see null or an empty list.
        AppTestSupport.waitFor(() -> dashboard.getSupportFragmentManager().findFragmentById(R.id.dashboard_container) instanceof FundReceivedFragment);
        FundReceivedFragment fragment = (FundReceivedFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.dashboard_container);
        AppTestSupport.waitFor(() -> fragment.getView() != null);
        AppTestSupport.waitFor(() -> FundRequestsTest.rows(fragment) > 0);
        // The received row names the parent by its outlet name and shows the amount as "₹ "
        // followed by two decimals.
        assertEquals("Sharma Distributors", FundRequestsTest.rowText(fragment, 0, R.id.oname));
        assertEquals("₹ 250.00", FundRequestsTest.rowText(fragment, 0, R.id.amt));
        assertEquals("opening float", FundRequestsTest.rowText(fragment, 0, R.id.remark));
    }

    @Test
    public void creditStatusNeedsAnAmountUpToThePendingCredit()
    {
        transfer("100", "top-up");
        FundTransferHistoryFragment fragment = new FundTransferHistoryFragment();
        AppTestSupport.dashboardWith("DS1001", fragment);
        AppTestSupport.waitFor(() -> FundRequestsTest.rows(fragment) > 0);
        FundRequestsTest.list(fragment).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl).performClick();

        // Both an empty amount and 150, which is above the pending 100.00, are refused with a
        // message, and the pending credit stays at 100.00, so a refused entry changes nothing.
        FundTransferAdapter.AutoCreditDialog.amountInput.setText("");
        FundTransferAdapter.AutoCreditDialog.yesButton.performClick();
        FundRequestsTest.expectMessage("Enter amount");
        FundTransferAdapter.AutoCreditDialog.amountInput.setText("150");
        FundTransferAdapter.AutoCreditDialog.yesButton.performClick();
        FundRequestsTest.expectMessage("Enter an amount up to 100.00");
        assertEquals("Pending Credit(₹100.00)", FundRequestsTest.rowText(fragment, 0, R.id.autocredit));
    }
}
