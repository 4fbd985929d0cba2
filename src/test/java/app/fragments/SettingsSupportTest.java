/*
 * Checks the Settings and Support screens of a Dashboard logged in as RT1001 against the test
 * server and its store. Settings tests cover the two-OTP mobile change, the certificate download
 * and its broadcast receiver, and log out. Support tests cover its account list, which feeds the
 * mail, call and chat actions. Fragments are found through the dashboard container after pending
 * transactions run. Server replies are swapped per test with route so failure branches can be
 * reached. Several checks read the shared "Mypreference" preferences, the download manager shadow
 * and the application's registered receivers, all of which live beyond the fragment under test.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Activity.Login;
import com.app.supermulti.Activity.Mobile_verificationTest;
import com.app.supermulti.AppTestSupport;
import com.app.supermulti.R;
import com.freshchat.consumer.sdk.Freshchat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import standin.Store;

/** The Settings and Support tabs' own jobs: mobile change by two OTPs, certificate, log out; mail, call, chat. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSupportTest
{
    private static SharedPreferences preferences()
    {
        // The same private preferences file the app uses, read through the test application, so
        // values written by the app are visible here.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
    }

    private static Fragment shown(Dashboard dashboard)
    {
        // Pending replacements (from clicks or loadFragment) are applied first so the container
        // query returns the screen actually shown.
        dashboard.getSupportFragmentManager().executePendingTransactions();
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.dashboard_container);
    }

    /** Opens the Support tab's screen as the footer does and lets its account list load. */
    private static void openSupport(Dashboard dashboard)
    {
        dashboard.loadFragment(new SupportFragment());
        // The loader being GONE is taken as the account list having loaded; tests call this again
        // after mail or call replaced the Support screen.
        AppTestSupport.waitFor(() -> shown(dashboard) instanceof SupportFragment
                && shown(dashboard).getView().findViewById(R.id.loader).getVisibility() == View.GONE);
    }

    @Test
    public void mobileNumberChangesOnlyWithTheOtpsOfTheOldAndTheNewNumber()
    {
        SettingsFragment settings = new SettingsFragment();
        AppTestSupport.dashboardWith("RT1001", settings);
        Store store = AppTestSupport.server().store();
        settings.getView().findViewById(R.id.updateno).performClick();
        // The dialog's views are static fields, so the test reaches the open dialog without
        // looking it up in the view tree.
        SettingsFragment.UpdateMobileDialog.amountEdit.setText("9876511111");
        SettingsFragment.UpdateMobileDialog.transferButton.performClick();
        // The new-number card appearing shows the first step succeeded and both OTPs have been
        // issued.
        AppTestSupport.waitFor(() -> SettingsFragment.UpdateMobileDialog.newCard.getVisibility() == View.VISIBLE);

        SettingsFragment.UpdateMobileDialog.oldOtpEdit.setText(store.otpFor("mobile-old:RT1001"));
        // Picks an OTP that is surely wrong for the new number: if the issued one is "000000" it
        // types "111111", otherwise "000000". The old-number OTP is correct, so the refusal must
        // come from the new one.
        SettingsFragment.UpdateMobileDialog.newOtpEdit.setText("000000".equals(store.otpFor("mobile-new:9876511111")) ? "111111" : "000000");
        SettingsFragment.UpdateMobileDialog.applyButton.performClick();
        // Messages are searched from the dialog's own root view, because the dialog is a separate
        // window from the activity.
        View dialog = SettingsFragment.UpdateMobileDialog.oldCard.getRootView();
        AppTestSupport.waitFor(() -> Mobile_verificationTest.shownMessages(dialog).contains("Invalid OTP"));
        // Exactly one message, and the stored mobile is unchanged, so a single bad OTP blocks the
        // change.
        assertEquals(List.of("Invalid OTP"), Mobile_verificationTest.shownMessages(dialog));
        assertEquals("9876500001", store.user("RT1001").mobile);

        SettingsFragment.UpdateMobileDialog.newOtpEdit.setText(store.otpFor("mobile-new:9876511111"));
        SettingsFragment.UpdateMobileDialog.applyButton.performClick();
        // The saved "mob" preference is the last step the test waits on; after it, the store and
        // the Settings label are both expected to show the new number.
        AppTestSupport.waitFor(() -> "9876511111".equals(preferences().getString("mob", null)));
        assertEquals("9876511111", store.user("RT1001").mobile);
        // The label shows the number with a "+91 " prefix.
        assertEquals("+91 9876511111", ((TextView) settings.getView().findViewById(R.id.mob)).getText().toString());
    }

    @Test
    public void certificateIsDownloadedFromTheAddressTheServerGives()
    {
        SettingsFragment settings = new SettingsFragment();
        Dashboard dashboard = AppTestSupport.dashboardWith("RT1001", settings);
        settings.getView().findViewById(R.id.download_certificate).performClick();
        DownloadManager downloads = (DownloadManager) dashboard.getSystemService(Context.DOWNLOAD_SERVICE);
        AppTestSupport.waitFor(() -> shadowOf(downloads).getRequestCount() > 0);
        // The download URI is built from the server's base URL plus the path for RT1001, so it
        // follows whatever base the test server runs on.
        assertEquals(AppTestSupport.server().baseUrl() + "certificate/RT1001.pdf",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        // a finished download frees the screen and lets go of its receiver, so the next one is followed once
        dashboard.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // A completion broadcast is sent by hand because the shadow download manager never
        // finishes a download on its own.
        AppTestSupport.waitFor(() -> settings.getView().findViewById(R.id.loader).getVisibility() == View.GONE);
        settings.getView().findViewById(R.id.download_certificate).performClick();
        AppTestSupport.waitFor(() -> shadowOf(downloads).getRequestCount() > 1);
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Exactly one receiver after the second download shows the first was unregistered on
        // completion; a leftover would make this 2.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(done).size());
        // leaving the settings before it ends lets go of it too
        dashboard.loadFragment(new DashboardFragment());
        // getActivity() turning null means the fragment was detached by the replacement.
        AppTestSupport.waitFor(() -> settings.getActivity() == null);
        // Zero receivers shows the pending one was unregistered when the fragment left, not only
        // on completion.
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(done).size());
    }

    @Test
    public void certificateReplyWithoutAnAddressFreesTheScreen()
    {
        SettingsFragment settings = new SettingsFragment();
        Dashboard dashboard = AppTestSupport.dashboardWith("RT1001", settings);
        // A Success reply without any certificate address, to reach the branch that has nothing to
        // download.
        AppTestSupport.server().route("DownloadCertificate", request -> Map.of("MobileApplication", Map.of("Response", "Success")));
        settings.getView().findViewById(R.id.download_certificate).performClick();
        AppTestSupport.waitFor(() -> settings.getView().findViewById(R.id.loader).getVisibility() == View.GONE);
        assertEquals(View.GONE, settings.getView().findViewById(R.id.loader).getVisibility());
        // A zero result means FLAG_NOT_TOUCHABLE is cleared, so the window takes touches again
        // after the reply.
        assertEquals(0, dashboard.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void logOutEndsTheSessionForgetsTheChatUserAndOpensLogin()
    {
        SettingsFragment settings = new SettingsFragment();
        Dashboard dashboard = AppTestSupport.dashboardWith("RT1001", settings);
        // A first name is set beforehand so that clearing the chat user on log out can be
        // observed.
        Freshchat.getInstance(dashboard).getUser().setFirstName("Ravi Kumar");
        settings.getView().findViewById(R.id.logout).performClick();
        // The confirmation dialog's yes button is a static field, like the mobile dialog's views.
        SettingsFragment.LogoutDialog.yesButton.performClick();

        assertEquals("false", preferences().getString("false", null));
        assertNull(Freshchat.getInstance(dashboard).getUser().getFirstName());
        assertEquals(Login.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void supportAccountsAnsweredWithAnotherStatusSayWhyAndFreeTheScreen()
    {
        // Any Response other than Success is expected to show its Message and release the screen.
        AppTestSupport.server().route("CompanyAccountDetails",
                request -> Map.of("MobileApplication", Map.of("Response", "Pending", "Message", "Try again later")));
        Dashboard dashboard = AppTestSupport.dashboardWith("RT1001", new SupportFragment());
        AppTestSupport.waitFor(() -> Mobile_verificationTest.shownMessages(dashboard.getWindow().getDecorView()).contains("Try again later"));
        assertTrue(Mobile_verificationTest.shownMessages(dashboard.getWindow().getDecorView()).contains("Try again later"));
        assertEquals(View.GONE, shown(dashboard).getView().findViewById(R.id.loader).getVisibility());
        assertEquals(0, dashboard.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void supportOpensMailCallAndChatWithTheServersContacts()
    {
        Dashboard dashboard = AppTestSupport.dashboardWith("RT1001", new SupportFragment());
        // Mail, call and chat use contacts from the account list, so the list must have loaded
        // before any of them is clicked.
        AppTestSupport.waitFor(() -> shown(dashboard).getView().findViewById(R.id.loader).getVisibility() == View.GONE);

        shown(dashboard).getView().findViewById(R.id.mail).performClick();
        Fragment mail = shown(dashboard);
        assertEquals("help@retail-services.test", ((TextView) mail.getView().findViewById(R.id.mailid1)).getText().toString());
        mail.getView().findViewById(R.id.mail1).performClick();
        // The mail row starts a mailto intent built from the address the screen showed.
        assertEquals("mailto:help@retail-services.test", shadowOf(dashboard).getNextStartedActivity().getData().toString());

        openSupport(dashboard);
        shown(dashboard).getView().findViewById(R.id.call).performClick();
        shown(dashboard).getView().findViewById(R.id.call2).performClick();
        // The dial action only opens the dialer with the number, so no call permission is
        // involved.
        Intent dial = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:1800654321", dial.getData().toString());

        openSupport(dashboard);
        shown(dashboard).getView().findViewById(R.id.chatll).performClick();
        // The chat identity uses the user's stored mobile number as external id and the account's
        // name as first name.
        assertEquals("9876500001", Freshchat.getInstance(dashboard).getExternalId());
        assertEquals("Ravi Kumar", Freshchat.getInstance(dashboard).getUser().getFirstName());
    }
}
