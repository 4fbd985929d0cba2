/*
 * Logs in as RT1001, opens the Notification screen and checks that its RecyclerView shows the
 * server's two notifications, the first row's message text and part of its date.
 */
package com.app.supermulti.Activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.AppTestSupport;
import com.app.supermulti.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home's bell opens Notification, which lists the server's notifications. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest
{
    @Test
    public void listsTheServersNotificationsWithTheirDates()
    {
        AppTestSupport.loginAs("RT1001");
        Notification screen = Robolectric.buildActivity(Notification.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv);
        AppTestSupport.waitFor(() -> list.getAdapter() != null);
        // The list is measured and laid out by hand at 480 wide and up to 800 tall so it creates
        // child rows; without this, getChildAt(0) would have no row to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("UPI add money is free of charge this month.", ((TextView) list.getChildAt(0).findViewById(R.id.msg)).getText().toString());
        // Only a fragment of the formatted date is checked, a year followed by the separator
        // before the time, not the full timestamp.
        assertEquals(true, ((TextView) list.getChildAt(0).findViewById(R.id.date)).getText().toString().contains("-2026 | "));
    }
}
