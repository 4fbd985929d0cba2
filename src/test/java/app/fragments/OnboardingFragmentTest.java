/*
 * Checks that a Dashboard started with no session shows OnboardingFragment. Its pager adapter, its
 * TabLayout and its dot row must each hold five entries. Moving to a page must colour that page's
 * dot colorApp while the others stay colorhint. A second start must then go to
 * DashboardDemoFragment rather than the intro.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.AppTestSupport;
import com.app.supermulti.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The intro pager at the first start: five pages, one dot each, the dot of the page in place highlighted. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingFragmentTest
{
    @Test
    public void theFirstStartWithoutASessionPagesTheIntroOnceWithOneHighlightedDotPerPage()
    {
        // server() is called without any login, so the Dashboard built next starts with no
        // session, which is the case that shows the intro.
        AppTestSupport.server();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        AppTestSupport.waitFor(() -> dashboard.getSupportFragmentManager().findFragmentById(R.id.dashboard_container) instanceof OnboardingFragment);
        OnboardingFragment fragment = (OnboardingFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.dashboard_container);
        assertTrue(dashboard.findViewById(R.id.footer).isShown());
        ViewPager pager = fragment.getView().findViewById(R.id.pager);
        LinearLayout dots = fragment.getView().findViewById(R.id.image_count);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, ((TabLayout) fragment.getView().findViewById(R.id.tab)).getTabCount());
        assertEquals(5, dots.getChildCount());
        // The pager adds its page views after layout, so the test polls for the heading before
        // reading it.
        AppTestSupport.waitFor(() -> pager.findViewById(R.id.heading) != null);
        assertEquals("Welcome to " + fragment.getString(R.string.app_name),
                ((TextView) pager.findViewById(R.id.heading)).getText().toString());

        // Passing false jumps straight to index 2, the third page, without a smooth scroll; the
        // wait for imageCellphone makes sure that page exists before the dot colours are compared.
        pager.setCurrentItem(2, false);
        AppTestSupport.waitFor(() -> pager.findViewById(R.id.imageCellphone) != null);
        int highlighted = fragment.getResources().getColor(R.color.colorApp);
        int plain = fragment.getResources().getColor(R.color.colorhint);
        // The dot at the current index, 2, must carry the highlight colour, while dot 0 keeps the
        // plain one.
        assertEquals(highlighted, ((TextView) dots.getChildAt(2)).getCurrentTextColor());
        assertEquals(plain, ((TextView) dots.getChildAt(0)).getCurrentTextColor());

        // once: the next start shows the logged-out home
        Dashboard next = Robolectric.buildActivity(Dashboard.class).setup().get();
        // Both activities run within this one test, so state written by the first start is still
        // present when the second one starts.
        assertTrue(next.getSupportFragmentManager().findFragmentById(R.id.dashboard_container) instanceof DashboardDemoFragment);
    }
}
