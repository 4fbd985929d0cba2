/*
 * Tests the M_Atm micro-ATM screen. setUp logs in as RT1001, grants location and phone-state
 * permissions, and supplies a GPS location. proceed fills the screen for the chosen tab and taps
 * proceed. readCard then plays the card-reader step: it builds MicroAtmLoginScreen from the intent
 * M_Atm requested, hands that activity's result back to M_Atm, and opens the MAtm_receipt that
 * follows. Later tests check the receipt fields, printing, the transaction the server records, a
 * cancelled read, input checks and a missing location.
 */
package com.app.supermulti.Activity.MAtm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import com.app.supermulti.Activity.AepsTest;
import com.app.supermulti.Activity.Mobile_verificationTest;
import com.app.supermulti.AppTestSupport;
import com.app.supermulti.R;
import com.fingpay.microatmsdk.MicroAtmLoginScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import standin.Store;

/** Micro-ATM balance enquiry and cash withdrawal through the card-reader stand-in, and their receipts. */
@RunWith(RobolectricTestRunner.class)
public class M_AtmTest
{
    @Before
    public void setUp()
    {
        AppTestSupport.loginAs("RT1001");
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted before any screen is built, so M_Atm is created already
        // holding them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(26.9124);
        location.setLongitude(75.7873);
        shadowOf(locationManager).simulateLocation(location);
    }

    /**
     * tab is the view id of the service button, either withdraw_btn or checkBal. amount may be
     * empty, as it is for a balance enquiry.
     */
    private static M_Atm proceed(int tab, String mobile, String amount)
    {
        M_Atm matm = Robolectric.buildActivity(M_Atm.class).setup().get();
        // M_Atm.latitude is static. Waiting for it to be non-null ensures the proceed tap carries
        // a location.
        AppTestSupport.waitFor(() -> M_Atm.latitude != null);
        matm.findViewById(tab).performClick();
        ((EditText) matm.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) matm.findViewById(R.id.edit_amount)).setText(amount);
        matm.findViewById(R.id.btn_proceed).performClick();
        return matm;
    }

    /** Answers the card-reader request the screen started with the stand-in reader's result; the receipt it opens. */
    private static MAtm_receipt readCard(M_Atm matm)
    {
        ShadowActivity shadow = shadowOf(matm);
        // The reader is launched for a result after proceed is handled. Peeking waits for the
        // request without consuming it, and the next line takes it.
        AppTestSupport.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(MicroAtmLoginScreen.class.getName(), request.intent.getComponent().getClassName());
        // The reader activity is actually run with the requested intent. Its result code and
        // result intent are whatever it set during setup.
        Activity reader = Robolectric.buildActivity(MicroAtmLoginScreen.class, request.intent).setup().get();
        // receiveResult delivers that result to M_Atm as if the reader had returned, which is what
        // makes M_Atm start the receipt.
        shadow.receiveResult(request.intent, shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());
        // The receipt is read straight after the result with no wait, so M_Atm is expected to
        // start it while handling the result.
        Intent receipt = shadow.getNextStartedActivity();
        assertEquals(MAtm_receipt.class.getName(), receipt.getComponent().getClassName());
        return Robolectric.buildActivity(MAtm_receipt.class, receipt).setup().get();
    }

    private static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cashWithdrawalOpensTheReceiptWithTheCardReadersResult()
    {
        MAtm_receipt receipt = readCard(proceed(R.id.withdraw_btn, "9876543210", "500"));

        assertEquals("Cash Withdrawal Success.", text(receipt, R.id.tv_transactionStatus));
        // The typed amount "500" comes back as "500.0", so the receipt shows it as a decimal
        // number.
        assertEquals("500.0", text(receipt, R.id.TXNAMTTextView));
        assertEquals("9876543210", text(receipt, R.id.tv_custMobileNo));
        assertEquals("Stand-in Bank", text(receipt, R.id.tv_bankname));
        assertTrue(text(receipt, R.id.tv_transactionId).startsWith("MATM"));
    }

    @Test
    public void withNoPrinterPairedPrintingPicksOneAndPrintsThenAndOnTheNextPress()
    {
        MAtm_receipt receipt = readCard(proceed(R.id.withdraw_btn, "9876543210", "500"));
        // The printer checks, including picking a printer and printing on the next press, are done
        // by AppTestSupport.printsAfterThePick.
        AppTestSupport.printsAfterThePick(receipt);
    }

    @Test
    public void balanceEnquiryReceiptReportsItsStatusToTheServer()
    {
        MAtm_receipt receipt = readCard(proceed(R.id.checkBal, "9876543210", ""));

        assertEquals("Balance Enquiry Success.", text(receipt, R.id.tv_transactionStatus));
        // For RT1001 the receipt shows the BC id as "BC" followed by the user id, which gives
        // "BCRT1001".
        assertEquals("BCRT1001", text(receipt, R.id.TvBcId));
        Store store = AppTestSupport.server().store();
        // The status report goes to the server asynchronously after the receipt opens, so the test
        // waits until the Store lists a transaction for RT1001.
        AppTestSupport.waitFor(() -> !store.transactions("RT1001").isEmpty());
        Store.Txn txn = store.transactions("RT1001").get(0);
        assertEquals("mATM Balance Enquiry", txn.service);
        assertEquals("Success", txn.status);
    }

    @Test
    public void cancelledWithdrawalIsReportedFailedAndCreditsNothing()
    {
        M_Atm matm = proceed(R.id.withdraw_btn, "9876543210", "1000");
        ShadowActivity shadow = shadowOf(matm);
        AppTestSupport.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        // A cancelled read is delivered as RESULT_CANCELED with no data, without building the
        // reader at all.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        Store store = AppTestSupport.server().store();
        AppTestSupport.waitFor(() -> !store.transactions("RT1001").isEmpty());
        Store.Txn txn = store.transactions("RT1001").get(0);
        assertEquals("Failed", txn.status);
        // signum 0 means the failed entry records an amount of exactly zero.
        assertEquals(0, txn.amount.signum());
        // The AEPS wallet still reads 800.00, so the cancelled 1000 credited nothing. Store.amount
        // gives the two-decimal form.
        assertEquals("800.00", Store.amount(store.wallet("RT1001").aeps));
    }

    @Test
    public void wrongInputIsRefusedBeforeTheCardIsRead()
    {
        // "98765" has five digits and is refused as a mobile number. The 25000 below is above the
        // 100–20000 range the message gives.
        M_Atm shortNumber = proceed(R.id.withdraw_btn, "98765", "500");
        AppTestSupport.waitFor(() -> !messages(shortNumber).isEmpty());
        assertEquals("Enter Valid Mobile Number", messages(shortNumber).get(0));

        M_Atm tooMuch = proceed(R.id.withdraw_btn, "9876543210", "25000");
        AppTestSupport.waitFor(() -> !messages(tooMuch).isEmpty());
        assertEquals("Enter Amount between 100-20000", messages(tooMuch).get(0));
        // After the refusal no card-reader request has been started.
        assertEquals(null, shadowOf(tooMuch).peekNextStartedActivityForResult());
    }

    @Test
    public void withoutALocationTheServerRefusesAndSaysWhy()
    {
        // The static latitude is cleared and only create() is run, not setup(). The request
        // therefore goes out without a location, and the message checked is the server's refusal.
        M_Atm.latitude = null;
        M_Atm matm = Robolectric.buildActivity(M_Atm.class).create().get();
        matm.findViewById(R.id.checkBal).performClick();
        ((EditText) matm.findViewById(R.id.mobile)).setText("9876543210");
        matm.findViewById(R.id.btn_proceed).performClick();
        AppTestSupport.waitFor(() -> !messages(matm).isEmpty());
        assertEquals("Location is required", messages(matm).get(0));
    }

    private static List<String> messages(Activity activity)
    {
        // Collects the messages shown in the activity's view tree through the shared
        // Mobile_verificationTest helper.
        return Mobile_verificationTest.shownMessages(activity.getWindow().getDecorView());
    }

    @Test
    public void aDeniedLocationIsAskedForOnce()
    {
        // The shared AepsTest check is run with M_Atm and no extra intent.
        AepsTest.deniedLocationIsAskedForOnce(M_Atm.class, null);
    }
}
