// Stand-in for Firebase Messaging: getToken() hands out the pending or last good token request.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private Task<String> token = new Task<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        if (token.getException() != null) token = new Task<>();
        return token;
    }
}
