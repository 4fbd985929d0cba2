// Stands in for Firebase Cloud Messaging's FirebaseMessaging. Firebase is not used for real here: a
// token comes only from Google's servers, which cannot be reached, so getToken fails the way the SDK
// fails without them (SERVICE_NOT_AVAILABLE); there is no canned token.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
