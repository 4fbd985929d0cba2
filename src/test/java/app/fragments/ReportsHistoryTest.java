/*
 * Exercises the report screens (recharge and transaction history tabs, disputes, receipt sharing,
 * the main and DMT ledgers, the daybook and invoices), plus direct ApiService calls, against the
 * Store behind AppTestSupport.server(). setUp gives each test a new retailer under DS1001 with
 * 1000.00 in its main wallet, and txn seeds that retailer's entries, optionally back-dated, before
 * a screen opens. Tests then poll until the screen's loading indicator is gone and the list holds
 * the expected count. They drive the filter dialogs through static view fields, so each dialog
 * must be opened by its click before its fields are used.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Activity.dmt_ledger;
import com.app.supermulti.AppTestSupport;
import com.app.supermulti.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.function.Supplier;

import app.adapter.RechargeHistoryAdapter2;
import app.network.ApiService;
import com.app.supermulti.Dto.Request.getadddispute_dto;
import com.app.supermulti.Dto.Request.getrechargereport_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import java.util.HashMap;
import java.util.Map;
import standin.Store;

/** The reports and histories, loaded into Dashboard as the menu and the History tab load them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReportsHistoryTest
{
    /**
     * Static counter, so each setUp in the run makes a distinct retailer; the first gets RT8101
     * with mobile 9800010001, the second RT8102 with 9800010002.
     */
    private static int retailers;
    private Store store;
    /**
     * Id of this test's retailer; every txn, login and dashboard in the tests uses it.
     */
    private String user;

    @Before
    public void setUp()
    {
        store = AppTestSupport.server().store();
        // a retailer of its own, so that transactions recorded by other tests in this run stay out of its reports
        Store.User retailer = new Store.User();
        retailer.userId = "RT8" + (100 + ++retailers);
        retailer.password = "Retail@789";
        retailer.name = "Report Tester";
        retailer.outletName = "Tester Mobiles";
        retailer.userType = "Retailer";
        retailer.parentId = "DS1001";
        retailer.mobile = "98000" + (10000 + retailers);
        retailer.email = "tester@mail.test";
        retailer.address = "1 Test Road";
        store.addUser(retailer);
        // A main balance of 1000.00 is the base that the ledger and daybook figures below are
        // worked from.
        store.wallet(retailer.userId).main = new BigDecimal("1000.00");
        user = retailer.userId;
        // currentScreen is a static field, so it keeps whatever an earlier test left in it; it is
        // reset to "home" before each test.
        Dashboard.currentScreen = "home";
    }

    /**
     * Records an entry on the retailer's main wallet with operator Airtel and remark "LV" plus the
     * number, where a negative amount is a debit. When daysAgo is above 0, the returned Txn's date
     * is rewritten to that many days back in yyyy-MM-dd HH:mm:ss form. The date-range and daybook
     * tests depend on entries seeded this way falling on earlier days.
     */
    private Store.Txn txn(String service, String number, String amount, String status, int daysAgo)
    {
        Store.Txn txn = store.record(user, "main", service, number, "Airtel", new BigDecimal(amount), status, "LV" + number);
        if (daysAgo > 0)
            txn.date = LocalDateTime.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        return txn;
    }

    private static int rows(RecyclerView list)
    {
        // Returns -1 while no adapter is set, which keeps "not loaded yet" apart from a loaded but
        // empty list of 0, so a wait for 0 rows cannot pass before the first load.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * Returns the first child fragment of the given class among those the tab pager has added, or
     * null while that page has not been created; callers poll on it for that reason.
     */
    private static <T extends Fragment> T page(HistoryTabsFragment tabs, Class<T> type)
    {
        for (Fragment fragment : tabs.getChildFragmentManager().getFragments())
            if (type.isInstance(fragment)) return type.cast(fragment);
        return null;
    }

    /** Picks a date in the DatePickerDialog that the click opens. */
    private static void pick(View opener, int daysAgo)
    {
        opener.performClick();
        // The click is expected to have just shown the picker, so the latest dialog is taken to be
        // it.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDateTime day = LocalDateTime.now().minusDays(daysAgo);
        // updateDate takes a zero-based month, hence getMonthValue() - 1; a March date is passed
        // as month 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the dialog's button handler runs on the main looper
        AppTestSupport.waitFor(() -> !picker.isShowing());
    }

    private static String text(View root, int id)
    {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The wait needs both the idle check and the count, because a count alone could match the old
     * list before a reload has even started; the assert repeats the check so a mismatch fails with
     * both numbers.
     */
    private static void waitForRows(RecyclerView list, int count, Supplier<Boolean> idle)
    {
        AppTestSupport.waitFor(() -> idle.get() && rows(list) == count);
        assertEquals(count, rows(list));
    }

    @Test
    public void historyTabListsRechargesAndFiltersByNumberAndStatus()
    {
        // Three recharges and one fund receipt are seeded; only the three recharges are expected
        // in the recharge history.
        txn("Prepaid", "9000000001", "-100", "Success", 0);
        txn("Prepaid", "9000000002", "-50", "Failed", 0);
        txn("DTH", "3000000001", "-200", "Success", 0);
        txn("Fund Received", "DS1001", "500", "Success", 0);
        AppTestSupport.loginAs(user);
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.third_tab).performClick();
        AppTestSupport.waitFor(() -> dashboard.getSupportFragmentManager().findFragmentById(R.id.dashboard_container) instanceof HistoryTabsFragment);
        HistoryTabsFragment tabs = (HistoryTabsFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.dashboard_container);
        // The tab pager adds its child pages only once the tabs fragment is resumed, so the test
        // waits for that before looking for them.
        AppTestSupport.waitFor(() -> tabs.isResumed());
        AppTestSupport.waitFor(() -> page(tabs, RechargeHistoryFragment.class) != null);
        RechargeHistoryFragment recharges = page(tabs, RechargeHistoryFragment.class);
        View root = recharges.getView();
        RecyclerView list = root.findViewById(R.id.rv);
        waitForRows(list, 3, () -> !recharges.progressDialog.isShowing());
        // Inside the tabs, the recharge history is expected to hide its own toolbar.
        assertEquals(View.GONE, root.findViewById(R.id.toolbar).getVisibility());

        // The number filter opens a dialog whose static fields take the number and submit it,
        // which leaves only the one matching row.
        root.findViewById(R.id.mobile_ll).performClick();
        RechargeHistoryFragment.MobileDialog.amount_edt.setText("9000000002");
        RechargeHistoryFragment.MobileDialog.transfer.performClick();
        waitForRows(list, 1, () -> !recharges.progressDialog.isShowing());
        assertEquals("9000000002", text(list.getChildAt(0), R.id.mob));

        // With both filters on, nothing matches, because 9000000002 is the failed recharge;
        // closing the number filter leaves Success alone, which matches the two successful
        // recharges.
        root.findViewById(R.id.status_ll).performClick();
        RechargeHistoryFragment.StatusDialog.success.performClick();
        waitForRows(list, 0, () -> !recharges.progressDialog.isShowing());
        assertEquals("2", text(root, R.id.c_count));

        root.findViewById(R.id.close2).performClick();   // closing the number filter reloads with the status alone
        waitForRows(list, 2, () -> !recharges.progressDialog.isShowing());
        assertEquals("1", text(root, R.id.c_count));
    }

    @Test
    public void rechargeHistoryLoadsTheNextPageOnScroll()
    {
        // Seeds twelve recharges numbered 9000000110 to 9000000121; the first load is expected to
        // show 10, and scrolling to the end brings in the remaining 2.
        for (int i = 0; i < 12; i++) txn("Prepaid", "90000001" + (10 + i), "-10", "Success", 0);
        HistoryTabsFragment tabs = new HistoryTabsFragment();
        AppTestSupport.dashboardWith(user, tabs);
        AppTestSupport.waitFor(() -> page(tabs, RechargeHistoryFragment.class) != null);
        RechargeHistoryFragment recharges = page(tabs, RechargeHistoryFragment.class);
        RecyclerView list = recharges.getView().findViewById(R.id.rv);
        waitForRows(list, 10, () -> !recharges.progressDialog.isShowing());

        list.scrollBy(0, 100000);
        // The idle check is simply true here, because only the count shows that the second page
        // has arrived.
        waitForRows(list, 12, () -> true);
    }

    @Test
    public void transactionHistoryTabFiltersByTypeAndDate()
    {
        txn("Prepaid", "9000000001", "-100", "Success", 0);
        // Back-dated by 10 days so that the date filter can single it out later.
        txn("Prepaid", "9000000003", "-30", "Success", 10);
        txn("DTH", "3000000001", "-200", "Success", 0);
        txn("Electricity", "EB1001", "-400", "Pending", 0);
        HistoryTabsFragment tabs = new HistoryTabsFragment();
        AppTestSupport.dashboardWith(user, tabs);
        // tabPager is static, and index 1 is the transaction history page.
        HistoryTabsFragment.tabPager.setCurrentItem(1);
        AppTestSupport.waitFor(() -> page(tabs, TransactionHistoryFragment.class) != null);
        TransactionHistoryFragment history = page(tabs, TransactionHistoryFragment.class);
        View root = history.getView();
        RecyclerView list = root.findViewById(R.id.rv_history);
        waitForRows(list, 4, () -> history.progressBar.getVisibility() == View.GONE);

        root.findViewById(R.id.type_ll).performClick();
        // Choosing Prepaid leaves the two prepaid entries, today's and the one from 10 days ago.
        TransactionHistoryFragment.TypeDialog.prepaidLayout.performClick();
        TransactionHistoryFragment.TypeDialog.submitButton.performClick();
        waitForRows(list, 2, () -> history.progressBar.getVisibility() == View.GONE);

        root.findViewById(R.id.date_ll).performClick();
        // From and to are both the day 10 days back, so only the back-dated prepaid entry,
        // 9000000003, remains.
        pick(TransactionHistoryFragment.DateDialog.fromLayout, 10);
        pick(TransactionHistoryFragment.DateDialog.toLayout, 10);
        TransactionHistoryFragment.DateDialog.submitButton.performClick();
        waitForRows(list, 1, () -> history.progressBar.getVisibility() == View.GONE);
        assertEquals("9000000003", text(list.getChildAt(0), R.id.mob));
        assertEquals("Prepaid", text(list.getChildAt(0), R.id.type));

        // once the date filter is removed, the dialog takes no range until dates are picked again
        root.findViewById(R.id.close1).performClick();
        // With the range cleared, submitting without picking dates is expected to give a toast,
        // and the datetxt label stays hidden.
        root.findViewById(R.id.date_ll).performClick();
        TransactionHistoryFragment.DateDialog.submitButton.performClick();
        assertEquals("Select valid date range.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, root.findViewById(R.id.datetxt).getVisibility());
    }

    /** A history reply that comes after the user has left the history is dropped. */
    @Test
    public void transactionHistoryLeftWhileAFilterLoads() throws InterruptedException
    {
        // Checks that a late reply is dropped, not applied to a screen that has gone.
        txn("Prepaid", "9000000001", "-100", "Success", 0);
        HistoryTabsFragment tabs = new HistoryTabsFragment();
        Dashboard dashboard = AppTestSupport.dashboardWith(user, tabs);
        HistoryTabsFragment.tabPager.setCurrentItem(1);
        AppTestSupport.waitFor(() -> page(tabs, TransactionHistoryFragment.class) != null);
        TransactionHistoryFragment history = page(tabs, TransactionHistoryFragment.class);
        waitForRows(history.getView().findViewById(R.id.rv_history), 1, () -> history.progressBar.getVisibility() == View.GONE);

        history.getView().findViewById(R.id.type_ll).performClick();
        TransactionHistoryFragment.TypeDialog.prepaidLayout.performClick();
        TransactionHistoryFragment.TypeDialog.submitButton.performClick();
        // Leaves for home right after submitting the type filter; executePendingTransactions
        // applies the swap now rather than on a later looper pass.
        dashboard.loadFragment(new DashboardFragment());   // home, before the reply
        dashboard.getSupportFragmentManager().executePendingTransactions();
        for (int i = 0; i < 100; i++)   // a second for the reply to come back and run
        {
            // Runs the main looper for about a second (100 rounds of 10 ms) so the reply can
            // arrive and be handled. The history must then be detached and home still shown, so
            // the late reply neither throws nor replaces the screen.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(history.getActivity() == null);
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.dashboard_container) instanceof DashboardFragment);
    }

    @Test
    public void disputeRaisedOnARechargeRowIsListed()
    {
        Store.Txn recharge = txn("Prepaid", "9000000001", "-100", "Success", 0);
        HistoryTabsFragment tabs = new HistoryTabsFragment();
        Dashboard dashboard = AppTestSupport.dashboardWith(user, tabs);
        AppTestSupport.waitFor(() -> page(tabs, RechargeHistoryFragment.class) != null);
        RechargeHistoryFragment recharges = page(tabs, RechargeHistoryFragment.class);
        RecyclerView list = recharges.getView().findViewById(R.id.rv);
        waitForRows(list, 1, () -> !recharges.progressDialog.isShowing());

        // Clicking the row opens the detail dialog, whose dispute entry must be visible for a
        // successful recharge.
        list.getChildAt(0).findViewById(R.id.rl).performClick();
        assertEquals(View.VISIBLE, RechargeHistoryAdapter2.RechargeDetailDialog.disputeLayout.getVisibility());
        RechargeHistoryAdapter2.RechargeDetailDialog.disputeLayout.performClick();
        RechargeHistoryAdapter2.DisputeDialog.messageInput.setText("Recharge not received");
        RechargeHistoryAdapter2.DisputeDialog.sendButton.performClick();
        // The dialog shown just after sending is taken as the loading dialog, and its closing
        // marks the dispute call as done before the list is opened.
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        AppTestSupport.waitFor(() -> !loading.isShowing());

        DisputeListFragment disputes = new DisputeListFragment();
        dashboard.loadFragment(disputes);
        AppTestSupport.waitFor(() -> disputes.getView() != null);
        RecyclerView disputeList = disputes.getView().findViewById(R.id.rv);
        waitForRows(disputeList, 1, () -> true);
        View row = disputeList.getChildAt(0);
        // The dispute row shows the recharge's id after "Trans ID: ", and a new dispute is listed
        // as Pending.
        assertEquals("Trans ID: " + recharge.id, text(row, R.id.tid));
        assertEquals("Recharge not received", text(row, R.id.msg));
        assertEquals("Pending", text(row, R.id.status));
    }

    @Test
    public void receiptIsShared()
    {
        Store.Txn recharge = txn("Prepaid", "9000000001", "-100", "Success", 0);
        HistoryTabsFragment tabs = new HistoryTabsFragment();
        Dashboard dashboard = AppTestSupport.dashboardWith(user, tabs);
        AppTestSupport.waitFor(() -> page(tabs, RechargeHistoryFragment.class) != null);
        RechargeHistoryFragment recharges = page(tabs, RechargeHistoryFragment.class);
        RecyclerView list = recharges.getView().findViewById(R.id.rv);
        waitForRows(list, 1, () -> !recharges.progressDialog.isShowing());
        list.getChildAt(0).findViewById(R.id.rl).performClick();
        // Waiting for pdfLayout to get a width makes sure the dialog has been laid out before the
        // share click.
        AppTestSupport.waitFor(() -> RechargeHistoryAdapter2.RechargeDetailDialog.pdfLayout.getWidth() > 0);

        RechargeHistoryAdapter2.RechargeDetailDialog.shareLayout.performClick();
        Intent chooser = shadowOf(dashboard.getApplication()).getNextStartedActivity();
        // The share goes out wrapped in a chooser, so the real share Intent is read from the
        // chooser's EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Transaction ID - " + recharge.id));
    }

    @Test
    public void ledgerListsTheWalletAndFiltersByDateRange()
    {
        // The balance works out as 1000 + 500 - 100 - 50 = 1350. The first row is the newest
        // entry, the 50 DTH debit, shown with a minus sign next to the 1350.00 balance.
        txn("Fund Received", "DS1001", "500", "Success", 5);
        txn("Prepaid", "9000000001", "-100", "Success", 0);
        txn("DTH", "3000000001", "-50", "Success", 0);
        LedgerReportFragment ledger = new LedgerReportFragment();
        AppTestSupport.dashboardWith(user, ledger);
        View root = ledger.getView();
        RecyclerView list = root.findViewById(R.id.rv);
        waitForRows(list, 3, () -> !ledger.loadingDialog.isShowing());
        assertEquals("- \u20B9 50.00", text(list.getChildAt(0), R.id.amt));
        assertEquals("\u20B9 1350.00", text(list.getChildAt(0), R.id.bal));

        root.findViewById(R.id.date_ll).performClick();
        // A range from and to 5 days back holds only the back-dated 500 receipt, shown with a plus
        // sign.
        pick(LedgerReportFragment.DateRangeDialog.fromLayout, 5);
        pick(LedgerReportFragment.DateRangeDialog.toLayout, 5);
        LedgerReportFragment.DateRangeDialog.transferButton.performClick();
        waitForRows(list, 1, () -> !ledger.loadingDialog.isShowing());
        assertEquals("+ \u20B9 500.00", text(list.getChildAt(0), R.id.amt));

        root.findViewById(R.id.close1).performClick();   // closing the filter lists the whole wallet again
        waitForRows(list, 3, () -> !ledger.loadingDialog.isShowing());
    }

    @Test
    public void daybookTotalsTodayAndAPickedDate()
    {
        // Today's figures: opening 1000 + 500 received two days ago = 1500, debit 100, commission
        // 2, closing 1500 - 100 + 2 = 1402.
        txn("Fund Received", "DS1001", "500", "Success", 2);
        txn("Prepaid", "9000000001", "-100", "Success", 0);
        txn("Commission", "9000000001", "2", "Success", 0);
        DaybookFragment daybook = new DaybookFragment();
        AppTestSupport.dashboardWith(user, daybook);
        View root = daybook.getView();
        // An empty closing field means the daybook has not loaded yet, so the wait is on closing
        // having text.
        AppTestSupport.waitFor(() -> text(root, R.id.closing).length() > 0);
        assertEquals("\u20B9 1500.00", text(root, R.id.opening));
        assertEquals("\u20B9 100.00", text(root, R.id.debit));
        assertEquals("\u20B9 2.00", text(root, R.id.commission));
        assertEquals("\u20B9 1402.00", text(root, R.id.closing));

        // For the day two days back: opening 1000, purchase 500 from the fund received, debit 0,
        // closing 1500.
        pick(root.findViewById(R.id.date_ll), 2);
        AppTestSupport.waitFor(() -> text(root, R.id.closing).equals("\u20B9 1500.00"));
        assertEquals("\u20B9 1000.00", text(root, R.id.opening));
        assertEquals("\u20B9 500.00", text(root, R.id.purchase));
        assertEquals("\u20B9 0.00", text(root, R.id.debit));
    }

    @Test
    public void daybookOfADayBeforeAnyTransactionShowsTheBalanceOfThatDay()
    {
        // Both entries are today, closing at 1000 + 500 - 100 = 1400. A day earlier nothing has
        // happened yet, so opening and closing are both 1000 with no purchase.
        txn("Fund Received", "DS1001", "500", "Success", 0);
        txn("Prepaid", "9000000001", "-100", "Success", 0);
        DaybookFragment daybook = new DaybookFragment();
        AppTestSupport.dashboardWith(user, daybook);
        View root = daybook.getView();
        AppTestSupport.waitFor(() -> text(root, R.id.closing).equals("\u20B9 1400.00"));

        pick(root.findViewById(R.id.date_ll), 1);
        AppTestSupport.waitFor(() -> !text(root, R.id.closing).equals("\u20B9 1400.00"));
        assertEquals("\u20B9 1000.00", text(root, R.id.opening));
        assertEquals("\u20B9 0.00", text(root, R.id.purchase));
        assertEquals("\u20B9 1000.00", text(root, R.id.closing));
    }

    @Test
    public void dmtLedgerFromTheReportsMenuListsTheDmtWalletAndAnEmptyRange()
    {
        txn("Prepaid", "9000000001", "-100", "Success", 0);
        // Only the DMT wallet's transfer should be listed, not the main-wallet prepaid entry; its
        // balance is 2000 - 1010 = 990.
        store.wallet(user).dmt = new BigDecimal("2000.00");
        store.record(user, "dmt", "Money Transfer", "50100012345", "IMPS", new BigDecimal("-1010.00"), "Success", "To Asha, charge 10.00");
        AppTestSupport.loginAs(user);
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.second_tab).performClick();
        AppTestSupport.waitFor(() -> dashboard.findViewById(R.id.dmtledgerll) != null);
        dashboard.findViewById(R.id.dmtledgerll).performClick();
        // dmtledgerll starts dmt_ledger as a separate activity, so that activity is built from the
        // Intent recorded by the shadow.
        dmt_ledger ledger = Robolectric.buildActivity(dmt_ledger.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        RecyclerView list = ledger.findViewById(R.id.rv);
        waitForRows(list, 1, () -> true);
        assertEquals("- \u20B9 1010.00", text(list.getChildAt(0), R.id.amt));
        assertEquals("\u20B9 990.00", text(list.getChildAt(0), R.id.bal));

        ledger.findViewById(R.id.date_ll).performClick();
        // A range from 3 days back to 1 day back leaves out today's transfer, giving an empty list
        // while datetxt becomes visible.
        pick(dmt_ledger.DateRangeDialog.fromLayout, 3);
        pick(dmt_ledger.DateRangeDialog.toLayout, 1);
        dmt_ledger.DateRangeDialog.submitButton.performClick();
        waitForRows(list, 0, () -> true);
        assertEquals(View.VISIBLE, ledger.findViewById(R.id.datetxt).getVisibility());
    }

    @Test
    public void invoiceOpensTheDocumentTheServerServes() throws Exception
    {
        // No entries are seeded; the first invoice row comes from the server's reply.
        InvoiceListFragment invoices = new InvoiceListFragment();
        Dashboard dashboard = AppTestSupport.dashboardWith(user, invoices);
        RecyclerView list = invoices.getView().findViewById(R.id.rv);
        AppTestSupport.waitFor(() -> list.getChildCount() > 0);

        list.getChildAt(0).findViewById(R.id.download).performClick();
        Intent[] opened = new Intent[1];
        // The one-slot array lets the lambda keep the Intent it polled for.
        AppTestSupport.waitFor(() -> (opened[0] = shadowOf(dashboard.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(opened[0]);
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        assertEquals("application/pdf", opened[0].getType());
        // The file saved in the invoice folder on external storage must begin with %PDF, the PDF
        // file signature.
        File[] saved = new File(android.os.Environment.getExternalStorageDirectory(), "Super Multi/Invoice").listFiles();
        assertTrue(new String(Files.readAllBytes(saved[0].toPath()), "US-ASCII").startsWith("%PDF"));
    }

    @Test
    public void serverRefusesWrongDisputesSessionsAndDates() throws Exception
    {
        // Disputes: one on a failed recharge is refused, the first on a successful recharge is
        // accepted, and a second on that same transaction is refused.
        Store.Txn failed = txn("Prepaid", "9000000002", "-50", "Failed", 0);
        Store.Txn done = txn("Prepaid", "9000000001", "-100", "Success", 0);
        Store.Session session = AppTestSupport.loginAs(user);
        ApiService api = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authentication", session.authoKey);

        assertEquals("Fail", dispute(api, headers, failed.id));
        assertEquals("Success", dispute(api, headers, done.id));
        assertEquals("Fail", dispute(api, headers, done.id));

        // A report request that carries a lone date with its other filters empty is refused.
        getrechargereport_dto.MOBILEAPPLICATION badDate = new getrechargereport_dto.MOBILEAPPLICATION(user, "2024-01-01", "", "", "", "0", session.tokenNumber);
        assertEquals("Fail", api.getRechargeReport(headers, new getrechargereport_dto(badDate)).execute().body().getMOBILEAPPLICATION().getResponse());
        // The body still names this retailer and its token, but the header now carries RT1001's
        // key, and the server refuses the mismatch.
        headers.put("Authentication", AppTestSupport.loginAs("RT1001").authoKey);
        getrechargereport_dto.MOBILEAPPLICATION otherUser = new getrechargereport_dto.MOBILEAPPLICATION(user, "", "", "", "", "0", session.tokenNumber);
        assertEquals("Fail", api.getRechargeReport(headers, new getrechargereport_dto(otherUser)).execute().body().getMOBILEAPPLICATION().getResponse());
    }

    /**
     * Raises a dispute with the message "Not received" on the given id and returns the server's
     * Response text, "Success" or "Fail" in these tests.
     */
    private String dispute(ApiService api, Map<String, String> headers, String transactionId) throws Exception
    {
        getadddispute_dto.MOBILEAPPLICATION in = new getadddispute_dto.MOBILEAPPLICATION(user, transactionId, "Not received", "");
        return api.getAddDispute(headers, new getadddispute_dto(in)).execute().body().getMOBILEAPPLICATION().getResponse();
    }
}
