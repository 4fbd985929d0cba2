/*
 * Drives the Forgot_password screen from start to finish. A @Before step adds one extra user to
 * the server's Store. The test enters that user's id, requests an OTP, reads the OTP the Store
 * issued for the user's mobile, and sets a new password. It then uses
 * Mobile_verificationTest.logIn to show that only the new password works.
 */
package com.app.supermulti.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.app.supermulti.AppTestSupport;
import com.app.supermulti.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** Password reset through the screen against the server stand-in: OTP to the user's mobile, new password. */
@RunWith(RobolectricTestRunner.class)
public class Forgot_passwordTest
{
    /**
     * The server's shared Store. The test reads the issued OTP from it, and the logins at the end
     * check against it.
     */
    private Store store;
    private Store.User user;

    /** A user of this test only, so that the seeded users keep their passwords for the other tests. */
    @Before
    public void addUser()
    {
        store = AppTestSupport.server().store();
        user = new Store.User();
        user.userId = "RT9001";
        user.password = "Old@123";
        user.name = "Meena Joshi";
        user.outletName = "Joshi Communication";
        user.userType = "Retailer";
        user.parentId = "DS1001";
        user.mobile = "9000000201";
        user.email = "meena.joshi@mail.test";
        user.address = "3 Fort Road, Udaipur";
        // The user is added only when the id is not yet in the Store, so a second setup in the
        // same Store adds no duplicate. The next line then takes whatever the Store holds under
        // that id.
        if (store.user(user.userId) == null) store.addUser(user);
        user = store.user(user.userId);
    }

    @Test
    public void resetsThePasswordWithTheOtpSentToTheMobile() throws Exception
    {
        Forgot_password activity = Robolectric.buildActivity(Forgot_password.class).setup().get();

        ((EditText) activity.findViewById(R.id.uid)).setText(user.userId);
        activity.findViewById(R.id.getOtp).performClick();
        // The OTP request is asynchronous, and the reset fields become visible only once it
        // succeeds. Typing into them earlier would go ahead of the screen's state.
        AppTestSupport.waitFor(() -> activity.findViewById(R.id.resetLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.resetLayout).getVisibility());
        assertTrue(Mobile_verificationTest.shownMessages(activity.getWindow().getDecorView()).contains("OTP sent to your registered mobile number"));

        // The OTP is looked up by the user's mobile number, not by user id, because that is how
        // the Store keys it here.
        Mobile_verificationTest.typeOtp(activity.findViewById(R.id.pinview), store.otpFor(user.mobile));
        ((EditText) activity.findViewById(R.id.newPass)).setText("New@456");
        ((EditText) activity.findViewById(R.id.confirmPass)).setText("New@456");
        activity.findViewById(R.id.reset).performClick();
        // On success the screen finishes itself, so waiting on isFinishing is what shows the reset
        // reply has been handled.
        AppTestSupport.waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Success", Mobile_verificationTest.logIn(user.userId, "New@456").getMOBILEAPPLICATION().getResponse());
        // The old password must now fail, which shows it was replaced and that no second valid
        // password was added.
        assertEquals("Fail", Mobile_verificationTest.logIn(user.userId, "Old@123").getMOBILEAPPLICATION().getResponse());
    }
}
