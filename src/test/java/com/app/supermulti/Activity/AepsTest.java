/*
 * Runs the AEPS screens under Robolectric as RT1001, with location granted, a GPS fix set and the
 * RD service package installed. The helpers chain into the flow the app needs. checkOnboarding has
 * the server decide whether to route to stepform or AepsMainActivity. submitStepForm walks the
 * form's pages, and onboardAndKyc then completes eKYC by OTP. transactionScreen, pickBank, fill
 * and capture choose a device, a bank and a transaction, and answer the fingerprint request with
 * rdservice's CaptureActivity. The tests check receipts, wallet amounts in the server's store,
 * history, the ledger and the refusals.
 */
package com.app.supermulti.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.AppTestSupport;
import com.app.supermulti.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigDecimal;
import java.util.List;

import app.fragments.AddressFormFragment;
import app.fragments.FormFragment;
import app.fragments.OnboardingFormFragment;
import app.fragments.StepFormTabFragment;
import app.utils.PrefKeys;
import rdservice.CaptureActivity;
import standin.Store;

/** AEPS: the home, onboarding, eKYC, transactions with the fingerprint device stand-in, receipts, history, ledger. */
@RunWith(RobolectricTestRunner.class)
public class AepsTest
{
    /**
     * The screens accept this Aadhaar number; the wrong-input test shows one that they refuse.
     */
    static final String AADHAAR = "234567890124";

    @Before
    public void setUp()
    {
        AppTestSupport.loginAs("RT1001");
        Application app = RuntimeEnvironment.getApplication();
        // This grants location and gives GPS a fix at the same coordinates that the tests pass as
        // latitude and longitude extras.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(26.9124);
        location.setLongitude(75.7873);
        shadowOf(locationManager).simulateLocation(location);
        // the Mantra RD service app is installed on this device
        PackageInfo rdService = new PackageInfo();
        rdService.packageName = PrefKeys.MANTRA_PACKAGE;
        // With this package installed the app finds the RD service; capture later checks that the
        // request is addressed to it.
        shadowOf(app.getPackageManager()).installPackage(rdService);
        // a fresh process: no device chosen, eKYC unknown
        AepsMainActivity.deviceType = "";
        activity_aeps.eKyc = "";
    }

    /** Lets a shown message time out and slide away, so that the next one shows. */
    private static void letTheMessageTimeOut()
    {
        // Advancing the main looper 5 seconds lets the shown message expire, so the next one
        // appears and messages() can see it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
    }

    private static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> messages(Activity activity)
    {
        return Mobile_verificationTest.shownMessages(activity.getWindow().getDecorView());
    }

    private static Intent nextStarted(Activity activity, Class<?> type)
    {
        ShadowActivity shadow = shadowOf(activity);
        // Waits until a start is queued, then takes it off the queue; an intent without a
        // component fails the check, with the intent's text as the message.
        AppTestSupport.waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(intent.toString(), type.getName(), intent.getComponent() == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** The AEPS home, its onboarding check answered by the stand-in. */
    private static activity_aeps checkOnboarding()
    {
        // Clicking new_transaction sends the onboarding check; the server's answer makes the home
        // start stepform while RT1001 is not onboarded, and AepsMainActivity once it is.
        activity_aeps home = Robolectric.buildActivity(activity_aeps.class).setup().get();
        home.findViewById(R.id.new_transaction).performClick();
        return home;
    }

    /** Onboards RT1001 through the step form and completes its eKYC by OTP, as the screens do. */
    private static void onboardAndKyc()
    {
        // The order matters: onboarding must reach the server before the check routes to
        // AepsMainActivity, and that check sets eKyc to No.
        submitStepForm();
        nextStarted(checkOnboarding(), AepsMainActivity.class);
        assertEquals("No", activity_aeps.eKyc);
        // with eKYC "No", proceeding opens the OTP verification instead of the fingerprint capture
        AepsMainActivity screen = transactionScreen();
        pickBank(screen, "AEPS");
        fill(screen, R.id.checkBal, AADHAAR, "9876543210", "");
        Intent otp = nextStarted(screen, Verify_otp_aeps.class);
        assertEquals("Mantra", otp.getStringExtra("device"));
        Verify_otp_aeps verify = Robolectric.buildActivity(Verify_otp_aeps.class, otp).setup().get();
        // The OTP is read back from the server's store, under the aeps-ekyc key for RT1001, once
        // it has been issued.
        AppTestSupport.waitFor(() -> AppTestSupport.server().store().otpFor("aeps-ekyc:RT1001") != null);
        ((EditText) verify.findViewById(R.id.otp)).setText(AppTestSupport.server().store().otpFor("aeps-ekyc:RT1001"));
        verify.findViewById(R.id.verify).performClick();
        // The verify screen finishes on success and eKyc becomes Yes, so later proceeds go to
        // fingerprint capture instead of OTP.
        AppTestSupport.waitFor(verify::isFinishing);
        assertEquals("Yes", activity_aeps.eKyc);
    }

    /** Location denied: the screen asks once, the prompt is answered no and closes, and the resumed screen asks no more. */
    public static Activity deniedLocationIsAskedForOnce(Class<? extends Activity> type, Intent open)
    {
        // It is public so that tests of other screens can reuse it; denying both location
        // permissions makes setup request them with code 99.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, open).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();
        assertEquals(99, asked.requestCode);
        // After the answer is denied, pausing and resuming must not ask again; the last request
        // stays the very same object.
        screen.get().onRequestPermissionsResult(99, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        screen.pause().resume();
        assertSame(asked, shadowOf(screen.get()).getLastRequestedPermission());
        return screen.get();
    }

    private static stepform submitStepForm()
    {
        Intent open = nextStarted(checkOnboarding(), stepform.class);
        stepform form = Robolectric.buildActivity(stepform.class, open).setup().get();
        // nameInput is static and is set once the first page's view exists, so non-null means the
        // form is ready; name and mobile arrive filled in for the logged-in user.
        AppTestSupport.waitFor(() -> FormFragment.nameInput != null);
        assertEquals("Ravi Kumar", FormFragment.nameInput.getText().toString());
        assertEquals("9876500001", FormFragment.mobileInput.getText().toString());
        FormFragment.panInput.setText("ABCDE1234F");
        FormFragment.aadharInput.setText(AADHAAR);
        // Next on a page moves the pager on by one; each wait makes sure the next page exists
        // before its static fields are written.
        page(form, FormFragment.class).findViewById(R.id.next).performClick();
        AppTestSupport.waitFor(() -> StepFormTabFragment.viewPager.getCurrentItem() == 1);
        AddressFormFragment.cityField.setText("Jaipur");
        AddressFormFragment.stateField.setText("Rajasthan");
        AddressFormFragment.pinField.setText("302001");
        page(form, AddressFormFragment.class).findViewById(R.id.next).performClick();
        AppTestSupport.waitFor(() -> StepFormTabFragment.viewPager.getCurrentItem() == 2);
        // Page 2 is skipped by setting the pager to 3 directly, and the bank page is looked up
        // only once its view exists.
        StepFormTabFragment.viewPager.setCurrentItem(3);
        AppTestSupport.waitFor(() -> page(form, OnboardingFormFragment.class) != null);
        View bank = page(form, OnboardingFormFragment.class);
        ((EditText) bank.findViewById(R.id.amountRangeTv)).setText("Ravi Kumar");
        ((EditText) bank.findViewById(R.id.bankName)).setText("State Bank of India");
        ((EditText) bank.findViewById(R.id.branchName)).setText("Jaipur Main");
        ((EditText) bank.findViewById(R.id.accountNumber)).setText("30012345678");
        ((EditText) bank.findViewById(R.id.IfscCode)).setText("SBIN0000001");
        // The last next submits the form, and the form finishes once the submission is accepted.
        bank.findViewById(R.id.next).performClick();
        AppTestSupport.waitFor(form::isFinishing);
        return form;
    }

    private static View page(stepform form, Class<? extends Fragment> type)
    {
        // Pages are child fragments of the tab fragment in frmlayout; a page with no view yet is
        // skipped, and null lets callers poll until it appears.
        Fragment tabs = form.getSupportFragmentManager().findFragmentById(R.id.frmlayout);
        for (Fragment page : tabs.getChildFragmentManager().getFragments())
            if (type.isInstance(page) && page.getView() != null) return page.getView();
        return null;
    }

    /** AepsMainActivity as activity_aeps opens it, with the Mantra device picked from the device dialog. */
    private static AepsMainActivity transactionScreen()
    {
        // Latitude and longitude travel as strings, in the same form the home test reads from the
        // intent that activity_aeps starts.
        Intent open = new Intent().putExtra("latitude", "26.9124").putExtra("longitude", "75.7873");
        AepsMainActivity screen = Robolectric.buildActivity(AepsMainActivity.class, open).setup().get();
        // Setup opens the device dialog, and clicking its first entry picks the device that
        // deviceName then shows; without this no device is chosen and nothing is captured.
        ListView devices = AepsMainActivity.DeviceListDialog.deviceListView;
        devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
        assertEquals("Mantra", text(screen, R.id.deviceName));
        return screen;
    }

    /** Picks the first bank of SelectBank's list for the screen. */
    private static void pickBank(AepsMainActivity screen, String bankType)
    {
        // BankLayout starts SelectBank for a result, with a bankType extra that follows the
        // transaction chosen so far.
        screen.findViewById(R.id.BankLayout).performClick();
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        while (shadow.getNextStartedActivity() != null) ;   // the request is also among the started activities
        assertEquals(SelectBank.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(bankType, request.intent.getStringExtra("bankType"));
        // SelectBank runs on its own from the request intent; its list loads asynchronously, so
        // the test waits for the adapter.
        SelectBank select = Robolectric.buildActivity(SelectBank.class, request.intent).setup().get();
        ListView banks = select.findViewById(R.id.list);
        AppTestSupport.waitFor(() -> banks.getAdapter() != null);
        banks.performItemClick(null, 0, 0);
        // SelectBank's result is handed back to the screen, which then shows the chosen bank's
        // name.
        shadow.receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    private static void fill(AepsMainActivity screen, int type, String aadhaar, String mobile, String amount)
    {
        // The type button is clicked first so that the fields and proceed apply to that
        // transaction; types that take no amount are given an empty one.
        screen.findViewById(type).performClick();
        ((EditText) screen.findViewById(R.id.AadharNumberEditText)).setText(aadhaar);
        ((EditText) screen.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) screen.findViewById(R.id.edit_amount)).setText(amount);
        screen.findViewById(R.id.btn_proceed).performClick();
    }

    /** Answers the capture request with the RD-service stand-in; the receipt screen the reply opens. */
    private static Intent capture(AepsMainActivity screen, Class<?> receipt)
    {
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        while (shadow.getNextStartedActivity() != null) ;   // the request is also among the started activities
        // The request must be the RD fingerprint CAPTURE action, addressed to MANTRA_PACKAGE.
        assertEquals("in.gov.uidai.rdservice.fp.CAPTURE", request.intent.getAction());
        assertEquals(PrefKeys.MANTRA_PACKAGE, request.intent.getPackage());
        // CaptureActivity gets a copy of the request and sets a result; that result is delivered
        // back as the RD app's answer, and the screen then starts the receipt.
        Activity rd = Robolectric.buildActivity(CaptureActivity.class, new Intent(request.intent)).setup().get();
        shadow.receiveResult(request.intent, shadowOf(rd).getResultCode(), shadowOf(rd).getResultIntent());
        return nextStarted(screen, receipt);
    }

    @Test
    public void homeShowsTheAepsBalanceAndRoutesByTheOnboardingState()
    {
        activity_aeps home = checkOnboarding();
        // The balance arrives asynchronously; 800.00 is RT1001's starting AEPS balance, which
        // later amounts build on.
        AppTestSupport.waitFor(() -> text(home, R.id.bal).equals("₹ 800.00"));
        assertEquals("₹ 800.00", text(home, R.id.bal));
        // Before onboarding, the check routes to stepform.
        nextStarted(home, stepform.class);

        onboardAndKyc();
        Intent transaction = nextStarted(checkOnboarding(), AepsMainActivity.class);
        assertEquals("26.9124", transaction.getStringExtra("latitude"));
        // Onboarding leaves a BC id in the Mypreference preferences.
        assertEquals("BCRT1001", RuntimeEnvironment.getApplication().getSharedPreferences("Mypreference", 0).getString(PrefKeys.BC_ID, null));
    }

    @Test
    public void aepsScreensAskForADeniedLocationOnce()
    {
        deniedLocationIsAskedForOnce(activity_aeps.class, null);
        deniedLocationIsAskedForOnce(AepsMainActivity.class, new Intent());
    }

    @Test
    public void aDocumentPickedBeforeTheStepFormIsRecreatedIsStillSent()
    {
        ActivityController<stepform> form = Robolectric.buildActivity(stepform.class).setup();
        // A picked document arrives as request 11; after recreate, its URI is still in
        // documentData, ready for the submission.
        form.get().onActivityResult(11, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://media/pan.jpg")));
        form.recreate();
        assertEquals("content://media/pan.jpg", stepform.documentData);
    }

    @Test
    public void onboardingSubmitsTheStepForm()
    {
        submitStepForm();
        // detailsValid together with the pager on page 3 shows that the last page's check passed.
        assertTrue(OnboardingFormFragment.detailsValid);
        assertEquals(3, StepFormTabFragment.viewPager.getCurrentItem());
        // the entries of every step went with it (the stand-in refuses a submission without them)
        assertTrue(stepform.onboardingData, stepform.onboardingData.contains("\"AadharNumber\":\"" + AADHAAR + "\""));
        // The submitted JSON holds entries from the first, second and last pages.
        assertTrue(stepform.onboardingData, stepform.onboardingData.contains("\"CityName\":\"Jaipur\""));
        assertTrue(stepform.onboardingData, stepform.onboardingData.contains("\"IfscCode\":\"SBIN0000001\""));
        // The server now answers that RT1001 is onboarded, so the check goes on to
        // AepsMainActivity.
        nextStarted(checkOnboarding(), AepsMainActivity.class);
    }

    @Test
    public void aepsBalanceMovesToTheMainWallet()
    {
        ActivityController<activity_aeps> controller = Robolectric.buildActivity(activity_aeps.class).setup();
        activity_aeps home = controller.get();
        home.findViewById(R.id.wallet).performClick();
        activity_aeps.WalletTransferDialog.amountEt.setText("300");
        // Moving 300 leaves 800 − 300 = 500 in the AEPS wallet and raises main to 2800; the home
        // then opens Dashboard.
        activity_aeps.WalletTransferDialog.transferBtn.performClick();
        nextStarted(home, Dashboard.class);
        Store store = AppTestSupport.server().store();
        assertEquals("500.00", Store.amount(store.wallet("RT1001").aeps));
        assertEquals("2800.00", Store.amount(store.wallet("RT1001").main));

        // back on the AEPS home, the balance is asked again, and the wallet dialog shows the new one
        controller.pause().resume();
        AppTestSupport.waitFor(() -> text(home, R.id.bal).equals("₹ 500.00"));
        home.findViewById(R.id.wallet).performClick();
        assertEquals("₹ 500.00", activity_aeps.WalletTransferDialog.balance_tv.getText().toString());
        activity_aeps.WalletTransferDialog.amountEt.setText("900");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // 900 is more than the 500 left, so the transfer is refused.
        activity_aeps.WalletTransferDialog.transferBtn.performClick();
        AppTestSupport.waitFor(() -> messages(home).contains("Insufficient AEPS balance"));
        assertTrue(messages(home).contains("Insufficient AEPS balance"));
    }

    @Test
    public void balanceAndOnboardingAnsweredWithAnHttpErrorLeaveTheHomeUsable()
    {
        boolean[] balanceAsked = {false};
        // Routes that return null replace the server's answers to GetBalance and IsUserOnboard;
        // the flag proves the balance request was really made.
        AppTestSupport.server().route("GetBalance", request -> { balanceAsked[0] = true; return null; });
        AppTestSupport.server().route("IsUserOnboard", request -> null);
        activity_aeps home = Robolectric.buildActivity(activity_aeps.class).setup().get();
        AppTestSupport.waitFor(() -> balanceAsked[0]);
        home.findViewById(R.id.new_transaction).performClick();
        // After the failed check, the loader must hide and the window must take touches again, or
        // the home would stay blocked.
        AppTestSupport.waitFor(() -> home.findViewById(R.id.loader).getVisibility() == View.GONE);
        assertEquals(View.GONE, home.findViewById(R.id.loader).getVisibility());
        assertEquals(0, home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        assertEquals("₹ 800.00", text(home, R.id.bal));
    }

    @Test
    public void cashWithdrawalByFingerprintOpensItsReceiptAndCreditsTheAepsWalletWithTheSlabsCommission()
    {
        onboardAndKyc();
        AepsMainActivity screen = transactionScreen();
        pickBank(screen, "AEPS");
        assertEquals("State Bank of India", text(screen, R.id.editTextTextPersonName));
        fill(screen, R.id.withdraw_btn, AADHAAR, "9876543210", "5000");
        Aeps_balance_receipt receipt = Robolectric.buildActivity(Aeps_balance_receipt.class, capture(screen, Aeps_balance_receipt.class)).setup().get();

        assertEquals("Cash Withdrawal", text(receipt, R.id.title));
        assertEquals("₹ 5000.00", text(receipt, R.id.amt));
        assertEquals("₹ 5000.00", text(receipt, R.id.bal));
        assertEquals("9876543210", text(receipt, R.id.mob));
        Store store = AppTestSupport.server().store();
        // RT1001's slab gives 0.30 % on a withdrawal of 3001-10000
        assertEquals("5815.00", Store.amount(store.wallet("RT1001").aeps));
        // The transaction at index 1 of RT1001's list carries the customer's mobile number as its
        // remark.
        assertEquals("9876543210", store.transactions("RT1001").get(1).remark);
    }

    @Test
    public void cashWithdrawalAnsweredWithAnHttpErrorShowsAMessageAndFreesTheScreen()
    {
        onboardAndKyc();
        // Only CashWithdrawal answers null; onboarding and eKYC have already gone through.
        AppTestSupport.server().route("CashWithdrawal", request -> null);
        AepsMainActivity screen = transactionScreen();
        pickBank(screen, "AEPS");
        fill(screen, R.id.withdraw_btn, AADHAAR, "9876543210", "5000");
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        Activity rd = Robolectric.buildActivity(CaptureActivity.class, new Intent(request.intent)).setup().get();
        shadow.receiveResult(request.intent, shadowOf(rd).getResultCode(), shadowOf(rd).getResultIntent());
        AppTestSupport.waitFor(() -> messages(screen).contains("Something went wrong, please try again"));
        assertTrue(messages(screen).contains("Something went wrong, please try again"));
        // The error path must hide the loader and clear FLAG_NOT_TOUCHABLE so that the screen can
        // be used again.
        assertEquals(View.GONE, screen.findViewById(R.id.loader).getVisibility());
        assertEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void balanceEnquiryShowsTheAccountBalance()
    {
        onboardAndKyc();
        AepsMainActivity screen = transactionScreen();
        pickBank(screen, "AEPS");
        fill(screen, R.id.checkBal, AADHAAR, "9876543210", "");
        Aeps_balance_receipt receipt = Robolectric.buildActivity(Aeps_balance_receipt.class, capture(screen, Aeps_balance_receipt.class)).setup().get();
        assertEquals("Balance Enquiry", text(receipt, R.id.title));
        // The receipt shows a balance of 10000.00, which the mini statement later shows less 250;
        // both texts must be laid out with a width.
        assertEquals("₹ 10000.00", text(receipt, R.id.bal));
        assertTrue(receipt.findViewById(R.id.bal).getWidth() > 0 && receipt.findViewById(R.id.bank).getWidth() > 0);
    }

    @Test
    public void aadhaarPayThenMiniStatementListsTheDebit()
    {
        onboardAndKyc();
        AepsMainActivity pay = transactionScreen();
        // Choosing cash_deposit before picking the bank makes SelectBank ask for APAY banks.
        pay.findViewById(R.id.cash_deposit).performClick();
        pickBank(pay, "APAY");
        fill(pay, R.id.cash_deposit, AADHAAR, "9876543210", "250");
        Aeps_balance_receipt paid = Robolectric.buildActivity(Aeps_balance_receipt.class, capture(pay, Aeps_balance_receipt.class)).setup().get();
        assertEquals("Aadhaar Pay", text(paid, R.id.title));

        AepsMainActivity statement = transactionScreen();
        statement.findViewById(R.id.miniStatement).performClick();
        pickBank(statement, "AEPS");
        fill(statement, R.id.miniStatement, AADHAAR, "9876543210", "");
        AepsMiniStatement mini = Robolectric.buildActivity(AepsMiniStatement.class, capture(statement, AepsMiniStatement.class)).setup().get();
        // 10000 less the 250 Aadhaar Pay debit leaves 9750.00; the debit is the first row, marked
        // Dr.
        assertEquals("₹ 9750.00", text(mini, R.id.bal));
        RecyclerView rows = mini.findViewById(R.id.list);
        assertEquals(2, rows.getAdapter().getItemCount());
        View first = rows.getLayoutManager().findViewByPosition(0);
        assertTrue(rows.getHeight() > 0 && first.getHeight() > 0);
        assertEquals("250.00 Dr", ((TextView) first.findViewById(R.id.txt_amount)).getText().toString());
    }

    @Test
    public void historyAndLedgerListWhatWasRecorded()
    {
        Store store = AppTestSupport.server().store();
        // Records a 500 AEPS withdrawal straight into the store, so that history and ledger each
        // have one known entry.
        store.record("RT1001", "aeps", "AEPS Cash Withdrawal", AADHAAR, "State Bank of India", new BigDecimal("500.00"), "Success", "9876543210");
        activity_aeps home = Robolectric.buildActivity(activity_aeps.class).setup().get();

        home.findViewById(R.id.history).performClick();
        aeps_history history = Robolectric.buildActivity(aeps_history.class, nextStarted(home, aeps_history.class)).setup().get();
        ListView lines = history.findViewById(R.id.list);
        AppTestSupport.waitFor(() -> lines.getAdapter() != null);
        assertEquals(1, lines.getAdapter().getCount());
        assertTrue(lines.getAdapter().getItem(0).toString().contains("AEPS Cash Withdrawal | ₹ 500.00 | Success"));

        home.findViewById(R.id.ledger).performClick();
        aeps_ledger ledger = Robolectric.buildActivity(aeps_ledger.class, nextStarted(home, aeps_ledger.class)).setup().get();
        RecyclerView rows = ledger.findViewById(R.id.list);
        AppTestSupport.waitFor(() -> rows.getAdapter() != null && rows.getChildCount() > 0);
        View row = rows.getLayoutManager().findViewByPosition(0);
        assertEquals("+ ₹ 500.00", ((TextView) row.findViewById(R.id.amt)).getText().toString());
        // The ledger row shows the 500 as a credit and the balance as 800 + 500 = 1300.
        assertEquals("₹ 1300.00", ((TextView) row.findViewById(R.id.bal)).getText().toString());
    }

    @Test
    public void wrongInputIsRefusedBeforeTheFingerprintIsCaptured()
    {
        // The screen is opened directly and the device dialog is never answered, so no device is
        // picked.
        AepsMainActivity screen = Robolectric.buildActivity(AepsMainActivity.class,
                new Intent().putExtra("latitude", "26.9124").putExtra("longitude", "75.7873")).setup().get();
        pickBank(screen, "AEPS");

        // This Aadhaar number differs from AADHAAR only in its last digit, and it is refused
        // before anything else.
        fill(screen, R.id.withdraw_btn, "234567890123", "9876543210", "500");
        AppTestSupport.waitFor(() -> !messages(screen).isEmpty());
        assertEquals("Enter Valid Aadhaar Number", messages(screen).get(0));
        letTheMessageTimeOut();
        // 10001 is just above the 100-10000 range that the message names.
        fill(screen, R.id.withdraw_btn, AADHAAR, "9876543210", "10001");
        AppTestSupport.waitFor(() -> messages(screen).contains("Enter Amount between 100-10000"));
        assertTrue(messages(screen).contains("Enter Amount between 100-10000"));
        letTheMessageTimeOut();
        // no device picked: nothing is captured
        fill(screen, R.id.withdraw_btn, AADHAAR, "9876543210", "500");
        ShadowActivity.IntentForResult started = shadowOf(screen).peekNextStartedActivityForResult();
        // Either nothing was started for a result, or what was started is not the capture action.
        assertTrue(String.valueOf(started), started == null || !"in.gov.uidai.rdservice.fp.CAPTURE".equals(started.intent.getAction()));
    }

    @Test
    public void theServerRefusesTransactionsBeforeOnboarding()
    {
        // eKyc Yes skips the OTP step, but RT1001 was never onboarded on the server, so the server
        // refuses after the capture and no aeps transaction is recorded.
        activity_aeps.eKyc = "Yes";
        AepsMainActivity screen = transactionScreen();
        pickBank(screen, "AEPS");
        fill(screen, R.id.checkBal, AADHAAR, "9876543210", "");
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        while (shadow.getNextStartedActivity() != null) ;   // the request is also among the started activities
        Activity rd = Robolectric.buildActivity(CaptureActivity.class, new Intent(request.intent)).setup().get();
        shadow.receiveResult(request.intent, shadowOf(rd).getResultCode(), shadowOf(rd).getResultIntent());
        AppTestSupport.waitFor(() -> messages(screen).contains("Complete your AEPS onboarding first"));
        assertTrue(messages(screen).contains("Complete your AEPS onboarding first"));
        assertFalse(AppTestSupport.server().store().transactions("RT1001").stream().anyMatch(t -> "aeps".equals(t.wallet)));
    }
}
