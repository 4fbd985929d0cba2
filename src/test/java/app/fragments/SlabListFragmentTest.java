/*
 * Exercises a distributor's slab list screen and its add, rename and status dialogs against the
 * test server. It also provides the list helpers that SlabMarginFragmentTest imports. rows forces
 * a layout so RecyclerView children exist, and row finds a row by its amountRangeTv title. find
 * walks the view tree for the newest Snackbar text. slabList builds a DS1001 dashboard and waits
 * for the seeded "Retail Standard" row before any test acts. Dialog widgets are reached through
 * static fields of the fragment and adapter dialog classes.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.AppTestSupport;
import com.app.supermulti.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.adapter.SlabAdapter;

/** A distributor's slabs through Settings' slab screen: list, add, rename, activate or deactivate. */
@RunWith(RobolectricTestRunner.class)
public class SlabListFragmentTest
{
    /** The list rows laid out (the test's window has no real size). */
    static List<View> rows(RecyclerView list)
    {
        // The test window has no real size, so without an exact measure and layout the
        // RecyclerView binds no rows and getChildCount stays 0; 4000 px tall lets every seeded row
        // fit at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        // Only rows that are laid out are children; a list longer than 4000 px would be cut off
        // here.
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    static String text(View row, int id)
    {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The row whose title (amountRangeTv) is the text, or null. */
    static View row(RecyclerView list, String title)
    {
        // The first row with an exact title match wins; a title shown twice would only ever return
        // the upper row.
        for (View row : rows(list)) if (text(row, R.id.amountRangeTv).equals(title)) return row;
        return null;
    }

    static RecyclerView list(Dashboard dashboard)
    {
        // The cast assumes the shown fragment's rv view is a RecyclerView and that the fragment
        // has a view.
        return (RecyclerView) shown(dashboard).getView().findViewById(R.id.rv);
    }

    static Fragment shown(Dashboard dashboard)
    {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.dashboard_container);
    }

    /** The text of the newest Snackbar in the activity, or null. */
    static String snackbar(Activity activity)
    {
        View text = find(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    private static View find(View view, int id)
    {
        // Depth-first search that keeps overwriting with later matches, so the last match in child
        // order is returned; a Snackbar added most recently sits later in the tree, which is why
        // this gives the newest text.
        View found = view.getId() == id ? view : null;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                View inner = find(((ViewGroup) view).getChildAt(i), id);
                if (inner != null) found = inner;
            }
        return found;
    }

    /** DS1001's slab list as Settings opens it, once its first page has arrived. */
    static Dashboard slabList()
    {
        AppTestSupport.server();
        Dashboard dashboard = AppTestSupport.dashboardWith("DS1001", new SlabListFragment());
        // The "Retail Standard" row appearing is the sign the first page has arrived; callers rely
        // on it being present.
        AppTestSupport.waitFor(() -> row(list(dashboard), "Retail Standard") != null);
        return dashboard;
    }

    private static View addSlab(Dashboard dashboard, String name, String description)
    {
        shown(dashboard).getView().findViewById(R.id.fab).performClick();
        SlabListFragment.AddSlabDialog.nameInput.setText(name);
        SlabListFragment.AddSlabDialog.descInput.setText(description);
        SlabListFragment.AddSlabDialog.submitButton.performClick();
        // Waits on the new name showing up, since the submit reply and list refresh are
        // asynchronous.
        AppTestSupport.waitFor(() -> row(list(dashboard), name) != null);
        return row(list(dashboard), name);
    }

    @Test
    public void listsTheDistributorsSlabs()
    {
        Dashboard dashboard = slabList();

        View standard = row(list(dashboard), "Retail Standard");
        assertEquals("Default slab for retailers", text(standard, R.id.desc));
        assertNotNull(row(list(dashboard), "Retail Gold"));
    }

    @Test
    public void addsASlab()
    {
        Dashboard dashboard = slabList();

        View added = addSlab(dashboard, "Retail Silver", "Retailers in their first year");

        assertEquals("Retailers in their first year", text(added, R.id.desc));
        // A newly added slab starts as Active.
        assertEquals("Active", text(added, R.id.status));
    }

    @Test
    public void renamesASlab()
    {
        Dashboard dashboard = slabList();
        View added = addSlab(dashboard, "Retail Bronze", "Trial slab");

        // Clicking a row's rl view opens the options dialog whose static fields the next lines
        // use.
        added.findViewById(R.id.rl).performClick();
        SlabAdapter.SlabOptionsDialog.editLayout.performClick();
        // The edit dialog is pre-filled with the current name.
        assertEquals("Retail Bronze", SlabAdapter.EditSlabDialog.slabNameInput.getText().toString());
        SlabAdapter.EditSlabDialog.slabNameInput.setText("Retail Copper");
        SlabAdapter.EditSlabDialog.slabDescInput.setText("Renamed trial slab");
        SlabAdapter.EditSlabDialog.transferButton.performClick();
        AppTestSupport.waitFor(() -> "Slab updated".equals(snackbar(dashboard)));

        // the server keeps the new name: a fresh list shows it
        Dashboard again = slabList();
        View renamed = row(list(again), "Retail Copper");
        assertEquals("Renamed trial slab", text(renamed, R.id.desc));
        assertNull(row(list(again), "Retail Bronze"));
    }

    @Test
    public void deactivatesAndActivatesASlab()
    {
        Dashboard dashboard = slabList();
        View added = addSlab(dashboard, "Retail Platinum", "Top retailers");

        added.findViewById(R.id.rl).performClick();
        // The switch starts checked because added slabs are Active.
        assertTrue(SlabAdapter.SlabOptionsDialog.activeSwitch.isChecked());
        SlabAdapter.SlabOptionsDialog.activeSwitch.performClick();
        // The row is looked up again on each poll because the list rebinds after the change and
        // the old row view may be reused.
        AppTestSupport.waitFor(() -> "Cancel".equals(text(row(list(dashboard), "Retail Platinum"), R.id.status)));

        // The options dialog is reopened from the current row, not from the view returned by
        // addSlab.
        row(list(dashboard), "Retail Platinum").findViewById(R.id.rl).performClick();
        SlabAdapter.SlabOptionsDialog.activeSwitch.performClick();
        AppTestSupport.waitFor(() -> "Active".equals(text(row(list(dashboard), "Retail Platinum"), R.id.status)));
        assertEquals("Slab Retail Platinum activated", snackbar(dashboard));
    }

    @Test
    public void refusals()
    {
        // a second slab of the same name is refused and the list keeps one
        Dashboard dashboard = slabList();
        // Counted before the refused add, so the equality below shows no row was inserted.
        int before = rows(list(dashboard)).size();
        shown(dashboard).getView().findViewById(R.id.fab).performClick();
        SlabListFragment.AddSlabDialog.nameInput.setText("Retail Standard");
        SlabListFragment.AddSlabDialog.descInput.setText("Again");
        SlabListFragment.AddSlabDialog.submitButton.performClick();
        AppTestSupport.waitFor(() -> "A slab named Retail Standard already exists".equals(snackbar(dashboard)));
        assertEquals("A slab named Retail Standard already exists", snackbar(dashboard));
        assertEquals(before, rows(list(dashboard)).size());

        // a slab without a description is not sent
        shown(dashboard).getView().findViewById(R.id.fab).performClick();
        SlabListFragment.AddSlabDialog.nameInput.setText("Retail Nameless");
        // The description field is left untouched, so it is empty.
        SlabListFragment.AddSlabDialog.submitButton.performClick();
        AppTestSupport.waitFor(() -> "Enter slab description".equals(snackbar(dashboard)));
        assertEquals("Enter slab description", snackbar(dashboard));

        // a retailer has no slabs and no add button
        Dashboard retailer = AppTestSupport.dashboardWith("RT1001", new SlabListFragment());
        View add = shown(retailer).getView().findViewById(R.id.fab);
        // Both conditions are awaited because hiding the add button and showing the refusal may
        // land at different times.
        AppTestSupport.waitFor(() -> add.getVisibility() == View.GONE && snackbar(retailer) != null);
        assertEquals("Slabs are set by distributors only", snackbar(retailer));
        // The retailer's list has no rows at all.
        assertEquals(0, rows(list(retailer)).size());
    }
}
