/*
 * Tests the MarginRate screen opened with no extras after logging in as RT1001. The test waits
 * until the prepaid tab's list is filled, then moves the ViewPager to other pages and reads each
 * tab's row texts. Each fragment exposes a static recyclerView, so the test reads those directly.
 * texts flattens a view tree into its non-empty TextView strings, in depth-first order.
 */
package com.app.supermulti.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.supermulti.AppTestSupport;
import com.app.supermulti.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.fragments.AepsFragment;
import app.fragments.MarginAepsFragment;
import app.fragments.MarginDthFragment;
import app.fragments.MarginPrepaidFragment2;

/** The margin-rate screen as the Reports menu opens it (no extras), against the stand-in's slabs. */
@RunWith(RobolectricTestRunner.class)
public class MarginRateTest
{
    @Test
    public void showsTheSlabMarginsInTheirTabs()
    {
        AppTestSupport.server();
        AppTestSupport.loginAs("RT1001");
        MarginRate screen = Robolectric.buildActivity(MarginRate.class).setup().get();
        // The adapter must hold four prepaid rows, but only two need to be laid out, since just
        // the first six texts (two rows) are compared.
        AppTestSupport.waitFor(() -> MarginPrepaidFragment2.recyclerView.getAdapter() != null
                && MarginPrepaidFragment2.recyclerView.getAdapter().getItemCount() == 4
                && MarginPrepaidFragment2.recyclerView.getChildCount() >= 2);

        assertEquals(List.of("Airtel", "2.00 %", "Commission", "Jio", "2.00 %", "Commission"),
                texts(MarginPrepaidFragment2.recyclerView).subList(0, 6));

        ViewPager pager = screen.findViewById(R.id.pager);
        // Pages 2, 9 and 10 are the positions of the DTH, AEPS and mATM tabs in this screen's
        // pager.
        pager.setCurrentItem(2);
        AppTestSupport.waitFor(() -> MarginDthFragment.recyclerView.getChildCount() == 3);
        assertEquals(List.of("Tata Play", "3.00 %", "Commission", "Dish TV", "3.50 %", "Commission", "Airtel Digital TV",
                "3.00 %", "Commission"), texts(MarginDthFragment.recyclerView));

        pager.setCurrentItem(9);
        AppTestSupport.waitFor(() -> AepsFragment.recyclerView.getChildCount() == 1);
        // contains is used because only the presence of the Cash Withdrawal row is checked on this
        // tab.
        assertTrue(texts(AepsFragment.recyclerView).contains("Cash Withdrawal"));

        pager.setCurrentItem(10);
        AppTestSupport.waitFor(() -> MarginAepsFragment.recyclerView.getChildCount() == 1);
        // An mATM row shows its amount range in brackets and a flat commission in rupees, "4.00
        // ₹", where the other tabs show a percentage.
        assertEquals(List.of("mATM", "Micro ATM", "[\u20B9 500-10000]", "4.00 \u20B9", "Commission"),
                texts(MarginAepsFragment.recyclerView));
    }

    /** The non-empty texts of the list's rows, in order. */
    public static List<String> texts(View view)
    {
        List<String> texts = new ArrayList<>();
        // A view's own text is added before its children's, so texts come out in tree order,
        // parent before child.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }
}
