package com.solvirel.app.abtests;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvirel.app.SolvirelApp;

/**
 * The app's A/B tests. The variant the server assigned to each (fetched by {@link AbTestRequests}
 * in the AB tests sync job) is kept in the "ab_tests" preferences; a test the server has not
 * assigned yet is in its control variant.
 */
public enum AbTests {
    HOME_LAYOUT("home_layout");

    static final String PREFS = "ab_tests";
    public static final String CONTROL = "control";

    private final String testName;

    AbTests(String testName) {
        this.testName = testName;
    }

    /** Every A/B test the app runs. */
    public static AbTests[] getAll() {
        return values();
    }

    /** The test's name on the server. */
    public String getTestName() {
        return testName;
    }

    /** The variant the server assigned, or {@link #CONTROL}. */
    public String getVariant() {
        return preferences(SolvirelApp.getAppContext()).getString(testName, CONTROL);
    }

    static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
