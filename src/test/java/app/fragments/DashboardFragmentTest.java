/*
 * Drives Dashboard's logged-in home under Robolectric against the server from AppTestSupport.
 * home() logs a user in, builds Dashboard, takes the fragment in the dashboard container and waits
 * until the balance row shows. The tests compare the shown balance with the server's wallet before
 * and after a recharge, answer the balance call with an error, and check which activity and extras
 * each tile starts. They also pay the pending ID charge through its dialog, scroll to load the
 * categories, and look for the Add Money hint. The controller field keeps the built activity, so
 * started() and the lifecycle calls reach it.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Addmoney;
import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Activity.Dynamic_operator;
import com.app.supermulti.Activity.Google_play;
import com.app.supermulti.Activity.MAtm.M_Atm;
import com.app.supermulti.Activity.Mobile_Recharge;
import com.app.supermulti.Activity.Mobile_verificationTest;
import com.app.supermulti.Activity.Notification;
import com.app.supermulti.Activity.Pan_card;
import com.app.supermulti.Activity.Payout;
import com.app.supermulti.Activity.Product_list;
import com.app.supermulti.Activity.QRCode;
import com.app.supermulti.Activity.Remitter_number;
import com.app.supermulti.Activity.activity_aeps;
import com.app.supermulti.Activity.operator;
import com.app.supermulti.AppTestSupport;
import com.app.supermulti.Dto.Request.getmobilerecharge_dto;
import com.app.supermulti.Dto.Response.getmobilerechargeres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.network.ApiService;
import standin.Store;

/** The logged-in home: Dashboard's home tab after login. */
@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest
{
    /**
     * Set by home(), so home() must run before started() or the pause and resume in the recharge
     * test.
     */
    private ActivityController<Dashboard> controller;

    /** The home as the launcher shows it to a logged-in user, its balance refreshed from the server. */
    private DashboardFragment home(String userId)
    {
        AppTestSupport.loginAs(userId);
        controller = Robolectric.buildActivity(Dashboard.class).setup();
        DashboardFragment home = (DashboardFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.dashboard_container);
        assertNotNull(home);
        // The balance row turning visible is the sign that the balance answer has been handled, so
        // tests start from a loaded home.
        AppTestSupport.waitFor(() -> home.getView().findViewById(R.id.blnc).getVisibility() == View.VISIBLE);
        return home;
    }

    private static String text(View root, int id)
    {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static BigDecimal balance(String userId)
    {
        // Reads the wallet straight from the server's store, so the checks compare the screen
        // against the server rather than against the screen.
        return AppTestSupport.server().store().wallet(userId).main;
    }

    private Intent started()
    {
        // Robolectric hands out started intents in order and removes each one it returns, so in
        // the tile loops every click must start exactly one activity, or the next check reads the
        // wrong intent.
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void theHomeShowsTheServersBalanceAfterARechargeMadeInTheSameRun() throws Exception
    {
        // This session's authentication key and token number are used for the direct recharge call
        // below.
        Store.Session session = AppTestSupport.loginAs("RT1001");
        View root = home("RT1001").getView();
        assertEquals("\u20B9 " + Store.amount(balance("RT1001")), text(root, R.id.balance));
        assertEquals("Ravi Kumar", text(root, R.id.amountRangeTv));

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", session.authoKey);
        // The recharge goes straight through the app's Retrofit client, so the server debits the
        // wallet while the home still shows the old balance.
        getmobilerechargeres_dto recharge = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class)
                .mobileRecharge(headers, new getmobilerecharge_dto(new getmobilerecharge_dto.MOBILEAPPLICATION(
                        "RT1001", "9876543210", "1", "299", "1", "2468", session.tokenNumber))).execute().body();
        assertEquals("Success", recharge.getMOBILEAPPLICATION().getResponse());

        // A pause and resume is expected to make the home fetch the balance again; the expected
        // text is built after the recharge, so it holds the debited amount.
        controller.pause().resume();
        String expected = "\u20B9 " + Store.amount(balance("RT1001"));
        AppTestSupport.waitFor(() -> expected.equals(text(root, R.id.balance)));
        assertEquals(expected, text(root, R.id.balance));
    }

    @Test
    public void aBalanceAnsweredWithAnHttpErrorLeavesTheHomeUsable()
    {
        // A handler that returns null for GetBalance makes the call fail; the home must still end
        // with its loader hidden.
        AppTestSupport.server().route("GetBalance", request -> null);   // the stand-in answers 404
        View root = home("RT1001").getView();
        assertEquals(View.GONE, root.findViewById(R.id.loaderSmall).getVisibility());
    }

    @Test
    public void eachTileOpensItsScreen()
    {
        View root = home("RT1001").getView();
        // Each row holds the tile's view id, the activity it must start, and the expected "from_"
        // extra, or null where that extra is not checked.
        Object[][] tiles = {
                {R.id.aeps, activity_aeps.class, null}, {R.id.payout, Payout.class, null},
                {R.id.scanll, QRCode.class, null}, {R.id.microatm, M_Atm.class, null},
                {R.id.money, Remitter_number.class, null}, {R.id.googleplay, Google_play.class, "GooglePlay"},
                {R.id.prepaid, Mobile_Recharge.class, "Prepaid"}, {R.id.postpaid, Mobile_Recharge.class, "Postpaid"},
                {R.id.dth, operator.class, "DTH"}, {R.id.fastag_, Dynamic_operator.class, "FASTag"},
                {R.id.dth_ser, Dynamic_operator.class, "DTHService"}, {R.id.dth_conn, Dynamic_operator.class, "DTHConnection"},
                {R.id.electricity, Dynamic_operator.class, "Electricity"}, {R.id.gas, Dynamic_operator.class, "GAS"},
                {R.id.loan_, Dynamic_operator.class, "LoanRepayment"}, {R.id.landline, Dynamic_operator.class, "Landline"},
                {R.id.insurance, Dynamic_operator.class, "Insurance"}, {R.id.pan, Pan_card.class, null},
                {R.id.bell, Notification.class, null},
        };
        for (Object[] tile : tiles)
        {
            root.findViewById((Integer) tile[0]).performClick();
            Intent intent = started();
            // The class serves as the failure message, so a tile whose click started nothing is
            // named.
            assertNotNull(String.valueOf(tile[1]), intent);
            assertEquals(((Class<?>) tile[1]).getName(), intent.getComponent().getClassName());
            if (tile[2] != null) assertEquals(tile[2], intent.getStringExtra("from_"));
        }
        // no tile is shown for a service that nothing opens
        for (int unwired : new int[]{R.id.hotel, R.id.cv3, R.id.cv4}) assertEquals(View.GONE, root.findViewById(unwired).getVisibility());
        // Each Add Money shortcut passes its amount text in the "amount" extra; the fourth passes
        // a single space.
        Object[][] amounts = {{R.id.add1, "\u20B9 500"}, {R.id.add2, "\u20B9 1000"}, {R.id.add3, "\u20B9 2000"}, {R.id.add4, " "}};
        for (Object[] add : amounts)
        {
            root.findViewById((Integer) add[0]).performClick();
            Intent intent = started();
            assertEquals(Addmoney.class.getName(), intent.getComponent().getClassName());
            assertEquals(add[1], intent.getStringExtra("amount"));
        }
    }

    @Test
    public void payingThePendingIdChargeDebitsTheWalletOnceAndCelebrates()
    {
        // Read before the home opens, so the later checks prove that exactly 295 was taken: for
        // example, 1000 before must leave 705.
        BigDecimal before = AppTestSupport.server().store().wallet("RT1002").main;
        DashboardFragment home = home("RT1002");
        // For RT1002 the pay dialog opens on its own as soon as the home loads.
        assertTrue(home.unpaidDialog.isShowing());
        // yesButton is a static field, so the button of the last dialog built is reached without a
        // handle on the dialog.
        assertEquals("Pay \u20B9 295.00", DashboardFragment.UnpaidIdDialog.yesButton.getText().toString());
        DashboardFragment.UnpaidIdDialog.yesButton.performClick();

        AppTestSupport.waitFor(() -> DashboardFragment.CongratulationDialog.messageText.getText().length() > 0);
        assertEquals("Congratulations! Your ID is active", DashboardFragment.CongratulationDialog.messageText.getText().toString());
        // compareTo rather than equals, because BigDecimal.equals also compares scale, and 705
        // would not equal 705.00.
        assertEquals(0, before.subtract(new BigDecimal("295")).compareTo(balance("RT1002")));

        // paid once: the server refuses a second payment
        DashboardFragment.UnpaidIdDialog.yesButton.performClick();
        // Mobile_verificationTest.shownMessages gathers the message texts found under the window's
        // decor view.
        AppTestSupport.waitFor(() -> Mobile_verificationTest.shownMessages(controller.get().getWindow().getDecorView())
                .contains("Your ID is already paid"));
        assertTrue(Mobile_verificationTest.shownMessages(controller.get().getWindow().getDecorView()).contains("Your ID is already paid"));
        // The balance is unchanged from after the first payment, so the refused second payment
        // took nothing.
        assertEquals(0, before.subtract(new BigDecimal("295")).compareTo(balance("RT1002")));
    }

    @Test
    public void theAdsAndShoppingCategoriesLoadWhenScrolledIntoViewAndACategoryOpensItsProducts()
    {
        View root = home("RT1001").getView();
        View decor = controller.get().getWindow().getDecorView();
        // The window gets a real 480 by 400 size so the scroll view can scroll; scrolling to 5000
        // goes past the bottom, which is expected to load the ads and categories.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 400);
        root.findViewById(R.id.sv).scrollTo(0, 5000);
        RecyclerView categories = root.findViewById(R.id.vertical_list);
        AppTestSupport.waitFor(() -> categories.getAdapter() != null);
        assertEquals(View.VISIBLE, root.findViewById(R.id.pager2).getVisibility());
        // RecyclerView creates its rows only during layout, so the list is measured and laid out
        // by hand before getChildAt(0) can return the first category row.
        categories.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        categories.layout(0, 0, 480, 2000);
        View subcategory = ((android.view.ViewGroup) categories.getChildAt(0).findViewById(R.id.subcategories)).getChildAt(0);
        subcategory.performClick();
        Intent intent = started();
        assertEquals(Product_list.class.getName(), intent.getComponent().getClassName());
        // The subcategory view is a TextView, and its text must come through as the subcat_name
        // extra.
        assertEquals(((TextView) subcategory).getText().toString(), intent.getStringExtra("subcat_name"));
    }

    @Test
    public void theWalletHintShowsOnce()
    {
        home("RT1001");
        // Advances the main looper by one second of test time, so a hint posted with a delay gets
        // shown.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        android.app.AlertDialog hint = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(hint);
        assertEquals("Add Money", shadowOf(hint).getTitle().toString());
    }
}
