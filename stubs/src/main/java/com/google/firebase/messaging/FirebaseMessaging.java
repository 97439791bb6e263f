// Stand-in for the Firebase Cloud Messaging SDK (firebase-messaging). The registry serves 24.1.0, but
// it cannot start here: FirebaseApp.initializeApp needs the Firebase project's keys (google_app_id,
// google_api_key, project_id resources), which do not ship, so getInstance() would throw. Nor is there
// a push service on this machine, so no message ever arrives. The registration token is issued as the
// SDK's is once it has one: made once for this install, kept in the app's SharedPreferences
// ("firebase_messaging", "token"), and the same on later calls and starts. Only what the app calls is present.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.util.UUID;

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

    /** The install's registration token: made on the first call, the kept one after. */
    public synchronized Task<String> getToken() {
        SharedPreferences prefs = FirebaseApp.getInstance().getApplicationContext()
                .getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).commit();
        }
        return Tasks.forResult(token);
    }
}
