/*
 * Drives the Payout and AddBankDetail screens for user RT1001 and checks both what they show and
 * what the server's Store records. Each test gets the Store and a login session in logIn, opens
 * Payout through openPayout, which waits until the bank list has an adapter and the loader is
 * gone, and reaches a list row through row. The transfer dialog and the delete dialog are reached
 * through static fields of Payout.PaymentInfoDialog and BankListAdapter.DeleteBankDialog, so each
 * step works on whichever dialog was opened last. Accounts for the delete test are added through
 * the app's Retrofit client by addAccount, before the screen loads its list.
 */
package com.app.supermulti.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.AppTestSupport;
import com.app.supermulti.Dto.Request.getupdatebank_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.adapter.BankListAdapter;
import app.network.ApiService;
import app.utils.PrefKeys;
import standin.Store;

/** Payouts from the main wallet to the user's bank accounts, and the accounts themselves, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayoutTest
{
    /**
     * Wallets and transactions are read from here to compare against what the screens show.
     */
    private Store store;
    /**
     * Holds the authoKey and tokenNumber that addAccount sends, so requests made outside the
     * screens belong to the same login.
     */
    private Store.Session session;

    @Before
    public void logIn()
    {
        store = AppTestSupport.server().store();
        // Logs in as RT1001 before every test; all wallet and transaction checks below use this
        // id.
        session = AppTestSupport.loginAs("RT1001");
    }

    @Test
    public void sendsImpsFromTheMainWalletWithTheTransferPin()
    {
        Payout payout = openPayout();
        // Balances are captured after the screen has loaded, so the deduction check below measures
        // only the change the transfer makes.
        BigDecimal mainBefore = store.wallet("RT1001").main;
        BigDecimal aepsBefore = store.wallet("RT1001").aeps;
        View row = row(payout, 0);
        // The first row's account number is later expected in the receipt extra, in the stored
        // transaction and on the receipt screen.
        String account = ((TextView) row.findViewById(R.id.acc)).getText().toString();

        // IMPS opens the transfer dialog with its type text set to IMPS and the PIN field shown;
        // 2468 is the PIN these tests send as correct, while the wrong-PIN test sends 1111.
        row.findViewById(R.id.impsBtn).performClick();
        assertEquals("IMPS", Payout.PaymentInfoDialog.transferTypeText.getText().toString());
        assertEquals(View.VISIBLE, Payout.PaymentInfoDialog.pinLayout.getVisibility());
        Payout.PaymentInfoDialog.amountEdit.setText("100");
        Payout.PaymentInfoDialog.pinEdit.setText("2468");
        Payout.PaymentInfoDialog.transferButton.performClick();
        // The transfer answers asynchronously, so the test waits until an activity start is queued
        // before taking it.
        AppTestSupport.waitFor(() -> shadowOf(payout).peekNextStartedActivity() != null);

        Intent receipt = shadowOf(payout).getNextStartedActivity();
        assertEquals(Thankyou_recharge.class.getName(), receipt.getComponent().getClassName());
        assertEquals("Payout", receipt.getStringExtra("from_"));
        assertEquals("Success", receipt.getStringExtra("PaymentStatus"));
        assertEquals(account, receipt.getStringExtra("AccountNumber"));
        // the amount and the slab's IMPS charge (5.00) leave the main wallet that the screen shows, recorded as one payout
        assertEquals(0, mainBefore.subtract(new BigDecimal("105")).compareTo(store.wallet("RT1001").main));
        // Only the main wallet moves; the AEPS balance must stay exactly as it was.
        assertEquals(0, aepsBefore.compareTo(store.wallet("RT1001").aeps));
        // The stored balance preference must equal the new main balance formatted by Store.amount.
        assertEquals(Store.amount(store.wallet("RT1001").main),
                payout.getSharedPreferences("Mypreference", 0).getString(PrefKeys.BALANCE, null));
        // Index 0 is expected to be the newest transaction, recorded under service Payout with the
        // row's account as its number and the receipt's transaction id as its id.
        Store.Txn txn = store.transactions("RT1001").get(0);
        assertEquals("Payout", txn.service);
        assertEquals(account, txn.number);
        assertEquals(receipt.getStringExtra("TransactionId"), txn.id);
        // The receipt's currentBalance extra is compared with the AEPS wallet, not with the main
        // wallet that was charged.
        assertEquals(Store.amount(store.wallet("RT1001").aeps), receipt.getStringExtra("currentBalance"));
        // Building the receipt from this very intent checks that Thankyou_recharge turns
        // PaymentStatus Success into Transaction Success and shows AccountNumber in its number
        // field.
        Thankyou_recharge shown = Robolectric.buildActivity(Thankyou_recharge.class, receipt).setup().get();
        assertEquals("Transaction Success", ((TextView) shown.findViewById(R.id.status_txt)).getText().toString());
        assertEquals(account, ((TextView) shown.findViewById(R.id.num)).getText().toString());
    }

    @Test
    public void aPayoutAnsweredWithAnHttpErrorSaysSoAndFreesTheScreen()
    {
        Payout payout = openPayout();
        // Replaces the server's handler for aeps/Payout with one that returns null, so the payout
        // request gets no normal answer.
        AppTestSupport.server().route("aeps/Payout", request -> null);
        row(payout, 0).findViewById(R.id.impsBtn).performClick();
        Payout.PaymentInfoDialog.amountEdit.setText("100");
        Payout.PaymentInfoDialog.pinEdit.setText("2468");
        Payout.PaymentInfoDialog.transferButton.performClick();
        // After the failed call the test expects the message, the loader hidden and
        // FLAG_NOT_TOUCHABLE cleared from the window flags, so the screen takes touches again.
        AppTestSupport.waitFor(() -> shownMessages(payout).contains("Something went wrong"));
        assertTrue(shownMessages(payout).contains("Something went wrong"));
        assertEquals(View.GONE, payout.findViewById(R.id.loader).getVisibility());
        assertEquals(0, payout.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void deletesTheTappedAccountNotTheLastOneDrawn() throws Exception
    {
        // Two extra accounts give the list several rows, so deleting the tapped row can be told
        // apart from deleting the last drawn one.
        addAccount("11122233301");
        addAccount("11122233302");
        Payout payout = openPayout();
        List<String> before = accountNumbers();
        // The position is looked up rather than assumed, since the list order comes from the
        // server.
        int tapped = before.indexOf("11122233301");

        row(payout, tapped).findViewById(R.id.delBtn).performClick();
        // Confirms in the dialog that the delete button opened; the wait ends once the refreshed
        // list no longer holds the number.
        BankListAdapter.DeleteBankDialog.yesButton.performClick();
        AppTestSupport.waitFor(() -> !accountNumbers().contains("11122233301"));

        // Expected list is the earlier one minus exactly that number, order kept, e.g.
        // [11122233301, 11122233302] becomes [11122233302].
        List<String> expected = new ArrayList<>(before);
        expected.remove("11122233301");
        assertEquals(expected, accountNumbers());
        assertTrue(shownMessages(payout).contains("Bank account deleted successfully"));
        // the stand-in no longer lists it either
        openPayout();
        assertEquals(expected, accountNumbers());
    }

    @Test
    public void aWrongPinOrAnAmountOverTheBalanceIsAnsweredFail()
    {
        Payout payout = openPayout();
        BigDecimal mainBefore = store.wallet("RT1001").main;
        int txnsBefore = store.transactions("RT1001").size();

        // The NTES button opens the same transfer dialog; first a PIN other than 2468 is sent with
        // a small amount.
        row(payout, 0).findViewById(R.id.ntesBtn).performClick();
        Payout.PaymentInfoDialog.amountEdit.setText("50");
        Payout.PaymentInfoDialog.pinEdit.setText("1111");
        Payout.PaymentInfoDialog.transferButton.performClick();
        AppTestSupport.waitFor(() -> shownMessages(payout).contains("Wrong transfer PIN"));
        assertTrue(shownMessages(payout).contains("Wrong transfer PIN"));

        row(payout, 0).findViewById(R.id.ntesBtn).performClick();
        // Then the right PIN with an amount one above the main balance, e.g. a balance of 5000.00
        // sends 5001.00.
        Payout.PaymentInfoDialog.amountEdit.setText(mainBefore.add(BigDecimal.ONE).toPlainString());
        Payout.PaymentInfoDialog.pinEdit.setText("2468");
        Payout.PaymentInfoDialog.transferButton.performClick();
        AppTestSupport.waitFor(() -> shownMessages(payout).contains("Insufficient wallet balance"));
        assertTrue(shownMessages(payout).contains("Insufficient wallet balance"));

        // Neither refusal may move money or add a transaction, and the screen stays open for
        // another try.
        assertEquals(0, mainBefore.compareTo(store.wallet("RT1001").main));
        assertEquals(txnsBefore, store.transactions("RT1001").size());
        assertFalse(payout.isFinishing());
    }

    @Test
    public void addsAnAccountOnlyWithAnIfscOfTheRightPattern()
    {
        // AddBankDetail is opened on its own; the holder's name goes into the field whose id is
        // amountRangeTv.
        AddBankDetail screen = Robolectric.buildActivity(AddBankDetail.class).setup().get();
        ((EditText) screen.findViewById(R.id.amountRangeTv)).setText("Ravi Kumar");
        ((EditText) screen.findViewById(R.id.bname)).setText("Punjab National Bank");
        ((EditText) screen.findViewById(R.id.acc)).setText("60412378945");
        ((EditText) screen.findViewById(R.id.bankBranchName)).setText("MI Road");
        ((EditText) screen.findViewById(R.id.ifsc)).setText("PUNB123400");
        // PUNB123400 has ten characters and no 0 in fifth place; the screen must refuse it with a
        // message and stay open.
        screen.findViewById(R.id.submit).performClick();
        AppTestSupport.waitFor(() -> shownMessages(screen).contains("Enter correct IFSC number"));
        assertTrue(shownMessages(screen).contains("Enter correct IFSC number"));
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.ifsc)).setText("PUNB0123400");
        // PUNB0123400 has eleven characters with 0 in fifth place and is accepted; on success the
        // screen finishes itself and shows a toast.
        screen.findViewById(R.id.submit).performClick();
        AppTestSupport.waitFor(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertEquals("Bank account added successfully", ShadowToast.getTextOfLatestToast());
        // Reopening Payout reloads the list from the server, which must now hold the new account.
        openPayout();
        assertTrue(accountNumbers().contains("60412378945"));
    }

    // ---- helpers ----

    private static Payout openPayout()
    {
        // setup takes the activity through create, start and resume, which starts the bank list
        // request.
        Payout payout = Robolectric.buildActivity(Payout.class).setup().get();
        RecyclerView list = payout.findViewById(R.id.recyclerview);
        // Waits for both the adapter and the hidden loader, so no test reads rows while a load is
        // still running.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && payout.findViewById(R.id.loader).getVisibility() == View.GONE);
        assertNotNull(list.getAdapter());
        return payout;
    }

    /** The row's view, scrolled into sight. */
    public static View row(android.app.Activity activity, int position)
    {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // A row far down has no view holder until it is scrolled to, so the list is scrolled and
        // then the test waits for the holder to be bound.
        list.scrollToPosition(position);
        AppTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The account numbers the newest payout list holds. */
    private static List<String> accountNumbers()
    {
        List<String> numbers = new ArrayList<>();
        // Reads the adapter's static accountPayoutResList, the list set last, so right after
        // openPayout it reflects the newest load.
        for (int i = 0; i < BankListAdapter.accountPayoutResList.size(); i++)
            numbers.add(BankListAdapter.accountPayoutResList.get(i).getAccountNumber());
        return numbers;
    }

    static List<String> shownMessages(android.app.Activity activity)
    {
        // Delegates to Mobile_verificationTest.shownMessages with this activity's decor view.
        return Mobile_verificationTest.shownMessages(activity.getWindow().getDecorView());
    }

    private void addAccount(String number) throws Exception
    {
        // The header key and the session's authoKey and tokenNumber are sent as the app sends
        // them, so the server takes the request as RT1001's.
        HashMap<String, String> header = new HashMap<>();
        header.put("Authentication", session.authoKey);
        getupdatebank_dto body = new getupdatebank_dto(new getupdatebank_dto.MOBILEAPPLICATION("RT1001", "Ravi Kumar",
                "Canara Bank", number, "Saving Account", "Tonk Road", "CNRB0001234", session.tokenNumber));
        // execute runs synchronously, so the account exists before the test opens Payout; the
        // response is not checked.
        RetrofitClientInstance.getRetrofitInstance().create(ApiService.class).getUpdateBankDetails(header, body).execute();
    }
}
