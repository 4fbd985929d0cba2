/*
 * Tests the Login screen against the server that AppTestSupport.server() starts. setUp grants
 * location permissions and supplies a GPS location, because logIn waits for Login.LATITUDE to be
 * filled before it types credentials. The logIn helpers build a fresh Login, set the id, the
 * password and the remember switch, then tap login. startedActivity and preferences read back what
 * the screen left behind: the next activity, and the values stored in "Mypreference". The tests
 * cover a remembered login, the password toggle, a refused password, the OTP dialog with a resend,
 * and the location prompt.
 */
package com.app.supermulti.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.widget.EditText;
import android.widget.Switch;

import com.app.supermulti.AppTestSupport;
import app.fragments.DashboardFragment;
import com.app.supermulti.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Logging in through the Login screen against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest
{
    @Before
    public void setUp()
    {
        AppTestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted and GPS is enabled before any Login is built. The
        // simulated location (28.6139, 77.2090) is then the one the location manager reports.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(28.6139);
        location.setLongitude(77.2090);
        shadowOf(locationManager).simulateLocation(location);
    }

    /**
     * Logs in with the remember switch left off.
     */
    private Login logIn(String userId, String password)
    {
        return logIn(userId, password, false);
    }

    private Login logIn(String userId, String password, boolean remember)
    {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // Login.LATITUDE is static, and the tap must not go out before the screen holds a
        // non-empty latitude.
        AppTestSupport.waitFor(() -> !Login.LATITUDE.isEmpty());
        ((Switch) login.findViewById(R.id.simpleSwitch)).setChecked(remember);
        ((EditText) login.findViewById(R.id.uid)).setText(userId);
        ((EditText) login.findViewById(R.id.pass)).setText(password);
        // The login request runs asynchronously, so callers wait on isFinishing or on shown
        // messages before asserting.
        login.findViewById(R.id.login).performClick();
        return login;
    }

    /** The activity the screen started (the permission requests it also starts name none). */
    private static String startedActivity(Login login)
    {
        // Drains the started intents in order and skips any without a component, such as the
        // permission requests. It returns the first explicit activity's class name, or null when
        // the queue is empty. The intents it reads are consumed.
        for (Intent intent; (intent = shadowOf(login).getNextStartedActivity()) != null; )
            if (intent.getComponent() != null) return intent.getComponent().getClassName();
        return null;
    }

    private static SharedPreferences preferences()
    {
        // These are the same file name and mode the screen writes to. Any other name would read an
        // empty preference file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
    }

    @Test
    public void seededUserLogsInAndDashboardOpensWithTheSessionAndRemembersTheUser()
    {
        Login login = logIn("RT1001", "Retail@123", true);
        AppTestSupport.waitFor(login::isFinishing);

        assertEquals(Dashboard.class.getName(), startedActivity(login));
        // The remember flag is read as the screen stores it: the value "true" under the key
        // "false".
        assertEquals("true", preferences().getString("false", null));
        assertEquals("RT1001", preferences().getString("userId", null));
        // Looking up a session by the stored authoKey shows the key the screen kept is one the
        // server issued.
        assertNotNull(AppTestSupport.server().store().session(preferences().getString("authoKey", null)));
        // A second Login built after the first must prefill the id and turn the switch on from the
        // saved preferences.
        Login next = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals("RT1001", ((EditText) next.findViewById(R.id.uid)).getText().toString());
        assertTrue(((Switch) next.findViewById(R.id.simpleSwitch)).isChecked());
        assertTrue(Robolectric.buildActivity(Dashboard.class).setup().get().getSupportFragmentManager()
                .findFragmentById(R.id.dashboard_container) instanceof DashboardFragment); // the logged-in home
    }

    @Test
    public void passwordToggleShowsAndHidesThePassword()
    {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        EditText password = login.findViewById(R.id.pass);
        // The first tap shows the password as plain text and the second hides it again, so the
        // toggle alternates between the two methods.
        login.findViewById(R.id.passToggle).performClick();
        assertTrue(password.getTransformationMethod() instanceof SingleLineTransformationMethod);
        login.findViewById(R.id.passToggle).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage()
    {
        Login login = logIn("RT1001", "wrong");
        // Waits until any message appears anywhere in the window's view tree, since the refusal
        // arrives asynchronously.
        AppTestSupport.waitFor(() -> !Mobile_verificationTest.shownMessages(login.getWindow().getDecorView()).isEmpty());

        assertEquals("Invalid User Id or Password", Mobile_verificationTest.shownMessages(login.getWindow().getDecorView()).get(0));
        assertFalse(login.isFinishing());
        // No authoKey is saved when the server refuses the login.
        assertNull(preferences().getString("authoKey", null));
    }

    @Test
    public void otpStepLogsInWithTheResentOtp()
    {
        Login login = logIn("RT1002", "Retail@456");
        // RT1002's login is answered with an OTP step instead of a session. otpDialog stays null
        // until that reply has been handled.
        AppTestSupport.waitFor(() -> login.otpDialog != null);
        assertTrue(login.otpDialog.isShowing());

        // The first OTP is captured before the resend, so the wait below can see the Store issue a
        // different one.
        String firstOtp = AppTestSupport.otpFor("RT1002");
        // The dialog's views are static fields of Login.OtpDialog, reached without going through
        // the dialog instance.
        Login.OtpDialog.resendView.performClick();
        AppTestSupport.waitFor(() -> !firstOtp.equals(AppTestSupport.otpFor("RT1002")));
        assertTrue(login.otpDialog.isShowing());

        // Only the latest OTP is typed, so the login succeeding shows the resent OTP is accepted.
        Mobile_verificationTest.typeOtp(Login.OtpDialog.pinView, AppTestSupport.otpFor("RT1002"));
        Login.OtpDialog.transferButtonLayout.performClick();
        AppTestSupport.waitFor(login::isFinishing);

        assertEquals(Dashboard.class.getName(), startedActivity(login));
        assertEquals("RT1002", preferences().getString("userId", null));
    }

    @Test
    public void aDeniedLocationIsAskedForOnceAndAgainOnATapOfLogin()
    {
        // LATITUDE is static, so it could still hold a value from an earlier screen. Clearing it
        // makes this screen start without a location.
        Login.LATITUDE = "";
        // The AepsTest helper builds the screen with location denied, checks that it asks once,
        // and returns the built activity.
        Activity login = AepsTest.deniedLocationIsAskedForOnce(Login.class, null);
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        login.findViewById(R.id.login).performClick();
        // A different request object after the tap shows the login tap asks for permission again,
        // rather than leaving the earlier request as the last one.
        assertNotSame(asked, shadowOf(login).getLastRequestedPermission());
    }
}
