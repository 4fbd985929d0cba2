/*
 * Checks how the service treats the two kinds of FCM message: one carrying a notification payload
 * and one carrying only data. Both go through onMessageReceived on a Robolectric-created service.
 * Then exactly one notification must have been posted, with the payload's title and body, so the
 * data-only message must have posted nothing.
 */
package com.app.supermulti;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    @Test
    public void receivedMessageGetsTheDefaultHandling() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The "gcm.notification." keys are how a RemoteMessage bundle carries the notification
        // payload, so getNotification() on this message is not null.
        Bundle notification = new Bundle();
        notification.putString("gcm.notification.title", "Offer");
        notification.putString("gcm.notification.body", "Cashback on recharges today");
        // No notification keys here, so this message's getNotification() is null and only
        // getData() holds anything.
        Bundle dataOnly = new Bundle();
        dataOnly.putString("type", "balance");

        service.onMessageReceived(new RemoteMessage(notification));
        service.onMessageReceived(new RemoteMessage(dataOnly));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // A count of 1, not 2, is what shows that the data-only message put nothing on screen.
        assertEquals(1, shown.size());
        assertEquals("Offer", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Cashback on recharges today", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
