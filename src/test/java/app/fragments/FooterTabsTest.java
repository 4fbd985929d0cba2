/*
 * Checks Dashboard's footer tabs under Robolectric. dashboard() logs a user in and builds the
 * activity; shown() drains the pending fragment transactions and returns the fragment in the
 * container; pressBack() sends a back key down and up, draining after each. The tests cover back
 * from Reports to the home and then closing the app, Login for a tab tapped without a session, the
 * reports menu and its rows, and the Settings and Support screens.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Activity.Login;
import com.app.supermulti.Activity.aeps_history;
import com.app.supermulti.AppTestSupport;
import com.app.supermulti.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Dashboard's footer tabs (Login without a session): Reports, Settings and Support; the footer's mark and the back key. */
@RunWith(RobolectricTestRunner.class)
public class FooterTabsTest
{
    private static Dashboard dashboard(String userId)
    {
        AppTestSupport.loginAs(userId);
        return Robolectric.buildActivity(Dashboard.class).setup().get();
    }

    private static Fragment shown(Dashboard dashboard)
    {
        // executePendingTransactions returns true while it still ran something, so waiting for
        // false drains the queue, including transactions that the ones just run added.
        AppTestSupport.waitFor(() -> false == dashboard.getSupportFragmentManager().executePendingTransactions());
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.dashboard_container);
    }

    /** The back key as the device sends it: down, then up once what the down set off is done. */
    private static void pressBack(Dashboard dashboard)
    {
        dashboard.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Draining between down and up lets the work set off by the down finish before the up
        // arrives.
        shown(dashboard);
        dashboard.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shown(dashboard);
    }

    @Test
    public void backOnATabsScreenShowsTheHomeMarkedInTheFooterAndBackOnTheHomeClosesTheApp()
    {
        Dashboard dashboard = dashboard("RT1001");
        dashboard.findViewById(R.id.second_tab).performClick();
        assertTrue(shown(dashboard) instanceof ReportsFragment);
        // The marked tab's indicator is VISIBLE and the others are INVISIBLE, which keeps their
        // space in the footer.
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.second_indicator).getVisibility());
        assertEquals(View.INVISIBLE, dashboard.findViewById(R.id.home_indicator).getVisibility());

        pressBack(dashboard);
        assertTrue(shown(dashboard) instanceof DashboardFragment);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.home_indicator).getVisibility());
        assertEquals(View.INVISIBLE, dashboard.findViewById(R.id.second_indicator).getVisibility());
        // The first back only returns to the home; the second back, on the home, finishes the
        // activity.
        assertFalse(dashboard.isFinishing());
        pressBack(dashboard);
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void withoutASessionATabOpensLogin()
    {
        // The server is started but no one logs in, so there is no session and the tab click
        // starts Login instead of showing a fragment.
        AppTestSupport.server();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.second_tab).performClick();
        assertEquals(Login.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theReportsTabOpensTheReportsMenuWhoseRowsOpenTheReports()
    {
        Dashboard dashboard = dashboard("RT1001");
        dashboard.findViewById(R.id.second_tab).performClick();
        Fragment reports = shown(dashboard);
        assertTrue(reports instanceof ReportsFragment);
        // Dashboard.currentScreen is a static that names the screen on show, here "reports".
        assertEquals("reports", Dashboard.currentScreen);
        // a retailer has no child users and no fund transfers
        assertEquals(View.GONE, reports.getView().findViewById(R.id.childll).getVisibility());
        assertEquals(View.GONE, reports.getView().findViewById(R.id.fundll).getVisibility());

        reports.getView().findViewById(R.id.aepsreportll).performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(aeps_history.class.getName(), intent.getComponent().getClassName());
        reports.getView().findViewById(R.id.ledger).performClick();
        assertTrue(shown(dashboard) instanceof LedgerReportFragment);
    }

    @Test
    public void theSettingsAndSupportTabsOpenTheirScreensAndSupportListsTheCompanyAccounts()
    {
        // DS1001 is used here, and the slab row is hidden for this user.
        Dashboard dashboard = dashboard("DS1001");
        dashboard.findViewById(R.id.fourth_tab).performClick();
        Fragment settings = shown(dashboard);
        assertTrue(settings instanceof SettingsFragment);
        assertEquals("Version 1.0", ((TextView) settings.getView().findViewById(R.id.version)).getText().toString());
        assertEquals(View.GONE, settings.getView().findViewById(R.id.slabll).getVisibility());
        dashboard.findViewById(R.id.fifth_tab).performClick();
        Fragment support = shown(dashboard);
        assertTrue(support instanceof SupportFragment);
        RecyclerView accounts = support.getView().findViewById(R.id.rv);
        AppTestSupport.waitFor(() -> accounts.getAdapter() != null);
        // The support list must hold exactly the two company accounts the server returns.
        assertEquals(2, accounts.getAdapter().getItemCount());
    }
}
