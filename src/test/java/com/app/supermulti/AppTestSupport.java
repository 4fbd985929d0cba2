package com.app.supermulti;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.app.supermulti.Activity.Dashboard;

import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.mazenrashed.printooth.Printooth;
import com.mazenrashed.printooth.ui.ScanningActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import standin.Store;

/**
 * Shared test helper: starts the server stand-in (stubs/server) once on a free loopback port, points the app
 * at it (system property supermulti.base.url), and waits for Retrofit replies by idling the main looper.
 * The server is kept in a static field, so there is one per class loader: Robolectric runs each
 * configuration in its own sandbox class loader, and {@link #server()} points the app at this loader's one.
 */
public final class AppTestSupport
{
    private static StandInServer server;
    /** The application of the test the server was started for: each test gets a freshly seeded server. */
    private static Object serverApplication;

    private AppTestSupport()
    {
    }

    /**
     * The running stand-in, started afresh from its seed for each test (Robolectric makes a new application per
     * test) so that no test sees another's changes; also points the app's base URL at it.
     */
    public static synchronized StandInServer server()
    {
        if (server == null || serverApplication != RuntimeEnvironment.getApplication())
        {
            if (server != null)
            {
                server.stop();
                dropLeftoverReplies();
            }
            serverApplication = RuntimeEnvironment.getApplication();
            forgetFileProviderPaths();
            forgetShownMessages();
            try
            {
                server = StandInServer.start(0);
            } catch (IOException e)
            {
                throw new UncheckedIOException(e);
            }
        }
        System.setProperty(RetrofitClientInstance.BASE_URL_PROPERTY, server.baseUrl());
        // the device installs the manifest's content providers at start; Robolectric leaves that to the test
        Robolectric.setupContentProvider(PicassoProvider.class);
        return server;
    }

    /**
     * Logs the seeded user in as Login does: a session on the stand-in and the preferences Login writes
     * ("Mypreference"), so that logged-in screens can be opened directly.
     */
    public static Store.Session loginAs(String userId)
    {
        Store store = server().store();
        Store.User user = store.user(userId);
        Store.Wallet wallet = store.wallet(userId);
        Store.Session session = store.openSession(userId);
        RuntimeEnvironment.getApplication().getSharedPreferences("Mypreference", Context.MODE_PRIVATE).edit()
                .putString("userId", userId).putString("authoKey", session.authoKey)
                .putString("tokenNumber", session.tokenNumber)
                .putString("currentBalance", Store.amount(wallet.main)).putString("dmtBalance", Store.amount(wallet.dmt))
                .putString("aepsBalance", Store.amount(wallet.aeps)).putString("outletName", user.outletName)
                .putString("parentId", user.parentId).putString("name", user.name).putString("userType", user.userType)
                .putString("news", store.news()).putString("mob", user.mobile).putString("false", "true")
                .putString("banner_list", "[]").putString("email", user.email).putString("address", user.address)
                .commit();
        return session;
    }

    /** A logged-in Dashboard (see {@link #loginAs}) with the fragment loaded the way the app loads screens. */
    public static Dashboard dashboardWith(String userId, Fragment fragment)
    {
        loginAs(userId);
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // the logged-in home asks for the balance first: let its reply land before the screen replaces it
        waitFor(() -> dashboard.findViewById(R.id.blnc).getVisibility() == View.VISIBLE);
        dashboard.loadFragment(fragment);
        waitFor(() -> fragment.isResumed());
        return dashboard;
    }

    /**
     * Replies to the requests of the previous test's screens reach the main looper after that test: let them run now,
     * against those screens, before this test's screens start (what they throw is that test's, not this one's).
     */
    private static void dropLeftoverReplies()
    {
        try
        {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        } catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        } catch (RuntimeException leftover)
        {
            System.out.println("[test] a reply left from the previous test failed: " + leftover);
        }
    }

    /** FileProvider keeps the directories of the first test that used it in a static cache: each test has its own. */
    private static void forgetFileProviderPaths()
    {
        try
        {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Snackbar's manager is one static object that waits for the shown message to time out before it shows the next:
     * a message left shown by one test would hold up every message of the next ones.
     */
    private static void forgetShownMessages()
    {
        try
        {
            Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
            manager.setAccessible(true);
            manager.set(null, null);
        } catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Presses the receipt's print with no printer paired and answers the printer pick (request 115) as the user would:
     * the Printooth stand-in's ScanningActivity lists a printer bonded to the phone, the user picks it, the receipt gets
     * the result and prints; then a second press prints again.
     */
    public static void printsAfterThePick(Activity receipt)
    {
        receipt.findViewById(R.id.print).performClick();
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("Counter printer");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Set.of(printer));
        ShadowActivity.IntentForResult pick = shadowOf(receipt).getNextStartedActivityForResult();
        Assert.assertEquals(115, pick.requestCode);
        ScanningActivity scanning = Robolectric.buildActivity(ScanningActivity.class, pick.intent).setup().get();
        shadowOf((ListView) scanning.findViewById(R.id.printooth_devices)).performItemClick(0);
        shadowOf(receipt).receiveResult(pick.intent, shadowOf(scanning).getResultCode(), shadowOf(scanning).getResultIntent());
        for (int press = 0; press < 2; press++)
        {
            if (press > 0) receipt.findViewById(R.id.print).performClick();
            waitFor(() -> "printingOrderSentSuccessfully".equals(ShadowToast.getTextOfLatestToast()));
            Assert.assertEquals("printingOrderSentSuccessfully", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        Printooth.INSTANCE.removeCurrentPrinter();
    }

    /** The OTP the stand-in is waiting for from this user (login OTP), or null. */
    public static String otpFor(String userId)
    {
        return server().store().otpFor(userId);
    }

    /** Idles the main looper until the condition holds or 30 s pass (replies come back on the main looper; a busy machine is slow). */
    public static void waitFor(BooleanSupplier condition)
    {
        long deadline = System.nanoTime() + 30_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < deadline)
        {
            // the main looper's clock moves with the wait, so that animations (a message sliding in) play out
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try
            {
                Thread.sleep(10);
            } catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
