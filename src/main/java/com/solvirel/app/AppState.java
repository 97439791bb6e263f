package com.solvirel.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Whether the app is on screen: counts the activities between onStart and onStop. The sync jobs
 * ask it so that a sync is not run in the background while the app itself shows the same data.
 * SolvirelApp registers it when the process starts.
 */
public final class AppState implements Application.ActivityLifecycleCallbacks {

    private static final AppState INSTANCE = new AppState();

    private int startedActivities;

    private java.lang.ref.WeakReference<Activity> resumedActivity = new java.lang.ref.WeakReference<>(null);

    private AppState() {
    }

    public static AppState getInstance() {
        return INSTANCE;
    }

    /** True while at least one of the app's activities is started. */
    public synchronized boolean isVisible() {
        return startedActivities > 0;
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        if (startedActivities > 0) {
            startedActivities--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    /** The activity resumed last, while it lives: the screen app-wide dialogs show over. */
    public synchronized Activity getResumedActivity() {
        return resumedActivity.get();
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        resumedActivity = new java.lang.ref.WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        if (resumedActivity.get() == activity) {
            resumedActivity = new java.lang.ref.WeakReference<>(null);
        }
    }
}
