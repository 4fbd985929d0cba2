/*
 * Exercises the money-transfer flow through Remitter_number, Beneficiary_list and
 * Thankyou_moneyTransfer under Robolectric, logged in as RT1001 before each test. Tests click and
 * type on the screens, poll with AppTestSupport.waitFor for asynchronous replies, and then compare
 * what is shown with the server's Store: wallet balances, recorded transactions and OTPs. Some
 * setup skips the screens and calls the API directly with the session's auth key and token
 * (addBeneficiary, transferThroughTheServer). The transfer and delete dialogs are driven through
 * static view fields of BeneficiaryAdapter's dialog classes, touched only after a row tap has
 * opened the dialog and letTheDialogDraw has let a frame pass.
 */
package com.app.supermulti.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.AppTestSupport;
import com.app.supermulti.Dto.Request.addbeneficiary_dto;
import com.app.supermulti.Dto.Request.paymenttransfer_dto;
import com.app.supermulti.Dto.Response.paymnet_transferres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.mazenrashed.printooth.Printooth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.HashMap;

import app.adapter.BeneficiaryAdapter;
import app.network.ApiService;
import standin.Store;

/** Money transfer through the screens against the stand-in: remitter, beneficiaries, transfer and its receipt. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTransferTest
{
    /** The seeded remitter: two beneficiaries, Rs 1000.00 of its monthly limit left. */
    private static final String REMITTER = "9811100001";

    /**
     * Both are set in logIn before every test; session supplies the auth key and token that
     * header(), addBeneficiary and transferThroughTheServer send.
     */
    private Store store;
    private Store.Session session;

    @Before
    public void logIn()
    {
        store = AppTestSupport.server().store();
        // Gives the session whose authoKey and tokenNumber the direct API calls below send.
        session = AppTestSupport.loginAs("RT1001");
    }

    @Test
    public void aRegisteredRemitterOpensItsBeneficiaries()
    {
        Remitter_number screen = Robolectric.buildActivity(Remitter_number.class).setup().get();
        ((EditText) screen.findViewById(R.id.mobile)).setText(REMITTER);
        screen.findViewById(R.id.submit).performClick();
        // peekNextStartedActivity detects the start without consuming it, so
        // getNextStartedActivity below still returns the same intent.
        AppTestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        assertEquals(Beneficiary_list.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Remitter_number keeps the chosen mobile in a static field; openBeneficiaries sets that
        // same field before building the list.
        assertEquals(REMITTER, Remitter_number.remitterMobile);
    }

    @Test
    public void aNewRemitterRegistersWithTheOtpSentToIt()
    {
        Remitter_number screen = Robolectric.buildActivity(Remitter_number.class).setup().get();
        ((EditText) screen.findViewById(R.id.mobile)).setText("9822200001");
        screen.findViewById(R.id.submit).performClick();
        // An unregistered number shows the registration layout instead of opening the beneficiary
        // list.
        AppTestSupport.waitFor(() -> screen.findViewById(R.id.registerLayout).getVisibility() == View.VISIBLE);

        ((EditText) screen.findViewById(R.id.name)).setText("Neha Gupta");
        screen.findViewById(R.id.getOtp).performClick();
        AppTestSupport.waitFor(() -> screen.findViewById(R.id.otp).getVisibility() == View.VISIBLE);
        ((EditText) screen.findViewById(R.id.otp)).setText(store.otpFor("9822200001"));
        screen.findViewById(R.id.register).performClick();
        AppTestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        assertEquals(Beneficiary_list.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Beneficiary_list list = openBeneficiaries("9822200001");
        assertEquals("Neha Gupta", ((TextView) list.findViewById(R.id.name)).getText().toString());
        // A freshly registered remitter shows the full 25000.00, unlike the seeded remitter's
        // 1000.00 left.
        assertEquals("Limit: ₹ 25000.00", ((TextView) list.findViewById(R.id.limit)).getText().toString());
    }

    @Test
    public void addsABeneficiaryWhoseAccountTheBankVerified()
    {
        Beneficiary_list list = openBeneficiaries(REMITTER);
        // With the count taken before adding, the new beneficiary is expected at index before, the
        // end of the list.
        int before = adapter(list).getItemCount();
        list.findViewById(R.id.add).performClick();
        ((EditText) list.findViewById(R.id.acc)).setText("60412378945");
        ((EditText) list.findViewById(R.id.ifsc)).setText("PUNB0123400");
        list.findViewById(R.id.verify).performClick();
        // verify fills benName with the account holder's name from the server; polling on its
        // length waits for that reply.
        AppTestSupport.waitFor(() -> ((EditText) list.findViewById(R.id.benName)).getText().length() > 0);
        assertEquals("ANJALI MEHTA", ((EditText) list.findViewById(R.id.benName)).getText().toString());

        ((EditText) list.findViewById(R.id.benMobile)).setText("9833300001");
        list.findViewById(R.id.submit).performClick();
        AppTestSupport.waitFor(() -> adapter(list).getItemCount() == before + 1);

        assertEquals(before + 1, adapter(list).getItemCount());
        // The row is read at the old count, i.e. appended last; the beneficiary's name sits in the
        // view with id amountRangeTv.
        assertEquals("ANJALI MEHTA", text(PayoutTest.row(list, before), R.id.amountRangeTv));
        assertEquals(View.GONE, list.findViewById(R.id.addLayout).getVisibility());
    }

    @Test
    public void deletesTheTappedBeneficiary() throws Exception
    {
        // Adds its own beneficiary over the API, so the row deleted is one this test created
        // rather than a seeded one.
        addBeneficiary("Mohan Lal", "30211245566", "SBIN0003021");
        Beneficiary_list list = openBeneficiaries(REMITTER);
        int before = adapter(list).getItemCount();
        // The row is found by account number because its position in the list isn't fixed.
        int tapped = indexOfAccount(list, "30211245566");

        PayoutTest.row(list, tapped).findViewById(R.id.delete).performClick();
        // The confirm button is reached through DeleteDialog's static field once the row's delete
        // icon has opened the dialog.
        BeneficiaryAdapter.DeleteDialog.yesButton.performClick();
        AppTestSupport.waitFor(() -> adapter(list).getItemCount() == before - 1);

        assertEquals(before - 1, adapter(list).getItemCount());
        // -1 from indexOfAccount means no row carries that account any more.
        assertEquals(-1, indexOfAccount(list, "30211245566"));
        assertTrue(PayoutTest.shownMessages(list).contains("Beneficiary deleted successfully"));
    }

    @Test
    public void sendsMoneyFromTheDmtWalletAndOpensTheReceipt()
    {
        Beneficiary_list list = openBeneficiaries(REMITTER);
        // Balance before the transfer, kept to check the exact debit afterwards.
        BigDecimal dmtBefore = store.wallet("RT1001").dmt;
        View row = PayoutTest.row(list, 0);
        String account = text(row, R.id.acc);

        row.performClick();
        // Without a frame going by, the dialog's transfer mode is not yet selected and its views
        // may not be shown.
        letTheDialogDraw();
        assertEquals(View.VISIBLE, BeneficiaryAdapter.TransferDialog.pinLayout.getVisibility());
        BeneficiaryAdapter.TransferDialog.amountEdit.setText("500");
        // 2468 is RT1001's transfer PIN; Pan_cardTest accepts the same value for this user.
        BeneficiaryAdapter.TransferDialog.pinEdit.setText("2468");
        BeneficiaryAdapter.TransferDialog.submitButton.performClick();
        AppTestSupport.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);

        Intent receipt = shadowOf(list).getNextStartedActivity();
        assertEquals(Thankyou_moneyTransfer.class.getName(), receipt.getComponent().getClassName());
        assertEquals(account, receipt.getStringExtra("acc"));
        paymnet_transferres_dto.MOBILE_APPLICATION details = ((paymnet_transferres_dto) receipt.getSerializableExtra("details")).getMOBILEAPPLICATION();
        assertEquals("Success", details.getTransactionStatus());
        assertEquals("IMPS", details.getMode());
        // 500 and RT1001's slab charge on 100-1000 (12.00) leave the DMT wallet as one recorded transfer
        assertEquals("12.00", details.getTransactionCharge());
        // compareTo is used because BigDecimal.equals also compares scale: before minus 512 (500
        // sent plus 12.00 charge) must equal the new balance, e.g. 10000.00 → 9488.00.
        assertEquals(0, dmtBefore.subtract(new BigDecimal("512")).compareTo(store.wallet("RT1001").dmt));
        // Index 0 is read as this transfer's record; its service and id are checked against the
        // receipt.
        Store.Txn txn = store.transactions("RT1001").get(0);
        assertEquals("Money Transfer", txn.service);
        assertEquals(details.getTransactionNumber(), txn.id);
        // The list finishes once the receipt opens.
        assertTrue(list.isFinishing());
    }

    @Test
    public void aTransferAnsweredWithAnHttpErrorIsReportedAndTheListStays()
    {
        // A null from the handler makes dmt/PaymentTransfer answer with an HTTP error.
        AppTestSupport.server().route("dmt/PaymentTransfer", request -> null);
        Beneficiary_list list = openBeneficiaries(REMITTER);
        PayoutTest.row(list, 0).performClick();
        letTheDialogDraw();
        BeneficiaryAdapter.TransferDialog.amountEdit.setText("500");
        BeneficiaryAdapter.TransferDialog.pinEdit.setText("2468");
        BeneficiaryAdapter.TransferDialog.submitButton.performClick();
        // The expected text leaves the transfer's outcome open, and the list must not finish.
        String message = "Could not confirm the transfer, check its status before retrying";
        AppTestSupport.waitFor(() -> PayoutTest.shownMessages(list).contains(message));
        assertTrue(PayoutTest.shownMessages(list).contains(message));
        assertFalse(list.isFinishing());
    }

    @Test
    public void theReceiptSharesAnImagePrintsAndGoesBackToTheBeneficiaries()
    {
        // The transfer is made over the API, then the receipt is opened with an intent built the
        // way Beneficiary_list builds it.
        paymnet_transferres_dto transfer = transferThroughTheServer("BN1002", "100");
        Printooth.INSTANCE.init(RuntimeEnvironment.getApplication());
        // A printer is set before the receipt opens, so pressing print prints without a pick,
        // unlike the no-printer test below.
        Printooth.INSTANCE.setPrinter("Counter printer", "00:11:22:33:44:55");
        Thankyou_moneyTransfer receipt = Robolectric.buildActivity(Thankyou_moneyTransfer.class, receiptOf(transfer)).setup().get();

        assertEquals("Transaction Success", text(receipt.getWindow().getDecorView(), R.id.status_txt));
        // The amount is shown with two decimals: "100" sent becomes "₹ 100.00".
        assertEquals("₹ 100.00", text(receipt.getWindow().getDecorView(), R.id.amt));
        assertEquals(transfer.getMOBILEAPPLICATION().getTransactionNumber(), text(receipt.getWindow().getDecorView(), R.id.tid));

        receipt.findViewById(R.id.share).performClick();
        AppTestSupport.waitFor(() -> shadowOf(receipt).peekNextStartedActivity() != null);
        Intent share = shadowOf(receipt).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Sharing wraps an image/png send intent in a chooser; the inner intent is read back from
        // EXTRA_INTENT.
        assertEquals("image/png", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        receipt.findViewById(R.id.print).performClick();
        AppTestSupport.waitFor(() -> "printingOrderSentSuccessfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("printingOrderSentSuccessfully", ShadowToast.getTextOfLatestToast());

        // back starts Beneficiary_list explicitly and finishes the receipt.
        receipt.findViewById(R.id.back).performClick();
        assertEquals(Beneficiary_list.class.getName(), shadowOf(receipt).getNextStartedActivity().getComponent().getClassName());
        assertTrue(receipt.isFinishing());
        // Removes the printer set above, so this test leaves no printer chosen.
        Printooth.INSTANCE.removeCurrentPrinter();
    }

    /** The receipt's intent as Beneficiary_list opens it after a transfer. */
    private static Intent receiptOf(paymnet_transferres_dto transfer)
    {
        // Name, account, mobile and IFSC are fixed extras; only details carries the real transfer,
        // so the amount and id on screen come from the server's reply.
        return new Intent(RuntimeEnvironment.getApplication(), Thankyou_moneyTransfer.class).putExtra("name", "Kavita Verma")
                .putExtra("acc", "918010045672231").putExtra("mob", "9811100003").putExtra("ifsc", "UTIB0000456")
                .putExtra("details", transfer);
    }

    @Test
    public void withNoPrinterPairedPrintingPicksOneAndPrintsThenAndOnTheNextPress()
    {
        Thankyou_moneyTransfer receipt = Robolectric.buildActivity(Thankyou_moneyTransfer.class,
                receiptOf(transferThroughTheServer("BN1002", "100"))).setup().get();
        // The pick-then-print steps and their checks live in AppTestSupport.printsAfterThePick; no
        // printer is set here first.
        AppTestSupport.printsAfterThePick(receipt);
    }

    @Test
    public void anAmountOverTheRemittersLimitOrAWrongOtpIsAnsweredFail()
    {
        Beneficiary_list list = openBeneficiaries(REMITTER);
        BigDecimal dmtBefore = store.wallet("RT1001").dmt;
        PayoutTest.row(list, 0).performClick();
        letTheDialogDraw();
        // 5000 is above the seeded remitter's remaining 1000.00, so the server refuses it and the
        // DMT wallet must stay unchanged.
        BeneficiaryAdapter.TransferDialog.amountEdit.setText("5000");
        BeneficiaryAdapter.TransferDialog.pinEdit.setText("2468");
        BeneficiaryAdapter.TransferDialog.submitButton.performClick();
        AppTestSupport.waitFor(() -> PayoutTest.shownMessages(list).stream().anyMatch(m -> m.startsWith("Amount exceeds the remitter's remaining limit")));
        assertTrue(PayoutTest.shownMessages(list).stream().anyMatch(m -> m.startsWith("Amount exceeds the remitter's remaining limit")));
        assertEquals(0, dmtBefore.compareTo(store.wallet("RT1001").dmt));
        assertFalse(list.isFinishing());

        // Second half: a new remitter answered with a wrong OTP must not reach the beneficiary
        // list.
        Remitter_number screen = Robolectric.buildActivity(Remitter_number.class).setup().get();
        ((EditText) screen.findViewById(R.id.mobile)).setText("9822200002");
        screen.findViewById(R.id.submit).performClick();
        AppTestSupport.waitFor(() -> screen.findViewById(R.id.registerLayout).getVisibility() == View.VISIBLE);
        ((EditText) screen.findViewById(R.id.name)).setText("Raj Malhotra");
        screen.findViewById(R.id.getOtp).performClick();
        AppTestSupport.waitFor(() -> screen.findViewById(R.id.otp).getVisibility() == View.VISIBLE);
        ((EditText) screen.findViewById(R.id.otp)).setText("000000".equals(store.otpFor("9822200002")) ? "111111" : "000000");
        screen.findViewById(R.id.register).performClick();
        AppTestSupport.waitFor(() -> PayoutTest.shownMessages(screen).contains("Invalid OTP"));
        assertTrue(PayoutTest.shownMessages(screen).contains("Invalid OTP"));
        // No started activity means the registration did not go through.
        assertEquals(null, shadowOf(screen).peekNextStartedActivity());
    }

    // ---- helpers ----

    /** Beneficiary_list as Remitter_number opens it: the remitter in its static, then the activity. */
    public static Beneficiary_list openBeneficiaries(String remitter)
    {
        // Set before the activity is built, in the same order Remitter_number uses before starting
        // the list.
        Remitter_number.remitterMobile = remitter;
        Beneficiary_list list = Robolectric.buildActivity(Beneficiary_list.class).setup().get();
        // Returns only once the RecyclerView has an adapter, since callers count its rows straight
        // away.
        AppTestSupport.waitFor(() -> adapter(list) != null);
        return list;
    }

    /** Lets the shown dialog lay out (a frame goes by), which selects the spinner's first transfer mode. */
    public static void letTheDialogDraw()
    {
        // Advances the paused main looper by 100 ms so the dialog's layout pass runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static RecyclerView.Adapter<?> adapter(Beneficiary_list list)
    {
        return ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter();
    }

    private static int indexOfAccount(Beneficiary_list list, String account)
    {
        // Linear search over the rows; the first row with that account wins.
        for (int i = 0; i < adapter(list).getItemCount(); i++)
            if (account.equals(text(PayoutTest.row(list, i), R.id.acc))) return i;
        return -1;
    }

    private static String text(View parent, int id)
    {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private HashMap<String, String> header()
    {
        HashMap<String, String> header = new HashMap<>();
        // The direct API calls authenticate with the session's key under the header name
        // "Authentication".
        header.put("Authentication", session.authoKey);
        return header;
    }

    private void addBeneficiary(String name, String account, String ifsc) throws Exception
    {
        addbeneficiary_dto body = new addbeneficiary_dto(new addbeneficiary_dto.MOBILEAPPLICATION("RT1001", REMITTER,
                name, "", account, ifsc, session.tokenNumber, "Retailer"));
        // The response is not checked; a failed add would show later as a missing row.
        RetrofitClientInstance.getRetrofitInstance().create(ApiService.class).add_beneficiary(header(), body).execute();
    }

    private paymnet_transferres_dto transferThroughTheServer(String beneficiaryId, String amount)
    {
        paymenttransfer_dto body = new paymenttransfer_dto(new paymenttransfer_dto.MOBILEAPPLICATION("RT1001", REMITTER,
                beneficiaryId, "", "", "", amount, "NEFT", "2468", session.tokenNumber, "Retailer", "test-device"));
        try
        {
            return RetrofitClientInstance.getRetrofitInstance().create(ApiService.class).payment_transfer(header(), body).execute().body();
        } catch (java.io.IOException e)
        {
            // Rethrown unchecked so the helper can be called inline in tests without a throws
            // clause.
            throw new java.io.UncheckedIOException(e);
        }
    }
}
