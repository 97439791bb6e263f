package com.solvirel.app.sync;

/**
 * The JobScheduler ids of the sync jobs. A job under one of the periodic ids runs only while the
 * app is visible (the job services drop it otherwise); the same service under its deferred id
 * (periodic id + {@link #DEFERRED_OFFSET}) is the single run handed back when the app was hidden,
 * and runs whatever the app's visibility.
 */
public final class JobIds {

    private JobIds() {
    }

    public static final int LIBRARY = 1001;
    public static final int USER_ACCOUNT = 1002;
    public static final int AB_TESTS = 1003;
    public static final int LIBRARY_AND_READING_PROGRESS = 1004;
    public static final int PROGRESS_OFFLINE = 1005;
    /** The remote feature flags' periodic job while the app is in the foreground. */
    public static final int FOREGROUND_PERIODIC_JOB_ID = 1006;
    /** The remote feature flags' periodic job while the app is in the background. */
    public static final int BACKGROUND_PERIODIC_JOB_ID = 1007;
    public static final int AUTOMATIC_REDEEMING = 1008;
    public static final int DRM = 1009;

    /** Added to a periodic id for the deferred single run of the same service. */
    public static final int DEFERRED_OFFSET = 100;
}
