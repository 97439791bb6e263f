// Stand-in for the Firebase SDK's FirebaseApp (firebase-common; served, but it makes no app without
// the Firebase project's keys, which do not ship: see FirebaseMessaging): it only keeps the default
// app and its application context once initializeApp has run, so that FirebaseMessaging can insist
// on it as the SDK does and keep its token there.
// No options are read and nothing is contacted. Only what the app calls is present.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Sets up the default app the first time; later calls return the same one. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp(context.getApplicationContext());
        }
        return defaultApp;
    }

    /** The default app; like the SDK, throws while initializeApp has not run in this process. */
    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                    + "Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
