/*
 * Tests the distributor's child list screen, covering listing, searching, paging, refreshing,
 * adding and editing children, and supplies helpers the adapter tests share. Data is seeded
 * straight into the server's Store, a Dashboard is opened on ChildListFragment for a user, and the
 * test then acts through views and static dialog fields. Results are read back from the laid-out
 * list rows, from snackbars found in the view tree and from the store, and logins go through the
 * app's own API client to prove stored credentials work. Progress between steps is awaited with
 * AppTestSupport.waitFor.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.ChildListAdapter;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.AppTestSupport;
import com.app.supermulti.Dto.Request.login_dto;
import com.app.supermulti.Dto.Response.loginres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.network.ApiService;
import standin.Store;

/** The child-user list of a distributor, adding a child and editing one, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChildListFragmentTest
{
    /**
     * Counts calls to newFamily; being static, it gives successive families in the same store
     * distinct ids and mobiles.
     */
    private static int families;

    /**
     * A new distributor (with 50000 in its wallet and two slabs) and one retailer child of it (on the first slab),
     * so that a test may change them freely; returns {distributorId, childId}.
     */
    public static String[] newFamily()
    {
        Store store = AppTestSupport.server().store();
        // With n = 1 this gives distributor DT8001 under AD1000 with mobile 7900000001 and
        // retailer RX8001 with mobile 7800000001, %05d padding n to five digits.
        int n = ++families;
        Store.User parent = user("DT" + (8000 + n), "Distributor", "AD1000", "Kiran Traders " + n, "79000" + String.format("%05d", n));
        Store.User child = user("RX" + (8000 + n), "Retailer", parent.userId, "Mohan Store " + n, "78000" + String.format("%05d", n));
        store.addUser(parent);
        store.addUser(child);
        // The child goes on the first slab, Channel Basic; the second slab, Channel Plus, gives
        // the add-child form a second slab to pick.
        store.putOnSlab(child.userId, store.addSlab(parent.userId, "Channel Basic", "New retailers").slabId);
        store.addSlab(parent.userId, "Channel Plus", "Busy retailers");
        // The parent's opening 50000 is a recorded Fund Transfer from AD1000, the balance the
        // transfer tests count down from.
        store.record(parent.userId, "main", "Fund Transfer", "AD1000", null, new BigDecimal("50000"), "Success", "opening");
        return new String[]{parent.userId, child.userId};
    }

    private static Store.User user(String id, String type, String parentId, String outlet, String mobile)
    {
        Store.User user = new Store.User();
        user.userId = id;
        user.password = "Pass@" + id;
        user.name = "Owner of " + outlet;
        user.outletName = outlet;
        user.userType = type;
        user.parentId = parentId;
        user.mobile = mobile;
        user.email = id.toLowerCase() + "@mail.test";
        user.address = "1 Test Street";
        return user;
    }

    /** Dashboard with the child list loaded as the Reports menu loads it, once the first page is shown. */
    public static Dashboard childList(String userId)
    {
        Dashboard dashboard = AppTestSupport.dashboardWith(userId, new ChildListFragment());
        AppTestSupport.waitFor(() -> list(dashboard).getAdapter() != null);
        return dashboard;
    }

    public static RecyclerView list(Dashboard dashboard)
    {
        // Looks up the list in whatever fragment the dashboard shows; null when no view with that
        // id is present, which one test polls for.
        return dashboard.findViewById(R.id.rv);
    }

    /** The texts of a RecyclerView's rows' view with that id. */
    public static List<String> column(RecyclerView list, int id)
    {
        List<String> texts = new ArrayList<>();
        // Measures and lays out the list at 480 by 4000 pixels so the RecyclerView binds row
        // views; only rows that fit get a view, so only they are read, and each must hold a
        // TextView with that id.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    /** Snackbar texts shown anywhere under the view's window. */
    public static List<String> messages(View view)
    {
        List<String> messages = new ArrayList<>();
        // Starts from the root view so a snackbar outside the given view's own subtree is still
        // found.
        collect(view.getRootView(), messages);
        return messages;
    }

    private static void collect(View view, List<String> messages)
    {
        // Walks the tree depth first, so texts come in view order; material's snackbar_text id
        // marks each snackbar's message view.
        if (view.getId() == com.google.android.material.R.id.snackbar_text)
            messages.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), messages);
    }

    /** Logs in through the app's API client, as Login does; the server's answer. */
    public static loginres_dto.MOBILE_APPLICATION logIn(String userId, String password) throws IOException
    {
        // Builds the same Retrofit ApiService the app uses; execute() runs the call on this
        // thread, so the answer is back before returning.
        ApiService api = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        login_dto login = new login_dto(new login_dto.MOBILE_APPLICATION(userId, password, "", "test-device", "26.9", "75.8"));
        return api.loginToUrl("Login", login).execute().body().getMOBILEAPPLICATION();
    }

    private static Fragment shown(Dashboard dashboard)
    {
        // The fragment now in dashboard_container, used to wait for navigation between the list
        // and the add or edit forms.
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.dashboard_container);
    }

    @Test
    public void listsSearchesAndRefreshesTheDistributorsChildren()
    {
        // DS1001 is an existing distributor whose children include the two outlets asserted below.
        Dashboard dashboard = childList("DS1001");
        RecyclerView list = list(dashboard);
        assertTrue(column(list, R.id.oname).containsAll(List.of("Ravi Mobile Point", "Verma Recharge Centre")));
        // the search entry beside the count has room on the screen
        assertTrue(dashboard.findViewById(R.id.mobile_ll).getWidth() > dashboard.findViewById(R.id.c_count).getWidth());

        dashboard.findViewById(R.id.mobile_ll).performClick();
        // The filter dialog takes the mobile-or-name search in amountInput and runs it with
        // transferButton; 9876500003 matches only Verma Recharge Centre.
        ChildListFragment.MemberFilterDialog.amountInput.setText("9876500003");
        ChildListFragment.MemberFilterDialog.transferButton.performClick();
        AppTestSupport.waitFor(() -> column(list, R.id.oname).size() == 1);
        assertEquals(List.of("Verma Recharge Centre"), column(list, R.id.oname));
        assertEquals("9876500003", ((TextView) dashboard.findViewById(R.id.mobile)).getText().toString());

        // closing the search chip lists every child again
        dashboard.findViewById(R.id.close2).performClick();
        AppTestSupport.waitFor(() -> column(list, R.id.oname).size() > 1);
        assertTrue(column(list, R.id.oname).containsAll(List.of("Ravi Mobile Point", "Verma Recharge Centre")));

        dashboard.findViewById(R.id.mobile_ll).performClick();
        ChildListFragment.MemberFilterDialog.amountInput.setText("9876500003");
        ChildListFragment.MemberFilterDialog.transferButton.performClick();
        AppTestSupport.waitFor(() -> column(list, R.id.oname).size() == 1);
        // A refresh while filtered also clears the filter and lists every child again.
        refresh(dashboard.findViewById(R.id.swipe_refresh_layout));
        AppTestSupport.waitFor(() -> column(list, R.id.oname).size() > 1);
        assertTrue(column(list, R.id.oname).containsAll(List.of("Ravi Mobile Point", "Verma Recharge Centre")));
        assertEquals("0", ((TextView) dashboard.findViewById(R.id.c_count)).getText().toString());
    }

    /** A pull on the list: the SwipeRefreshLayout's listener (the gesture itself is the library's). */
    public static void refresh(SwipeRefreshLayout layout)
    {
        try
        {
            // Reads the layout's private mListener by reflection and calls onRefresh directly, as
            // a finished pull would; this depends on that field name in the library.
            Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) field.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e)
        {
            // A missing field or denied access fails the test instead of passing silently.
            throw new AssertionError(e);
        }
    }

    @Test
    public void searchResultsPageOnScroll()
    {
        String[] family = newFamily();
        // Adds eleven retailers named Sharma Kirana 0 to 10; for family DT8001 their ids run
        // RSDT80010 to RSDT800110 and their mobiles 7790800110 to 7790800120.
        for (int i = 0; i < 11; i++)
            AppTestSupport.server().store().addUser(user("RS" + family[0] + i, "Retailer", family[0], "Sharma Kirana " + i, "7790" + family[0].substring(2) + (10 + i)));
        Dashboard dashboard = childList(family[0]);
        RecyclerView list = list(dashboard);
        dashboard.findViewById(R.id.mobile_ll).performClick();
        ChildListFragment.MemberFilterDialog.amountInput.setText("Sharma");
        // The name search matches the eleven Sharma outlets but not the family's own child, so a
        // first page of ten is followed by one more on scroll.
        ChildListFragment.MemberFilterDialog.transferButton.performClick();
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);

        list.scrollBy(0, 100000);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void addedChildCanLogInWithTheLoginDetailsSent() throws IOException
    {
        String[] family = newFamily();
        Dashboard dashboard = childList(family[0]);
        // The floating button replaces the list with AddUserFragment; the wait also needs it
        // resumed before its fields are filled.
        dashboard.findViewById(R.id.fab).performClick();
        AppTestSupport.waitFor(() -> shown(dashboard) instanceof AddUserFragment && shown(dashboard).isResumed());

        ((TextView) dashboard.findViewById(R.id.amountRangeTv)).setText("Geeta Rani");
        ((TextView) dashboard.findViewById(R.id.oname)).setText("Rani Communication");
        ((TextView) dashboard.findViewById(R.id.mob)).setText("7712345678");
        ((TextView) dashboard.findViewById(R.id.email)).setText("geeta.rani@mail.test");
        ((TextView) dashboard.findViewById(R.id.addr)).setText("9 Fort Road, Bikaner");
        ((TextView) dashboard.findViewById(R.id.pin)).setText("334001");
        ((Spinner) dashboard.findViewById(R.id.typeuser)).setSelection(1);
        ((Spinner) dashboard.findViewById(R.id.typslab)).setSelection(1);
        AppTestSupport.waitFor(() -> true);
        // Index 1 of each spinner is expected to give a Retailer on Channel Plus, the second slab
        // newFamily added, as the store checks below confirm.
        dashboard.findViewById(R.id.add).performClick();
        // a saved form goes back to the list
        AppTestSupport.waitFor(() -> shown(dashboard) instanceof ChildListFragment);

        Store store = AppTestSupport.server().store();
        // The form set no id, so the new child is found by the mobile entered.
        Store.User child = store.userByMobile("7712345678");
        assertNotNull(child);
        assertEquals(family[0], child.parentId);
        assertEquals("Retailer", child.userType);
        assertEquals("Rani Communication", child.outletName);
        assertEquals("Channel Plus", store.slabOf(child.userId).name);
        assertEquals("Success", logIn(child.userId, child.password).getResponse());
    }

    @Test
    public void editedProfileIsStoredForTheChild()
    {
        String[] family = newFamily();
        Dashboard dashboard = childList(family[0]);
        column(list(dashboard), R.id.oname);
        list(dashboard).getChildAt(0).performClick();
        // editLayout opens EditUserFragment prefilled with the child's details, checked here
        // through the name field.
        ChildListAdapter.MemberDialog.editLayout.performClick();
        AppTestSupport.waitFor(() -> shown(dashboard) instanceof EditUserFragment && shown(dashboard).isResumed());
        // child is the store's own User object, read before saving; the final assertion holds only
        // if the save updates that object in place.
        Store.User child = AppTestSupport.server().store().user(family[1]);
        assertEquals(child.name, ((TextView) dashboard.findViewById(R.id.amountRangeTv)).getText().toString());

        ((TextView) dashboard.findViewById(R.id.oname)).setText("Mohan Mobile World");
        ((TextView) dashboard.findViewById(R.id.pin)).setText("302017");
        dashboard.findViewById(R.id.btn).performClick();
        // a saved form goes back to the list
        AppTestSupport.waitFor(() -> shown(dashboard) instanceof ChildListFragment);

        assertEquals("Mohan Mobile World", child.outletName);
    }

    @Test
    public void formsCheckTheirFieldsBeforeSending()
    {
        String[] family = newFamily();
        Dashboard dashboard = childList(family[0]);
        dashboard.findViewById(R.id.fab).performClick();
        AppTestSupport.waitFor(() -> shown(dashboard) instanceof AddUserFragment && shown(dashboard).isResumed());
        ((TextView) dashboard.findViewById(R.id.amountRangeTv)).setText("Geeta Rani");
        // Only the name is filled, and the form stops at the outlet name.
        dashboard.findViewById(R.id.add).performClick();
        AppTestSupport.waitFor(() -> !messages(Dashboard.rootLayout).isEmpty());
        assertEquals(List.of("Enter outlet name"), messages(Dashboard.rootLayout));

        // Goes back to the list directly; list(dashboard) is null until the fragment's view
        // exists, hence both checks in the wait.
        dashboard.loadFragment(new ChildListFragment());
        AppTestSupport.waitFor(() -> list(dashboard) != null && list(dashboard).getAdapter() != null);
        dashboard.findViewById(R.id.mobile_ll).performClick();
        ChildListFragment.MemberFilterDialog.amountInput.setText("");
        ChildListFragment.MemberFilterDialog.transferButton.performClick();
        assertEquals("Enter Mobile No. or Name", ShadowToast.getTextOfLatestToast());
        // The distributor still has only its one child, so the rejected add form created no user.
        assertEquals(1, AppTestSupport.server().store().children(family[0]).size());
    }
}
