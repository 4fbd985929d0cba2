/*
 * Drives Addmoney under Robolectric the way a home tile opens it, with RT1001 logged in, and
 * follows each payment route to the screen where it ends. Each test picks a gateway by clicking
 * its view and presses addmoney. It then uses started to skip past the launches in between and
 * reach the result screen it expects. It reads the main wallet from the server's store before and
 * after, to see whether money was credited. Replies from a UPI app are fed in as activity results.
 * The web gateway is followed by reading its page and passing the page's link to the WebView
 * client.
 */
package com.app.supermulti.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.AppTestSupport;
import com.app.supermulti.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Store;

/** Adding money to the wallet through Addmoney, as the home's add-money tiles open it. */
@RunWith(RobolectricTestRunner.class)
public class AddmoneyTest
{
    @Before
    public void setUp()
    {
        // Every test runs as RT1001, whose main wallet balance() reads.
        AppTestSupport.loginAs("RT1001");
    }

    /** Addmoney as a home tile opens it (the tile's text as "amount"), its gateways loaded. */
    private static Addmoney open(String amount)
    {
        // The tile text goes into the "amount" extra exactly as the tile shows it, rupee sign
        // included; open(" ") passes a blank one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Addmoney.class).putExtra("amount", amount);
        Addmoney addmoney = Robolectric.buildActivity(Addmoney.class, intent).setup().get();
        // Gateways load after setup, so the screen can only be used once the upi option has become
        // visible.
        AppTestSupport.waitFor(() -> addmoney.findViewById(R.id.upi).getVisibility() == View.VISIBLE);
        return addmoney;
    }

    private static BigDecimal balance()
    {
        // This is the main wallet as the server holds it; callers compare it with compareTo, so a
        // scale difference such as 500 against 500.00 does not count.
        return AppTestSupport.server().store().wallet("RT1001").main;
    }

    /** The next screen the activity started of this class (the UPI app it started before is passed over). */
    private static Intent started(Activity activity, Class<?> screen)
    {
        ShadowActivity shadow = shadowOf(activity);
        // This is a one-element array because the lambda can only capture an effectively final
        // variable, yet it must hand the match back.
        Intent[] found = new Intent[1];
        AppTestSupport.waitFor(() -> {
            // Takes started intents off the queue one by one and drops those of other classes
            // until one for screen appears; the intents it drops are gone for later calls.
            for (Intent intent; found[0] == null && (intent = shadow.getNextStartedActivity()) != null; )
                if (screen.getName().equals(intent.getComponent().getClassName())) found[0] = intent;
            return found[0] != null;
        });
        assertNotNull(found[0]);
        return found[0];
    }

    private static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** An installed UPI app that answers upi://pay. */
    private static void installUpiApp()
    {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "in.example.bhimpay";
        info.activityInfo.name = "in.example.bhimpay.PayActivity";
        info.activityInfo.nonLocalizedLabel = "BHIM Pay";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "in.example.bhimpay";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay")), info);
    }

    @Test
    public void payingByAnInstalledUpiAppCreditsTheWalletAndShowsTheThankYouPage()
    {
        installUpiApp();
        BigDecimal before = balance();
        Addmoney addmoney = open("\u20B9 500");
        // The field shows 500; the rupee sign and the space of the tile text are not carried into
        // it.
        assertEquals("500", Addmoney.amountField.getText().toString());
        addmoney.findViewById(R.id.upi).performClick();
        // The method is chosen before addmoney is pressed; pressing addmoney first gives "Select
        // Payment Method First", as a later test shows.
        addmoney.findViewById(R.id.addmoney).performClick();

        assertTrue(Addmoney.upiAppsDialog.isShowing());
        RecyclerView apps = Addmoney.UpiAppsDialog.appList;
        // The dialog's RecyclerView creates its rows only once it is measured and laid out;
        // without this, getChildAt(0) would return null.
        apps.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        apps.layout(0, 0, 480, 800);
        assertEquals("BHIM Pay", ((TextView) apps.getChildAt(0).findViewById(R.id.name)).getText().toString());
        apps.getChildAt(0).performClick();

        ShadowActivity shadow = shadowOf(addmoney);
        // The UPI app is started for a result, so the for-result queue is the one that is polled.
        AppTestSupport.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult upi = shadow.getNextStartedActivityForResult();
        assertEquals("in.example.bhimpay.PayActivity", upi.intent.getComponent().getClassName());
        assertEquals("supermulti@standin", upi.intent.getData().getQueryParameter("pa"));
        assertEquals("500.00", upi.intent.getData().getQueryParameter("am"));
        String orderId = upi.intent.getData().getQueryParameter("tr");

        // A key=value&... reply with responseCode 00, Status SUCCESS and the same txnRef counts as
        // paid.
        shadow.receiveResult(upi.intent, Activity.RESULT_OK, new Intent().putExtra("response",
                "txnId=UPI778899&responseCode=00&Status=SUCCESS&txnRef=" + orderId));
        Intent thankYou = started(addmoney, Thankyou_page.class);
        // UPI's charge is 0.00 %, so the wallet grows by the full 500.
        assertEquals(0, before.add(new BigDecimal("500")).compareTo(balance()));

        Thankyou_page page = Robolectric.buildActivity(Thankyou_page.class, thankYou).setup().get();
        assertEquals("Transaction Success", text(page, R.id.status_txt));
        assertEquals("Transaction ID: UPI778899", text(page, R.id.pid));
        assertEquals("\u20B9 500.00", text(page, R.id.rqamt));
    }

    @Test
    public void thePaytmStandInLeavesTheOrderUnpaid()
    {
        BigDecimal before = balance();
        Addmoney addmoney = open("\u20B9 1000");
        addmoney.findViewById(R.id.paytm).performClick();
        addmoney.findViewById(R.id.addmoney).performClick();

        // No UPI app is installed here; the paytm route ends on Payment_gateway_thankyou with
        // TXN_FAILURE, and the wallet is unchanged.
        Intent result = started(addmoney, Payment_gateway_thankyou.class);
        assertEquals("TXN_FAILURE", result.getStringExtra("PaymentStatus"));
        assertEquals(0, before.compareTo(balance()));
        Payment_gateway_thankyou page = Robolectric.buildActivity(Payment_gateway_thankyou.class, result).setup().get();
        assertEquals("Transaction Failed", text(page, R.id.status_txt));
        // The page shows 1015.00, which is 15 above the 1000 entered.
        assertEquals("\u20B9 1015.00", text(page, R.id.rqamt));
    }

    @Test
    public void theUpiGatewayPageTakesNoPaymentAndReturnsToTheFailedResult() throws Exception
    {
        BigDecimal before = balance();
        Addmoney addmoney = open("\u20B9 200");
        addmoney.findViewById(R.id.upigateway).performClick();
        addmoney.findViewById(R.id.addmoney).performClick();

        Intent web = started(addmoney, WebViewActivity.class);
        WebViewActivity gateway = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        WebView view = gateway.findViewById(R.id.webview);
        String url = web.getStringExtra("url");
        // The WebView loads exactly the url extra that the gateway screen was started with.
        assertEquals(url, shadowOf(view).getLastLoadedUrl());

        // the page the WebView shows, and the link back to the app that it offers
        String page;
        // The same page is fetched from its url outside the WebView, so that its content can be
        // searched.
        try (InputStream in = new URL(url).openStream())
        {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The first href in the page is taken as the link back to the app.
        Matcher back = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        assertTrue(back.find());
        // true means the client handles the link itself instead of letting the WebView load it;
        // handling it starts Thankyou_upigateway from the gateway screen.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, back.group(1)));

        Thankyou_upigateway result = Robolectric.buildActivity(Thankyou_upigateway.class, started(gateway, Thankyou_upigateway.class)).setup().get();
        // The failure text names 201.00, which is 1 above the 200 entered.
        assertEquals("Transaction Failed for \u20B9 201.00", text(result, R.id.status_txt));
        assertEquals(0, before.compareTo(balance()));
    }

    @Test
    public void onlyActiveGatewaysShowWithTheirChargesAndAMethodAndAmountAreAsked()
    {
        // The amount is blank, so the amount check can be reached once the method check passes.
        Addmoney addmoney = open(" ");
        assertEquals(View.VISIBLE, addmoney.findViewById(R.id.upigateway).getVisibility());
        // Only active gateways stay visible; cashfree and razorpay are hidden here.
        assertEquals(View.GONE, addmoney.findViewById(R.id.cashfree).getVisibility());
        assertEquals(View.GONE, addmoney.findViewById(R.id.razorpay).getVisibility());
        RecyclerView charges = addmoney.findViewById(R.id.rv_charges);
        // The adapter holds three charge rows, one for each gateway listed.
        assertEquals(3, charges.getAdapter().getItemCount());
        // each gateway's charge is shown as a row of the list (laid out, not only counted)
        AppTestSupport.waitFor(() -> charges.getChildCount() == 3);
        View firstCharge = charges.getChildAt(0);
        assertTrue(firstCharge.getWidth() > 0 && firstCharge.getHeight() > 0);
        assertEquals("UPI", ((TextView) firstCharge.findViewById(R.id.pgname)).getText().toString());
        // The first row is UPI at 0.00 %, which matches a UPI payment crediting the whole amount.
        assertEquals("0.00 %", ((TextView) firstCharge.findViewById(R.id.charge)).getText().toString());

        // With no method picked, the method message comes first; after upi is picked, the blank
        // amount gives the amount message, spelled as the app shows it.
        addmoney.findViewById(R.id.addmoney).performClick();
        AppTestSupport.waitFor(() -> messages(addmoney).contains("Select Payment Method First"));
        assertTrue(messages(addmoney).contains("Select Payment Method First"));
        addmoney.findViewById(R.id.upi).performClick();
        addmoney.findViewById(R.id.addmoney).performClick();
        AppTestSupport.waitFor(() -> messages(addmoney).contains("Pleas enter amount"));
        assertTrue(messages(addmoney).contains("Pleas enter amount"));
    }

    @Test
    public void aUpiReplyIsTakenOnceAndAFailedOneCreditsNothing()
    {
        installUpiApp();
        BigDecimal before = balance();
        Addmoney addmoney = open("\u20B9 300");
        addmoney.findViewById(R.id.upi).performClick();
        addmoney.findViewById(R.id.addmoney).performClick();
        RecyclerView apps = Addmoney.UpiAppsDialog.appList;
        apps.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        apps.layout(0, 0, 480, 800);
        apps.getChildAt(0).performClick();
        ShadowActivity shadow = shadowOf(addmoney);
        AppTestSupport.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult upi = shadow.getNextStartedActivityForResult();

        // This failure reply has no txnRef, yet it still fails the order and opens Thankyou_page
        // with PaymentStatus Failure.
        shadow.receiveResult(upi.intent, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=UPI1&responseCode=ZD&Status=FAILURE"));
        Intent failed = started(addmoney, Thankyou_page.class);
        assertEquals("Failure", failed.getStringExtra("PaymentStatus"));
        // A second, successful reply to the same request is refused with "This order is already
        // Failure" instead of being credited, so the balance stays where it started.
        shadow.receiveResult(upi.intent, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=UPI2&responseCode=00&Status=SUCCESS"));
        AppTestSupport.waitFor(() -> messages(addmoney).contains("This order is already Failure"));
        assertTrue(messages(addmoney).contains("This order is already Failure"));
        assertEquals(0, before.compareTo(balance()));
    }

    private static List<String> messages(Activity activity)
    {
        // Uses Mobile_verificationTest's reader for the messages shown in the window's decor view.
        return Mobile_verificationTest.shownMessages(activity.getWindow().getDecorView());
    }
}
