/*
 * Drives the per-child actions of a distributor's child list through the views that
 * ChildListAdapter exposes as static dialog fields, and checks each outcome both on screen and in
 * the Store that the in-process server answers from. Every test seeds its own family with
 * newFamily, opens the child's member dialog with openChild, clicks through a dialog, then polls
 * with AppTestSupport.waitFor until the store or the views show the result. The list, column,
 * messages and logIn helpers come from ChildListFragmentTest.
 */
package app.adapter;

import static app.fragments.ChildListFragmentTest.childList;
import static app.fragments.ChildListFragmentTest.column;
import static app.fragments.ChildListFragmentTest.list;
import static app.fragments.ChildListFragmentTest.logIn;
import static app.fragments.ChildListFragmentTest.messages;
import static app.fragments.ChildListFragmentTest.newFamily;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.fragments.ChildListFragmentTest;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.AppTestSupport;
import com.app.supermulti.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;

import standin.Store;

/** The row actions of the child list (ChildListAdapter's dialogs) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChildListAdapterTest
{
    /**
     * The server's Store; tests seed it with record and read users, balances and transactions back
     * from it.
     */
    private final Store store = AppTestSupport.server().store();

    /** A new family's child list with the child's row tapped (its member dialog open). */
    private Dashboard openChild(String[] family)
    {
        Dashboard dashboard = childList(family[0]);
        // column is called for its side effect: it measures and lays out the list, without which
        // getChildAt(0) would have no row view to click. A new family has one child, so row 0 is
        // that child.
        column(list(dashboard), R.id.oname);
        list(dashboard).getChildAt(0).performClick();
        assertTrue(ChildListAdapter.MemberDialog.rootLayout.isShown());
        return dashboard;
    }

    private static void pause()
    {
        // Advances the main looper's clock by two seconds, running every task posted within that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void pickDate(View opener, int year, int month, int day)
    {
        opener.performClick();
        // The opener is expected to show a DatePickerDialog as the latest dialog; any other dialog
        // type fails the cast.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month is zero-based as in DatePicker, so (2020, 11, 31) is 31 December 2020.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so whatever the button click queued has run before the caller
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deactivatedChildCannotLogInUntilActivatedAgain() throws IOException
    {
        String[] family = newFamily();
        Dashboard dashboard = openChild(family);
        // The switch toggles the child's active flag on the server; waitFor polls until the store
        // shows it off.
        ChildListAdapter.MemberDialog.statusSwitch.performClick();
        AppTestSupport.waitFor(() -> !store.user(family[1]).active);

        assertEquals(List.of("Cancelled"), column(list(dashboard), R.id.status));
        // The password is unchanged, yet login is refused with the deactivation message.
        assertEquals("Your account is deactivated", logIn(family[1], store.user(family[1]).password).getMessage());

        // A second click flips the flag back, after which the same password logs in.
        ChildListAdapter.MemberDialog.statusSwitch.performClick();
        AppTestSupport.waitFor(() -> store.user(family[1]).active);
        assertEquals("Success", logIn(family[1], store.user(family[1]).password).getResponse());
    }

    @Test
    public void autoCreditStatusAndLimitAreSaved()
    {
        Dashboard dashboard = openChild(newFamily());
        // Spinner entry 0 is expected to set the adapter's static autoCreditStatus to Active; the
        // wait lets that callback run before the amount is saved.
        ChildListAdapter.MemberDialog.typeSpinner.setSelection(0);
        AppTestSupport.waitFor(() -> "Active".equals(ChildListAdapter.autoCreditStatus));
        ChildListAdapter.MemberDialog.amountInput.setText("750");
        ChildListAdapter.MemberDialog.saveButton.performClick();
        // The saved limit comes back as the row's auto-credit amount with the rupee sign and no
        // decimals, 750 showing as ₹750.
        AppTestSupport.waitFor(() -> column(list(dashboard), R.id.amt_ac).equals(List.of("\u20b9750")));

        assertEquals(List.of("Active"), column(list(dashboard), R.id.status_ac));
        assertEquals(List.of("Auto credit updated"), messages(ChildListAdapter.MemberDialog.rootLayout));
    }

    @Test
    public void creditAndDebitMoveBothBalancesAndAreRecorded()
    {
        String[] family = newFamily();
        openChild(family);
        // Without touching the debit tab the fund dialog credits the child; debitLayout is clicked
        // only for the second transfer.
        ChildListAdapter.MemberDialog.transferLayout.performClick();
        ChildListAdapter.FundDialog.amountEdit.setText("1500");
        ChildListAdapter.FundDialog.remarkEdit.setText("float");
        ChildListAdapter.FundDialog.submitButton.performClick();
        AppTestSupport.waitFor(() -> store.wallet(family[1]).main.signum() > 0);

        // newFamily opened the parent with 50000, so a 1500 credit leaves 48500.00 and gives the
        // child 1500.00.
        assertEquals("48500.00", Store.amount(store.wallet(family[0]).main));
        assertEquals("1500.00", Store.amount(store.wallet(family[1]).main));
        // substring(2) drops the toast's first two characters, so only the amount and the child id
        // are compared.
        assertEquals("1500.00 credited to " + family[1], ShadowToast.getTextOfLatestToast().substring(2));
        // The parent's first listed transaction is the -1500 debit, not the 50000 opening credit.
        assertEquals(new BigDecimal("-1500"), store.transactions(family[0]).get(0).amount);

        openChild(family);
        ChildListAdapter.MemberDialog.transferLayout.performClick();
        ChildListAdapter.FundDialog.debitLayout.performClick();
        ChildListAdapter.FundDialog.amountEdit.setText("500");
        ChildListAdapter.FundDialog.submitButton.performClick();
        // Debiting 500 leaves the child 1500 - 500 = 1000 and returns it to the parent: 48500 +
        // 500 = 49000.00.
        AppTestSupport.waitFor(() -> store.wallet(family[1]).main.intValue() == 1000);
        assertEquals("49000.00", Store.amount(store.wallet(family[0]).main));
    }

    @Test
    public void transferChecksTheAmountAndTheBalance()
    {
        String[] family = newFamily();
        openChild(family);
        ChildListAdapter.MemberDialog.transferLayout.performClick();
        // Submitting with the amount field empty is refused with a toast.
        ChildListAdapter.FundDialog.submitButton.performClick();
        assertEquals("Enter some amount.", ShadowToast.getTextOfLatestToast());

        pause();
        ChildListAdapter.FundDialog.debitLayout.performClick();
        // The child holds nothing, so debiting even 10 must fail.
        ChildListAdapter.FundDialog.amountEdit.setText("10");
        ChildListAdapter.FundDialog.submitButton.performClick();
        AppTestSupport.waitFor(() -> !messages(ChildListAdapter.FundDialog.rootLayout).isEmpty());
        assertEquals(List.of("Insufficient balance in the child's wallet"), messages(ChildListAdapter.FundDialog.rootLayout));
        // Nothing moved: the parent keeps its 50000.00 and the child has no transactions at all.
        assertEquals("50000.00", Store.amount(store.wallet(family[0]).main));
        assertTrue(store.transactions(family[1]).isEmpty());
    }

    @Test
    public void generatedPasswordReplacesTheOldOne() throws IOException
    {
        String[] family = newFamily();
        String old = store.user(family[1]).password;
        openChild(family);
        ChildListAdapter.MemberDialog.passwordLayout.performClick();
        // Confirming makes the server set a new password; waitFor ends once the stored one differs
        // from the old.
        ChildListAdapter.PasswordDialog.yesButton.performClick();
        AppTestSupport.waitFor(() -> !old.equals(store.user(family[1]).password));

        assertEquals("Success", logIn(family[1], store.user(family[1]).password).getResponse());
        // The old password now gets Fail, so the new one replaced it rather than being added
        // beside it.
        assertEquals("Fail", logIn(family[1], old).getResponse());
    }

    @Test
    public void rechargeReportFiltersPagesDisputesAndShares()
    {
        String[] family = newFamily();
        String child = family[1];
        // This fund transfer and the commission credits below must stay out of the report; only
        // the eleven Prepaid and one DTH entries are recharges, twelve in all.
        store.record(child, "main", "Fund Transfer", family[0], null, new BigDecimal("5000"), "Success", "");
        for (int i = 0; i < 11; i++)
        {
            // Numbers run 98123456 followed by 10 to 20, i.e. 9812345610 to 9812345620; the
            // returned Txn supplies the number and id for the paired commission record.
            Store.Txn recharge = store.record(child, "main", "Prepaid", "98123456" + (10 + i), "Airtel", new BigDecimal("-100"), "Success", "LIVE" + i);
            // the operator's margin, credited as a recharge credits it: not a recharge of its own
            store.record(child, "main", "Commission", recharge.number, "Airtel", new BigDecimal("2"), "Success", "Margin on " + recharge.id);
        }
        // The only Failed record, and the newest, which the status filter and the row order below
        // rely on.
        store.record(child, "main", "DTH", "1209876543", "Tata Play", new BigDecimal("-350"), "Failed", "");
        Dashboard dashboard = openChild(family);
        ChildListAdapter.MemberDialog.recordReportLayout.performClick();
        RecyclerView report = ChildListAdapter.RecordDialog.recyclerView;
        // The first page shows ten of the twelve recharges.
        AppTestSupport.waitFor(() -> report.getAdapter() != null && report.getAdapter().getItemCount() == 10);

        // Scrolling far past the end loads the next page with the remaining two.
        report.scrollBy(0, 100000);
        AppTestSupport.waitFor(() -> report.getAdapter().getItemCount() == 12);
        assertEquals(12, report.getAdapter().getItemCount());

        ChildListAdapter.RecordDialog.mobileLayout.performClick();
        // The mobile filter reads the dialog's amountEdit field; 9812345612 is the recharge with i
        // = 2.
        ChildListAdapter.MobileDialog.amountEdit.setText("9812345612");
        ChildListAdapter.MobileDialog.submitButton.performClick();
        AppTestSupport.waitFor(() -> report.getAdapter().getItemCount() == 1);
        assertEquals(List.of("9812345612"), column(report, R.id.mob));

        // closeLayout2 clears the mobile filter, so only the Failed status decides what the report
        // shows next.
        ChildListAdapter.RecordDialog.closeLayout2.performClick();
        ChildListAdapter.RecordDialog.statusLayout.performClick();
        ChildListAdapter.StatusDialog.failLayout.performClick();
        AppTestSupport.waitFor(() -> column(report, R.id.mob).equals(List.of("1209876543")));
        assertEquals(List.of("Failed"), column(report, R.id.status));

        ChildListAdapter.RecordDialog.dateLayout.performClick();
        // A range covering only 2020 holds none of the seeded records, so the report empties.
        pickDate(ChildListAdapter.RecordDateDialog.fromLayout, 2020, 0, 1);
        pickDate(ChildListAdapter.RecordDateDialog.toLayout, 2020, 11, 31);
        ChildListAdapter.RecordDateDialog.submitButton.performClick();
        AppTestSupport.waitFor(() -> report.getAdapter().getItemCount() == 0);
        assertEquals(0, report.getAdapter().getItemCount());

        // A refresh drops every filter and reloads the first page of ten.
        ChildListFragmentTest.refresh(ChildListAdapter.RecordDialog.swipeRefresh);
        AppTestSupport.waitFor(() -> report.getAdapter().getItemCount() == 10);
        column(report, R.id.mob);
        report.getChildAt(1).performClick(); // row 0 is the newest, the failed DTH recharge
        assertEquals(View.VISIBLE, RechargeHistoryAdapter.RechargeDialog.disputeLayout.getVisibility());
        RechargeHistoryAdapter.RechargeDialog.disputeLayout.performClick();
        RechargeHistoryAdapter.DisputeDialog.sendButton.performClick();
        AppTestSupport.waitFor(() -> !messages(RechargeHistoryAdapter.DisputeDialog.rootLayout).isEmpty());
        assertEquals(List.of("Enter a message"), messages(RechargeHistoryAdapter.DisputeDialog.rootLayout));
        RechargeHistoryAdapter.DisputeDialog.messageInput.setText("Recharge not received");
        RechargeHistoryAdapter.DisputeDialog.sendButton.performClick();
        // The adapter's static transactionId is read after sending and must be the id named in the
        // success snackbar.
        String disputed = RechargeHistoryAdapter.transactionId;
        AppTestSupport.waitFor(() -> !messages(RechargeHistoryAdapter.RechargeDialog.rootLayout).isEmpty());
        assertEquals(List.of("Dispute raised for " + disputed), messages(RechargeHistoryAdapter.RechargeDialog.rootLayout));

        RechargeHistoryAdapter.RechargeDialog.shareLayout.performClick();
        // Share is expected to start a chooser whose wrapped intent is ACTION_SEND.
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void ledgerListsTheChildsMovementsWithinTheDates()
    {
        String[] family = newFamily();
        String child = family[1];
        // Two movements for the child: a 2000 credit, then a 249 Prepaid debit.
        store.record(child, "main", "Fund Transfer", family[0], null, new BigDecimal("2000"), "Success", "float");
        store.record(child, "main", "Prepaid", "9812345699", "Airtel", new BigDecimal("-249"), "Success", "");
        openChild(family);
        ChildListAdapter.MemberDialog.ledgerReportLayout.performClick();
        RecyclerView ledger = ChildListAdapter.LedgerDialog.recyclerView;
        AppTestSupport.waitFor(() -> ledger.getAdapter() != null && ledger.getAdapter().getItemCount() == 2);

        // Rows run newest first, each signed with two decimals, and the balance column is the
        // running balance after that row: 2000 - 249 = 1751.00.
        assertEquals(List.of("- \u20B9 249.00", "+ \u20B9 2000.00"), column(ledger, R.id.amt));
        assertEquals(List.of("\u20B9 1751.00", "\u20B9 2000.00"), column(ledger, R.id.bal));

        ChildListAdapter.LedgerDialog.dateLayout.performClick();
        pickDate(ChildListAdapter.LedgerDateDialog.fromLayout, 2020, 0, 1);
        pickDate(ChildListAdapter.LedgerDateDialog.toLayout, 2020, 11, 31);
        ChildListAdapter.LedgerDateDialog.submitButton.performClick();
        AppTestSupport.waitFor(() -> ledger.getAdapter().getItemCount() == 0);
        assertEquals(0, ledger.getAdapter().getItemCount());
    }
}
