// Stand-in for the Firebase Cloud Messaging SDK (firebase-messaging). The registry serves 24.1.0, but
// it cannot start here: FirebaseApp.initializeApp needs the Firebase project's keys (google_app_id,
// google_api_key, project_id resources), which do not ship, so getInstance() would throw. Nor is there
// a push service on this machine, so no token is ever issued: the token Task fails, as the SDK's does
// on a device without Google Play services. Only what the app calls is present.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.io.IOException;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    /** The messaging instance of the default app; throws, as the SDK does, before FirebaseApp.initializeApp. */
    public static synchronized FirebaseMessaging getInstance() {
        FirebaseApp.getInstance();
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** The device's registration token: never issued here, so the task fails. */
    public Task<String> getToken() {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
