/*
 * Drives the Settings security screens inside a Dashboard logged in as RT1001 and checks each
 * result both on screen and in the test server's store record for that user. Each test hosts a
 * fragment, types into the old, new and confirm fields by id, clicks save, then waits for the
 * first shown message or for the stored value to change. The mismatch and wrong-PIN cases expect
 * the store's starting password and PIN to stay as they were. The OTP case reads the code the
 * store issued under the "pin:RT1001" key before typing it.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Activity.Mobile_verificationTest;
import com.app.supermulti.AppTestSupport;
import com.app.supermulti.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Store;

/** Changing the password and the transfer PIN, and a new PIN by OTP, from the Settings screens in Dashboard. */
@RunWith(RobolectricTestRunner.class)
public class SecurityFragmentsTest
{
    /**
     * The cast assumes the id names a TextView (an EditText also passes); any other view type
     * throws ClassCastException.
     */
    private static void type(View root, int id, String text)
    {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static List<String> messages(Dashboard dashboard)
    {
        // Searches the whole window's decor view, not just the fragment, so messages from dialogs
        // and the activity are also counted.
        return Mobile_verificationTest.shownMessages(dashboard.getWindow().getDecorView());
    }

    private static String waitForMessage(Dashboard dashboard)
    {
        // Blocks until at least one message exists; get(0) then returns the earliest, so a later
        // message in the same window is not what the test compares.
        AppTestSupport.waitFor(() -> !messages(dashboard).isEmpty());
        return messages(dashboard).get(0);
    }

    private static Store.User user()
    {
        // Reads the record fresh from the store on each call, so asserts see what the server holds
        // after the request, not a value captured earlier.
        return AppTestSupport.server().store().user("RT1001");
    }

    @Test
    public void changedPasswordIsTheOneTheServerChecksNextAndSettingsShowsAgain()
    {
        SettingsFragment settings = new SettingsFragment();
        Dashboard dashboard = AppTestSupport.dashboardWith("RT1001", settings);
        settings.getView().findViewById(R.id.password).performClick();
        // Clicking the password row only queues a fragment replacement; without running it here,
        // findFragmentById would still return SettingsFragment and the fields would not be found.
        dashboard.getSupportFragmentManager().executePendingTransactions();
        View root = dashboard.getSupportFragmentManager().findFragmentById(R.id.dashboard_container).getView();
        type(root, R.id.oldp, "Retail@123");
        type(root, R.id.newp, "Retail@789");
        type(root, R.id.cnfmp, "Retail@789");
        root.findViewById(R.id.save).performClick();

        assertEquals("Password changed", waitForMessage(dashboard));
        assertEquals("Retail@789", user().password);
        // After success the screen returns to Settings by another queued transaction, which must
        // run before the container is checked.
        dashboard.getSupportFragmentManager().executePendingTransactions();
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.dashboard_container) instanceof SettingsFragment);
    }

    @Test
    public void mismatchedNewPasswordsAreNotSent()
    {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        Dashboard dashboard = AppTestSupport.dashboardWith("RT1001", fragment);
        View root = fragment.getView();
        type(root, R.id.oldp, "Retail@123");
        type(root, R.id.newp, "Retail@789");
        type(root, R.id.cnfmp, "Retail@788");
        root.findViewById(R.id.save).performClick();

        assertEquals("Password do not matched", waitForMessage(dashboard));
        // The stored password still being the seeded one shows the mismatch was caught before any
        // request reached the server.
        assertEquals("Retail@123", user().password);
    }

    @Test
    public void pinChangesOnlyWithTheRightOldPin()
    {
        ChangePinFragment fragment = new ChangePinFragment();
        Dashboard dashboard = AppTestSupport.dashboardWith("RT1001", fragment);
        View root = fragment.getView();
        type(root, R.id.oldp, "9999");
        type(root, R.id.newp, "5678");
        type(root, R.id.cnfmp, "5678");
        root.findViewById(R.id.save).performClick();
        assertEquals("Old PIN is wrong", waitForMessage(dashboard));
        // With a wrong old PIN the stored transfer PIN stays at its seeded value.
        assertEquals("2468", user().transferPin);

        // Only the old PIN is retyped; the new and confirm fields still hold the matching values
        // from the first attempt.
        type(root, R.id.oldp, "2468");
        root.findViewById(R.id.save).performClick();
        // No message is awaited here, so the test polls the store until the PIN changes.
        AppTestSupport.waitFor(() -> "5678".equals(user().transferPin));
        assertEquals("5678", user().transferPin);
    }

    @Test
    public void forgotPinLinkOpensTheOtpScreenWhichSetsANewPin()
    {
        ChangePinFragment change = new ChangePinFragment();
        Dashboard dashboard = AppTestSupport.dashboardWith("RT1001", change);
        change.getView().findViewById(R.id.f_pin).performClick();
        // The link may open ForgotPinFragment asynchronously, so the test polls instead of
        // executing pending transactions once.
        AppTestSupport.waitFor(() -> dashboard.getSupportFragmentManager().findFragmentById(R.id.dashboard_container) instanceof ForgotPinFragment);
        View root = dashboard.getSupportFragmentManager().findFragmentById(R.id.dashboard_container).getView();

        root.findViewById(R.id.otp_tv).performClick();
        // The store must hold the issued OTP before it is read on the next line, which is why the
        // test waits after the request.
        AppTestSupport.waitFor(() -> root.findViewById(R.id.otp_tv).getVisibility() == View.VISIBLE);
        String otp = AppTestSupport.server().store().otpFor("pin:RT1001");
        type(root, R.id.otp, otp);
        type(root, R.id.newp, "4321");
        type(root, R.id.cnfmp, "4321");
        root.findViewById(R.id.save).performClick();

        // contains is used, not the first message, because earlier messages may already be shown
        // in the window by then.
        AppTestSupport.waitFor(() -> messages(dashboard).contains("PIN changed"));
        assertTrue(messages(dashboard).contains("PIN changed"));
        assertEquals("4321", user().transferPin);
    }
}
