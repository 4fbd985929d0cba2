/*
 * Drives the Mobile_verification screen under Robolectric against the test server from
 * AppTestSupport: a mobile number is typed, an OTP is requested, the OTP is typed into the
 * Pinview, and the sign-up form is filled in. Replies arrive asynchronously, so after each click
 * the tests poll with AppTestSupport.waitFor until a layout turns visible, the activity finishes
 * or a message appears. The OTP typed is read back from the server's store for that number, so no
 * test hard-codes it. Other test classes reuse the static helpers: logIn, typeOtp, and
 * shownMessages, which collects Snackbar texts by walking the view tree.
 */
package com.app.supermulti.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.network.ApiService;

import com.app.supermulti.AppTestSupport;
import com.app.supermulti.Dto.Request.login_dto;
import com.app.supermulti.Dto.Response.loginres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.goodiebag.pinview.Pinview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Sign-up through the screen against the server stand-in: mobile OTP, verification, sign-up form. */
@RunWith(RobolectricTestRunner.class)
public class Mobile_verificationTest
{
    @Before
    public void startServer()
    {
        // Called for its effect only; the result is discarded, and the tests reach the same server
        // again through AppTestSupport.server().
        AppTestSupport.server();
    }

    @Test
    public void signsUpAndTheNewUserCanLogIn() throws Exception
    {
        // Each test uses its own number (ending 101, 102, 103), so otpFor(mobile) looks up only
        // this test's OTP.
        String mobile = "9000000101";
        Mobile_verification activity = Robolectric.buildActivity(Mobile_verification.class).setup().get();

        ((EditText) activity.findViewById(R.id.mobile)).setText(mobile);
        activity.findViewById(R.id.getOtp).performClick();
        // The assert that follows repeats the polled condition, so the test fails here if the OTP
        // layout never showed.
        AppTestSupport.waitFor(() -> activity.findViewById(R.id.otpLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.otpLayout).getVisibility());

        // The OTP comes from the server's store for this mobile, so it is the one the server
        // checks when verifyOtp is pressed.
        typeOtp(activity.findViewById(R.id.pinview), AppTestSupport.server().store().otpFor(mobile));
        activity.findViewById(R.id.verifyOtp).performClick();
        AppTestSupport.waitFor(() -> activity.findViewById(R.id.signupLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.signupLayout).getVisibility());

        ((EditText) activity.findViewById(R.id.name)).setText("Anil Gupta");
        ((EditText) activity.findViewById(R.id.email)).setText("anil.gupta@mail.test");
        ((EditText) activity.findViewById(R.id.outlet)).setText("Gupta Telecom");
        ((EditText) activity.findViewById(R.id.pass)).setText("Anil@789");
        activity.findViewById(R.id.signup).performClick();
        // A successful sign-up finishes the activity instead of showing another layout, so
        // finishing is the condition polled.
        AppTestSupport.waitFor(activity::isFinishing);

        // back to Login, with the new user id in the server's message
        assertTrue(activity.isFinishing());
        String message = ShadowToast.getTextOfLatestToast();
        assertTrue(message, message.startsWith("Registration successful. Your User Id is "));
        // The user id is the message's last space-separated word: for "... Your User Id is
        // RT5000", lastIndexOf(' ') + 1 points just past the final space and gives "RT5000".
        String userId = message.substring(message.lastIndexOf(' ') + 1);

        // Logging in with the returned id and the sign-up password shows the server stored the
        // account with its mobile and outlet.
        loginres_dto reply = logIn(userId, "Anil@789");
        assertEquals("Success", reply.getMOBILEAPPLICATION().getResponse());
        assertEquals(userId, reply.getMOBILEAPPLICATION().getUserId());
        assertEquals(mobile, reply.getMOBILEAPPLICATION().getMobileNumber());
        assertEquals("Gupta Telecom", reply.getMOBILEAPPLICATION().getOutletName());
    }

    @Test
    public void wrongOtpShowsTheServersMessage() throws InterruptedException
    {
        String mobile = "9000000102";
        Mobile_verification activity = Robolectric.buildActivity(Mobile_verification.class).setup().get();

        ((EditText) activity.findViewById(R.id.mobile)).setText(mobile);
        activity.findViewById(R.id.getOtp).performClick();
        AppTestSupport.waitFor(() -> activity.findViewById(R.id.otpLayout).getVisibility() == View.VISIBLE);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // "OTP sent" slides in while the user types
        typeOtp(activity.findViewById(R.id.pinview), wrong(AppTestSupport.server().store().otpFor(mobile)));
        activity.findViewById(R.id.verifyOtp).performClick();
        // "Invalid OTP" waits for "OTP sent" to slide out, and the Snackbar manager holds a waiting message only weakly:
        // from the reply on, the main looper runs one task at a time with a collection at each frame, and none may lose it
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // A 30-second wall-clock budget, measured with System.nanoTime, bounds both loops below.
        long end = System.nanoTime() + 30_000_000_000L;
        // First loop: runs main-looper tasks one at a time until the Pinview is emptied, which the
        // last assert expects after a rejected OTP; when nothing is queued it sleeps 10 ms so the
        // network reply can arrive.
        while (((Pinview) activity.findViewById(R.id.pinview)).getValue().length() > 0 && System.nanoTime() < end)
            if (main.isIdle()) Thread.sleep(10); else main.runOneTask();
        // Second loop: keeps stepping until "Invalid OTP" is on screen; a zero next scheduled time
        // is taken as nothing left to run, which ends the loop.
        while (!shownMessages(activity.getWindow().getDecorView()).contains("Invalid OTP") && !main.getNextScheduledTaskTime().isZero()
                && System.nanoTime() < end)
        {
            long frame = SystemClock.uptimeMillis();
            main.runOneTask();
            // A change in uptimeMillis across one task marks a new frame, and forcing a collection
            // there checks that the waiting "Invalid OTP" message survives collection at every
            // frame.
            if (SystemClock.uptimeMillis() != frame) System.gc();
        }

        assertTrue(shownMessages(activity.getWindow().getDecorView()).contains("Invalid OTP"));
        assertEquals(View.GONE, activity.findViewById(R.id.signupLayout).getVisibility());
        assertEquals("", ((Pinview) activity.findViewById(R.id.pinview)).getValue());
    }

    @Test
    public void anOtpRequestAnsweredWithAnHttpErrorSaysSo()
    {
        // Routing GetMobileOtp to a handler that returns null gives the HTTP error answer this
        // test is about.
        AppTestSupport.server().route("GetMobileOtp", request -> null);
        Mobile_verification activity = Robolectric.buildActivity(Mobile_verification.class).setup().get();
        ((EditText) activity.findViewById(R.id.mobile)).setText("9000000103");
        activity.findViewById(R.id.getOtp).performClick();
        AppTestSupport.waitFor(() -> !shownMessages(activity.getWindow().getDecorView()).isEmpty());
        // Exactly one message may be shown, and the OTP layout must stay hidden.
        assertEquals(List.of("Something went wrong, try again"), shownMessages(activity.getWindow().getDecorView()));
        assertEquals(View.GONE, activity.findViewById(R.id.otpLayout).getVisibility());
    }

    /** Logs in through the app's API client, as Login does (the stand-in's "Login" route). */
    static loginres_dto logIn(String userId, String password) throws IOException
    {
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // Only the id and password vary; the device id and the coordinate strings are fixed test
        // values.
        login_dto login = new login_dto(new login_dto.MOBILE_APPLICATION(userId, password, "", "test-device", "26.9", "75.8"));
        // execute() runs the call synchronously on the test thread; Retrofit's body() is null for
        // a non-success HTTP code, and callers would then fail on the first getter.
        return apiService.loginToUrl("Login", login).execute().body();
    }

    /** Another OTP of the same length: every digit moved by one. */
    private static String wrong(String otp)
    {
        StringBuilder wrong = new StringBuilder();
        // Each digit d becomes (d + 1) mod 10, so "4809" becomes "5910": every position differs
        // and the length is kept. The input is expected to be digits only.
        for (char digit : otp.toCharArray()) wrong.append((char) ('0' + (digit - '0' + 1) % 10));
        return wrong.toString();
    }

    static void typeOtp(Pinview pinview, String otp)
    {
        // Each character goes into the Pinview child at the same index; an OTP longer than the box
        // count reaches a missing child and fails.
        for (int i = 0; i < otp.length(); i++)
            ((EditText) pinview.getChildAt(i)).setText(otp.substring(i, i + 1));
    }

    /** The texts of the Snackbars (MessageUtils) on the screen. */
    public static List<String> shownMessages(View view)
    {
        List<String> messages = new ArrayList<>();
        // A view counts as a message by its Material snackbar_text id, whichever code built the
        // Snackbar.
        if (view.getId() == com.google.android.material.R.id.snackbar_text)
            messages.add(((TextView) view).getText().toString());
        // Depth-first walk, so the list follows view-tree order and index 0 is the first Snackbar
        // found.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                messages.addAll(shownMessages(((ViewGroup) view).getChildAt(i)));
        return messages;
    }
}
