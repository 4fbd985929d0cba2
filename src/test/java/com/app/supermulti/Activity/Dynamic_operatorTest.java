/*
 * Drives the bill-payment flow under Robolectric, from the biller grid of Dynamic_operator to the
 * receipt started by Mobile_Recharge. A test logs in as RT1001, opens the grid for a service type,
 * and taps a biller cell. It then builds the Mobile_Recharge activity from the intent that tap
 * started, fills the fragment it hosts, and confirms the payment through a PIN dialog. The helpers
 * chain in that order: openList, then pick, then fill or type, then pin, then waitForStarted, then
 * assertPaid. assertPaid reads the store's transactions for RT1001, expecting the commission at
 * index 0 and the debit at index 1. The static lastHost passes the host from fetchAndPay to the
 * test that pays a bill twice.
 */
package com.app.supermulti.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.supermulti.AppTestSupport;
import com.app.supermulti.R;
import com.google.android.gms.vision.CameraSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;
import java.util.function.Supplier;

import app.fragments.BillFetchFragment;
import app.fragments.BillPayFragment;
import app.fragments.BillPaymentFragment;
import app.fragments.BroadbandFragment;
import app.fragments.DthConnectionFragment;
import app.fragments.DthServiceFragment;
import app.fragments.ElectricityBillFragment;
import app.fragments.ElectricityBillFragment2;
import app.fragments.ElectricityFormFragment;
import app.fragments.ElectricityFragment;
import app.fragments.ElectricityFragment2;
import app.fragments.ElectricityPaymentFragment;
import app.fragments.ElectricityPaymentFragment2;
import app.fragments.ElectricityPaymentFragment3;
import app.fragments.FastagPaymentFragment;
import app.fragments.GasBillFragment;
import app.fragments.LoanPaymentFragment;
import standin.Store;

/** The bill payments: a biller picked in Dynamic_operator, its bill fetched and paid in Mobile_Recharge's screens. */
@RunWith(RobolectricTestRunner.class)
public class Dynamic_operatorTest
{
    /**
     * Searches the FASTag grid and checks the filtered cell. The fetched due amount is typed back,
     * so the debit equals what the fetch returned.
     */
    @Test
    public void fastagBillSearchedFetchedAndPaid()
    {
        AppTestSupport.loginAs("RT1001");
        Store store = AppTestSupport.server().store();
        // Uses the direct login instead of loggedIn, then reads the store itself; the effect is
        // the same.
        Dynamic_operator list = openList("FASTag");
        ((EditText) list.findViewById(R.id.search_et)).setText("icici");
        // cell only matches text that is shown, so this proves the search kept the ICICI cell
        // visible.
        assertNotNull(cell(list, "ICICI Bank FASTag"));
        Mobile_Recharge host = pick(list, "ICICI Bank FASTag", BillFetchFragment.class);
        assertEquals("FASTag Bill", Mobile_Recharge.titleText.getText().toString());

        // The first dynamic field takes the vehicle number as the consumer number.
        fill(host, "RJ14CA1234");
        host.findViewById(R.id.login).performClick();
        // Waiting also for isResumed makes sure the payment fragment's views exist before they are
        // read or typed into.
        AppTestSupport.waitFor(() -> hosted(host) instanceof FastagPaymentFragment && hosted(host).isResumed());
        // The payment screen names the customer by the last four digits of the number, here 1234
        // from RJ14CA1234.
        assertEquals("Customer 1234", text(host, R.id.amountRangeTv));
        // The fetch left the due amount in a static field of the form fragment. It is read there
        // because the payment screen needs it typed in.
        String due = BillFetchFragment.dueAmount;
        type(host, R.id.amt2, due);
        host.findViewById(R.id.pay).performClick();
        // In the FASTag dialog, the field named amountEdit is the one that takes the transfer PIN.
        pin(FastagPaymentFragment.PinDialog.amountEdit, FastagPaymentFragment.PinDialog.transferButton);

        Intent receipt = waitForStarted(host);
        assertEquals("FASTag", receipt.getStringExtra("BillName"));
        assertEquals("Success", receipt.getStringExtra("PaymentStatus"));
        assertPaid(store, "FASTag", "ICICI Bank FASTag", due, receipt);
    }


    @Test
    public void gasBillFetchedAndPaid()
    {
        Store store = loggedIn();
        // The PIN field and button are passed as suppliers, so the dialog's static fields are read
        // only after the pay click has shown the dialog.
        Intent receipt = fetchAndPay("GAS", "Indraprastha Gas", GasBillFragment.class, BillPaymentFragment.class, "1000234567",
                () -> BillPaymentFragment.PinDialog.pinEdit, () -> BillPaymentFragment.PinDialog.transferButton);
        assertEquals("Gas", receipt.getStringExtra("BillName"));
        assertPaid(store, "GAS", "Indraprastha Gas", GasBillFragment.dueAmount, receipt);
    }

    @Test
    public void insuranceBillFetchedAndPaid()
    {
        Store store = loggedIn();
        // Insurance reuses ElectricityBillFragment as its form, so only the title and the receipt
        // tell the service apart.
        Intent receipt = fetchAndPay("Insurance", "LIC of India", ElectricityBillFragment.class, BillPayFragment.class, "4567891230",
                () -> BillPayFragment.PinDialog.amountEdit, () -> BillPayFragment.PinDialog.transferButton);
        assertEquals("Insurance", receipt.getStringExtra("BillName"));
        // The title is still checked after the payment because the host keeps the one it set when
        // the biller was picked.
        assertEquals("Insurance Bill", Mobile_Recharge.titleText.getText().toString());
        assertPaid(store, "Insurance", "LIC of India", ElectricityBillFragment.dueAmount, receipt);
    }

    @Test
    public void landlineBillFetchedAndPaid()
    {
        Store store = loggedIn();
        // Landline pairs ElectricityBillFragment2 with ElectricityPaymentFragment. The consumer
        // number keeps its leading zero as typed text.
        Intent receipt = fetchAndPay("Landline", "BSNL Landline", ElectricityBillFragment2.class, ElectricityPaymentFragment.class,
                "01412345678", () -> ElectricityPaymentFragment.PinDialog.pinEdit, () -> ElectricityPaymentFragment.PinDialog.transferButton);
        assertEquals("Landline Bill", Mobile_Recharge.titleText.getText().toString());
        assertPaid(store, "Landline", "BSNL Landline", ElectricityBillFragment2.dueAmount, receipt);
    }

    @Test
    public void electricityBillFetchedAndPaid()
    {
        Store store = loggedIn();
        Intent receipt = fetchAndPay("Electricity", "Jaipur Vidyut Vitran Nigam", ElectricityFragment2.class,
                ElectricityPaymentFragment2.class, "210987654321", () -> ElectricityPaymentFragment2.PinDialog.amountInput,
                () -> ElectricityPaymentFragment2.PinDialog.transferButton);
        assertEquals("Electricity", receipt.getStringExtra("BillName"));
        assertPaid(store, "Electricity", "Jaipur Vidyut Vitran Nigam", ElectricityFragment2.dueAmount, receipt);
    }

    @Test
    public void loanRepaymentFetchedAndPaid()
    {
        Store store = loggedIn();
        // The loan service opens the ElectricityFragment form and the LoanPaymentFragment, whose
        // dialog class is TransferPinDialog.
        Intent receipt = fetchAndPay("LoanRepayment", "Bajaj Finance", ElectricityFragment.class, LoanPaymentFragment.class,
                "LAN123456789", () -> LoanPaymentFragment.TransferPinDialog.pinEdit, () -> LoanPaymentFragment.TransferPinDialog.transferButton);
        assertEquals("Loan Repayment", Mobile_Recharge.titleText.getText().toString());
        // The debit is recorded under the service "Loan", although the grid was opened with
        // "LoanRepayment".
        assertPaid(store, "Loan", "Bajaj Finance", ElectricityFragment.dueAmount, receipt);
    }

    /** A biller that takes a typed amount: its form goes straight to the payment, which needs no fetched bill. */
    @Test
    public void electricityPaidWithoutFetch()
    {
        Store store = loggedIn();
        Mobile_Recharge host = pick(openList("Electricity"), "BSES Rajdhani", ElectricityFormFragment.class);
        assertEquals("Electricity Bill", Mobile_Recharge.titleText.getText().toString());
        // BSES takes a typed amount, so payElectricity fills the form and types 640 instead of
        // reading a fetched due amount.
        payElectricity(host, "2468");
        Intent receipt = waitForStarted(host);
        assertPaid(store, "Electricity", "BSES Rajdhani", "640", receipt);
        // Index 1 is the debit, and it carries the consumer number typed into the form.
        assertEquals("1502345678", store.transactions("RT1001").get(1).number);
    }

    /** Fills the BSES form, goes on to the payment and pays 640 with this PIN. */
    private static void payElectricity(Mobile_Recharge host, String transferPin)
    {
        // Shared by the success and wrong-PIN tests; only the PIN differs, so each test decides
        // what outcome to await.
        fill(host, "1502345678");
        host.findViewById(R.id.login).performClick();
        // The form's login click replaces it with ElectricityPaymentFragment3; typing waits until
        // that fragment is resumed.
        AppTestSupport.waitFor(() -> hosted(host) instanceof ElectricityPaymentFragment3 && hosted(host).isResumed());
        type(host, R.id.amt, "640");
        host.findViewById(R.id.pay).performClick();
        // The dialog's static fields exist only once it is built, so the wait comes before they
        // are used.
        AppTestSupport.waitFor(() -> ElectricityPaymentFragment3.PinDialog.amountEdit.isShown());
        ElectricityPaymentFragment3.PinDialog.amountEdit.setText(transferPin);
        ElectricityPaymentFragment3.PinDialog.transferButton.performClick();
    }

    /** The server checks the PIN typed for a payment without a fetch; the reply may come after the screen is left. */
    @Test
    public void electricityPaymentSendsThePinAndMayBeLeftWhileItIsSent()
    {
        Store store = loggedIn();
        // The count before paying lets the later checks see whether a debit and a commission were
        // added.
        int recorded = store.transactions("RT1001").size();
        Mobile_Recharge host = pick(openList("Electricity"), "BSES Rajdhani", ElectricityFormFragment.class);
        // 1357 differs from the 2468 the other payments use, so the server refuses it.
        payElectricity(host, "1357");
        AppTestSupport.waitFor(() -> messages(host).contains("Invalid transfer PIN"));
        assertTrue(messages(host).contains("Invalid transfer PIN"));
        // A refused PIN records nothing.
        assertEquals(recorded, store.transactions("RT1001").size());

        // The balance before the retry is kept because its change in the preferences is the only
        // sign that the late reply was handled.
        String balance = host.getSharedPreferences("Mypreference", 0).getString("currentBalance", null);
        // After the refusal the payment screen is still shown, so its pay button can be tapped
        // again with the right PIN.
        host.findViewById(R.id.pay).performClick();
        pin(ElectricityPaymentFragment3.PinDialog.amountEdit, ElectricityPaymentFragment3.PinDialog.transferButton);
        // Removing the fragment right after sending means the reply arrives with no payment screen
        // attached.
        host.getSupportFragmentManager().beginTransaction().remove(hosted(host)).commitNow();   // the user leaves before the reply
        // Waits until the reply has rewritten currentBalance, which shows the reply was handled
        // with the fragment gone.
        AppTestSupport.waitFor(() -> !balance.equals(host.getSharedPreferences("Mypreference", 0).getString("currentBalance", null)));
        // Two new rows, the commission and the debit, so the retry was recorded once.
        assertEquals(recorded + 2, store.transactions("RT1001").size());
    }

    /** A payment that the server answers with an error status keeps the payment screen, with a message. */
    @Test
    public void electricityPaymentAnsweredWithAnErrorStatusShowsAMessage()
    {
        Store store = loggedIn();
        int recorded = store.transactions("RT1001").size();
        // A handler that returns null gives the payment endpoint an error answer instead of a
        // normal reply.
        AppTestSupport.server().route("billpayment/BillPayment", request -> null);
        Mobile_Recharge host = pick(openList("Electricity"), "BSES Rajdhani", ElectricityFormFragment.class);
        payElectricity(host, "2468");
        AppTestSupport.waitFor(() -> messages(host).contains("Payment request failed. Please try again."));
        assertTrue(messages(host).contains("Payment request failed. Please try again."));
        // The error leaves the host on the payment fragment rather than moving to a receipt.
        assertTrue(hosted(host) instanceof ElectricityPaymentFragment3);
        // An error answer records no transaction.
        assertEquals(recorded, store.transactions("RT1001").size());
    }

    @Test
    public void dthConnectionFilledByAadhaarScanAndBooked()
    {
        Store store = loggedIn();
        Mobile_Recharge host = pick(openList("DTHConnection"), "Tata Play New Connection", DthConnectionFragment.class);
        // The amount field starts filled with the connection price of the picked biller, 1499.
        assertEquals("1499", text(host, R.id.amt));

        host.findViewById(R.id.scan).performClick();
        Intent scan = shadowOf(host).getNextStartedActivity();
        // The scan is started with from_ set to connection, which tells the scanner where to send
        // what it reads.
        assertEquals("connection", scan.getStringExtra("from_"));
        // The scanner needs the camera permission before it starts reading.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The text the camera source will report as the code in view, an Aadhaar print-letter XML.
        // It is reset in the finally block so later tests see no code.
        CameraSource.codeInView = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PrintLetterBarcodeData uid=\"xxxxxxxx1234\" "
                + "name=\"Asha Verma\" house=\"12\" street=\"MI Road\" vtc=\"Jaipur\" dist=\"Jaipur\" state=\"Rajasthan\" "
                + "pc=\"302001\" mobile=\"9876501234\"/>";
        try
        {
            AadharScanner scanner = Robolectric.buildActivity(AadharScanner.class, scan).setup().get();
            // The fake surface never creates itself, so each registered callback is told the
            // surface exists, which starts the scan.
            for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) scanner.findViewById(R.id.sv)).getFakeSurfaceHolder().getCallbacks())
                callback.surfaceCreated(((SurfaceView) scanner.findViewById(R.id.sv)).getHolder());
            // The scanner finishes once it has read and handed back the code.
            AppTestSupport.waitFor(scanner::isFinishing);
            assertTrue(scanner.isFinishing());
        } finally
        {
            CameraSource.codeInView = null;
        }
        assertEquals("Asha Verma", text(host, R.id.amountRangeTv));
        // The address joins house, street, vtc, dist, state and pc from the XML, in that order,
        // with commas.
        assertEquals("12,MI Road,Jaipur,Jaipur,Rajasthan,302001", text(host, R.id.address));
        assertEquals("9876501234", text(host, R.id.mobile));

        // The PIN is a field of this form, not a dialog, and login both books and pays.
        type(host, R.id.pin, "2468");
        host.findViewById(R.id.login).performClick();
        Intent receipt = waitForStarted(host);
        assertPaid(store, "DTHConnection", "Tata Play New Connection", "1499", receipt);
    }

    @Test
    public void dthConnectionAnsweredWithAnHttpErrorSaysSo()
    {
        loggedIn();
        // Replying null turns the booking request into an HTTP error.
        AppTestSupport.server().route("connection/DTHConnection", request -> null);   // the stand-in answers 404
        Mobile_Recharge host = pick(openList("DTHConnection"), "Tata Play New Connection", DthConnectionFragment.class);
        // With no scan, the name, mobile and address are typed by hand.
        type(host, R.id.amountRangeTv, "Asha Verma");
        type(host, R.id.mobile, "9876501234");
        type(host, R.id.address, "12 MI Road, Jaipur");
        type(host, R.id.pin, "2468");
        host.findViewById(R.id.login).performClick();
        AppTestSupport.waitFor(() -> messages(host).contains("Request failed, please try again"));
        assertTrue(messages(host).contains("Request failed, please try again"));
    }

    @Test
    public void billerListAnsweredWithAnHttpErrorShowsAMessageAndFreesTheScreen()
    {
        loggedIn();
        AppTestSupport.server().route("billpayment/GetBillPaymentOperator", request -> null);
        // The grid is built directly here instead of through openList, because openList waits for
        // cells that an error never produces.
        Intent intent = new Intent().setClassName("com.app.supermulti", Dynamic_operator.class.getName()).putExtra("from_", "GAS");
        Dynamic_operator list = Robolectric.buildActivity(Dynamic_operator.class, intent).setup().get();
        AppTestSupport.waitFor(() -> messages(list).contains("Something went wrong"));
        assertTrue(messages(list).contains("Something went wrong"));
        // After the error the loader must be hidden.
        assertEquals(View.GONE, list.findViewById(R.id.loader).getVisibility());
        // FLAG_NOT_TOUCHABLE must be cleared, or the screen would keep ignoring touches.
        assertEquals(0, list.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void dthServiceRequested()
    {
        Store store = loggedIn();
        // A service visit is booked through DthServiceFragment with the same name, mobile, address
        // and PIN fields as a new connection.
        Mobile_Recharge host = pick(openList("DTHService"), "Dish TV Service Visit", DthServiceFragment.class);
        assertEquals("DTH Services", Mobile_Recharge.titleText.getText().toString());
        type(host, R.id.amountRangeTv, "Ravi Kumar");
        type(host, R.id.mobile, "9414012345");
        type(host, R.id.address, "4 Station Road, Ajmer");
        type(host, R.id.pin, "2468");
        host.findViewById(R.id.login).performClick();
        Intent receipt = waitForStarted(host);
        assertPaid(store, "DTHService", "Dish TV Service Visit", "199", receipt);
        // Index 1 is the debit, and for this service its number is the mobile typed in.
        assertEquals("9414012345", store.transactions("RT1001").get(1).number);
    }

    @Test
    public void broadbandTileOfTheHomeOpensTheBroadbandBillWhoseOperatorIsPicked()
    {
        loggedIn();
        Dashboard home = Robolectric.buildActivity(Dashboard.class).setup().get();
        // The Broadband tile skips the biller grid and starts Mobile_Recharge with from_ set to
        // Broadband.
        home.findViewById(R.id.broadband).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("Broadband", intent.getStringExtra("from_"));
        Mobile_Recharge host = Robolectric.buildActivity(Mobile_Recharge.class, intent).setup().get();
        AppTestSupport.waitFor(() -> hosted(host) instanceof BroadbandFragment && hosted(host).isResumed());
        assertEquals("Broadband Bill", Mobile_Recharge.titleText.getText().toString());
        // The operator row opens the operator picker as a separate activity.
        host.findViewById(R.id.oprl).performClick();
        operator picker = Robolectric.buildActivity(operator.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView operators = picker.findViewById(R.id.rv);
        AppTestSupport.waitFor(() -> operators.getAdapter() != null);
        // The picker lists two broadband operators.
        assertEquals(2, operators.getAdapter().getCount());
        // Clicking position 1 picks the second operator. It writes its name into the host and sets
        // the static Mobile_Recharge.operatorCode, here 32 for JioFiber.
        operators.performItemClick(operators.getAdapter().getView(1, null, operators), 1, 1);
        assertEquals("JioFiber", text(host, R.id.operator));
        assertEquals("32", Mobile_Recharge.operatorCode);
        assertTrue(picker.isFinishing());
    }

    /** The fetch refuses a consumer number that does not fit the biller; a fetched bill is paid once. */
    @Test
    public void fetchRefusesAWrongNumberAndABillIsPaidOnce()
    {
        Store store = loggedIn();
        Mobile_Recharge host = pick(openList("GAS"), "Indraprastha Gas", GasBillFragment.class);
        // "12-34" is refused by the fetch, and the form stays shown with a message.
        fill(host, "12-34");
        host.findViewById(R.id.login).performClick();
        AppTestSupport.waitFor(() -> messages(host).contains("Enter valid BP Number"));
        assertTrue(messages(host).contains("Enter valid BP Number"));
        assertTrue(hosted(host) instanceof GasBillFragment);

        Intent receipt = fetchAndPay("GAS", "Indraprastha Gas", GasBillFragment.class, BillPaymentFragment.class, "1000234567",
                () -> BillPaymentFragment.PinDialog.pinEdit, () -> BillPaymentFragment.PinDialog.transferButton);
        assertEquals("Success", receipt.getStringExtra("PaymentStatus"));
        // The count after the first payment is the baseline for the repeated tap.
        int recorded = store.transactions("RT1001").size();
        // a second tap on the payment screen sends the paid bill's reference again
        Mobile_Recharge host2 = lastHost;
        // Runs two seconds of main-looper time, so work posted during the first payment is done
        // before the second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        host2.findViewById(R.id.pay).performClick();
        pin(BillPaymentFragment.PinDialog.pinEdit, BillPaymentFragment.PinDialog.transferButton);
        AppTestSupport.waitFor(() -> messages(host2).contains("Bill already paid or not found, fetch it again"));
        assertTrue(messages(host2).contains("Bill already paid or not found, fetch it again"));
        // The repeated payment adds no transaction.
        assertEquals(recorded, store.transactions("RT1001").size());
    }

    // ---- helpers ----

    /** The host of the last fetchAndPay, still showing its payment screen. */
    private static Mobile_Recharge lastHost;

    /**
     * Logs in as RT1001, the user every assertion here reads, and returns the server's store.
     */
    private static Store loggedIn()
    {
        AppTestSupport.loginAs("RT1001");
        return AppTestSupport.server().store();
    }

    /** Picks the biller, fetches the bill of the consumer number and pays its due amount with the transfer PIN. */
    private static Intent fetchAndPay(String type, String biller, Class<? extends Fragment> form, Class<? extends Fragment> payScreen,
                                      String consumer, Supplier<EditText> pinEdit, Supplier<View> pinButton)
    {
        // Works for any biller whose form fetches a bill and whose payment screen shows "Customer"
        // and the last four digits.
        Mobile_Recharge host = pick(openList(type), biller, form);
        fill(host, consumer);
        host.findViewById(R.id.login).performClick();
        AppTestSupport.waitFor(() -> payScreen.isInstance(hosted(host)) && hosted(host).isResumed());
        // For example, consumer 1000234567 must show "Customer 4567".
        assertEquals("Customer " + consumer.substring(consumer.length() - 4), text(host, R.id.amountRangeTv));
        host.findViewById(R.id.pay).performClick();
        pin(pinEdit.get(), pinButton.get());
        Intent receipt = waitForStarted(host);
        lastHost = host;
        // Every fetched payment ends on Thankyou_recharge, and its extras are what the callers
        // check.
        assertEquals(Thankyou_recharge.class.getName(), receipt.getComponent().getClassName());
        return receipt;
    }

    /**
     * Waits for the adapter and at least one laid-out child. Without the wait, a lookup in the
     * grid could miss cells not yet bound.
     */
    private static Dynamic_operator openList(String type)
    {
        Intent intent = new Intent().setClassName("com.app.supermulti", Dynamic_operator.class.getName()).putExtra("from_", type);
        Dynamic_operator list = Robolectric.buildActivity(Dynamic_operator.class, intent).setup().get();
        AppTestSupport.waitFor(() -> list.recyclerView.getAdapter() != null && list.recyclerView.getChildCount() > 0);
        return list;
    }

    /** Taps the biller's cell and opens the screen it starts, as the app does. */
    private static Mobile_Recharge pick(Dynamic_operator list, String biller, Class<? extends Fragment> screen)
    {
        // The text cell itself is not clickable; the loop climbs to the card root, whose id is
        // R.id.recyclerview, lowercase v, unlike the grid's R.id.recyclerView. The biller must be
        // shown, or cell returns null and this throws.
        View card = cell(list, biller);
        while (card.getId() != R.id.recyclerview) card = (View) card.getParent();
        card.performClick();
        // Tapping a card finishes the grid and starts Mobile_Recharge.
        assertTrue(list.isFinishing());
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(Mobile_Recharge.class.getName(), next.getComponent().getClassName());
        Mobile_Recharge host = Robolectric.buildActivity(Mobile_Recharge.class, next).setup().get();
        AppTestSupport.waitFor(() -> screen.isInstance(hosted(host)) && hosted(host).isResumed());
        assertTrue(screen.isInstance(hosted(host)));
        // The host shows the picked biller's name in its operator field.
        assertEquals(biller, text(host, R.id.operator));
        return host;
    }

    /** The grid cell showing this text, or null. */
    private static View cell(Activity activity, String text)
    {
        // Runs 20 ms of main-looper time first, so a pending filter or layout pass has updated the
        // grid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return find(activity.findViewById(R.id.recyclerView), text);
    }

    private static View find(View view, String text)
    {
        // Depth-first, returning the first shown TextView with exactly this text. isShown skips
        // hidden views that still hold the text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Types the consumer number into the first field the form built for the biller's parameters. */
    private static void fill(Activity host, String consumer)
    {
        // dyn_ll holds the input fields the form built from the biller's parameters; the consumer
        // number goes into the first.
        firstField(host.findViewById(R.id.dyn_ll)).setText(consumer);
    }

    /**
     * Depth-first over children in order. It returns null when no EditText is found, and fill then
     * throws.
     */
    private static EditText firstField(View view)
    {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            EditText found = firstField(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Types the transfer PIN into the shown PIN dialog and sends it. */
    private static void pin(EditText pinEdit, View transferButton)
    {
        AppTestSupport.waitFor(() -> pinEdit.isShown());
        // 2468 is the transfer PIN the server accepts for RT1001.
        pinEdit.setText("2468");
        transferButton.performClick();
    }

    private static void assertPaid(Store store, String service, String biller, String amount, Intent receipt)
    {
        List<Store.Txn> txns = store.transactions("RT1001");
        // Index 1 is the debit; index 0, checked last, is its commission.
        Store.Txn debit = txns.get(1);
        assertEquals(service, debit.service);
        assertEquals(biller, debit.operator);
        // A debit is stored as a negative amount. compareTo ignores scale, so "640" negated to
        // -640 matches a stored -640.00.
        assertEquals(0, new BigDecimal(amount).negate().compareTo(debit.amount));
        // The receipt's TransactionId must be the id of that debit row.
        assertEquals(debit.id, receipt.getStringExtra("TransactionId"));
        assertEquals("Commission", txns.get(0).service);
    }

    private static Fragment hosted(Mobile_Recharge host)
    {
        // Every screen of Mobile_Recharge is hosted in R.id.container.
        return host.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void type(Activity activity, int id, String text)
    {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent waitForStarted(Activity activity)
    {
        // A one-slot array lets the lambda keep the intent it consumed. getNextStartedActivity
        // removes what it returns, so a second call would give nothing.
        Intent[] started = new Intent[1];
        AppTestSupport.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        return started[0];
    }

    private static List<String> messages(Activity activity)
    {
        // Collects the messages shown in the decor view, using the reader from
        // Mobile_verificationTest.
        return Mobile_verificationTest.shownMessages(activity.getWindow().getDecorView());
    }
}
