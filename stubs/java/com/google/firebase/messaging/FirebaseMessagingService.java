// Stands in for Firebase Cloud Messaging's FirebaseMessagingService. Firebase is not used for real
// here: its messages and tokens come from Google's servers, which cannot be reached. Only the members
// the app calls. The default handling of a message shows its notification part (title and body) as a
// notification, as the SDK does with a notification message; a message without one shows nothing.
// The default handling of a new token does nothing.
package com.google.firebase.messaging;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import java.util.concurrent.atomic.AtomicInteger;

public class FirebaseMessagingService extends Service {
    static final String CHANNEL_ID = "fcm_fallback_notification_channel";
    private static final AtomicInteger NOTIFICATION_IDS = new AtomicInteger();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
        RemoteMessage.Notification notification = message.getNotification();
        if (notification == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Miscellaneous", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int icon = getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.sym_def_app_icon;
        manager.notify(NOTIFICATION_IDS.incrementAndGet(), new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setAutoCancel(true)
                .build());
    }

    public void onNewToken(String token) {
    }
}
