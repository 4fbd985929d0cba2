/*
 * Checks that the logged-out home copes with a server it cannot reach. The API base URL is pointed
 * at a local port where nothing listens, Dashboard is started and its Home tab is tapped. Once the
 * small loader is gone, the balance row must be visible and the message text must be empty.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.AppTestSupport;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class DashboardDemoFragmentTest
{
    @Test
    public void unreachableServerHidesTheLoaderAndShowsTheBalanceRow() throws Exception
    {
        AppTestSupport.server();
        int closedPort;
        // Binding to port 0 takes a free port from the system, and the try block closes the socket
        // again, so connections to that port are refused.
        try (ServerSocket socket = new ServerSocket(0))
        {
            closedPort = socket.getLocalPort();
        }
        // Set before Dashboard is built, so the home's requests go to the closed port.
        System.setProperty(RetrofitClientInstance.BASE_URL_PROPERTY, "http://127.0.0.1:" + closedPort + "/");

        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // the first start shows the intro: its Home tab goes on to the logged-out home
        dashboard.findViewById(R.id.home_tab).performClick();
        // The loader only exists once the home's view is inflated, so this wait comes first; the
        // captured view is then polled until it is hidden.
        AppTestSupport.waitFor(() -> dashboard.findViewById(R.id.loaderSmall) != null);
        View loader = dashboard.findViewById(R.id.loaderSmall);
        AppTestSupport.waitFor(() -> loader.getVisibility() == View.GONE);

        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.blnc).getVisibility());
        assertEquals("", ((android.widget.TextView) dashboard.findViewById(R.id.msg)).getText().toString());
    }
}
