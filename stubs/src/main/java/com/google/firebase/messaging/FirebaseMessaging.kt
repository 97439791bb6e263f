// Stand-in for the Firebase Cloud Messaging SDK (com.google.firebase:firebase-messaging), not
// served here: there is no FCM connection, so no push message arrives. The registration token is a
// random id made once per install and kept in the app's preferences, as FCM keeps its token until
// the app's data is cleared.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID
import unnamed.PreferencesHelper

class FirebaseMessaging private constructor() {

    /** This install's registration token (made on first use). */
    val token: Task<String>
        get() = Tasks.forResult(storedToken())

    private fun storedToken(): String = synchronized(this) {
        val prefs = PreferencesHelper.getPreferences(PREFERENCES)
        prefs.getString(KEY_TOKEN, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(KEY_TOKEN, it).apply()
        }
    }

    companion object {
        private const val PREFERENCES = "firebase_messaging"
        private const val KEY_TOKEN = "token"
        private val shared by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = shared
    }
}
