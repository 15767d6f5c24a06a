// Stand-in for Firebase Messaging: getToken() hands out the pending or last good token request; one that nobody completes first gets this install's own token on the main thread.
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final Application app = ActivityThread.currentApplication();
    private Task<String> token = new Task<>();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null || instance.app != ActivityThread.currentApplication()) instance = new FirebaseMessaging();
        return instance;
    }

    public synchronized Task<String> getToken() {
        if (token.getException() != null) token = new Task<>();
        Task<String> request = token;
        new Handler(Looper.getMainLooper()).post(() -> issue(request));
        return request;
    }

    /**
     * Makes a random local token instead of asking the Firebase servers for one.
     */
    private void issue(Task<String> request) {
        if (request.isComplete()) return;
        File file = new File(app.getFilesDir(), "fcm_token");
        try {
            if (!file.exists()) Files.writeString(file.toPath(), UUID.randomUUID().toString().replace("-", ""));
            request.setResult(Files.readString(file.toPath()));
        } catch (IOException e) {
            request.setException(e);
        }
    }
}
