package com.solvirel.app;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.Log;

import com.solvirel.app.notifications.FcmTokenUpdateService;
import com.solvirel.app.reader0.docs.R;

import java.lang.ref.WeakReference;

import common.ApiConfig;
import unnamed.AppInjector;
import unnamed.AppWorkerFactory;
import unnamed.ConnectivityMonitor;
import unnamed.LogHelper;
import unnamed.UserManager;
import unnamed.SurveySdk;
import kotlinx.coroutines.CoroutineScopeKt;
import java.util.Locale;

/**
 * The Application. It is reachable statically through {@link #instance} (or {@link #getInstance()})
 * and {@link #appContext} (or {@link #getAppContext()}) from code that holds no Context.
 *
 * onCreate only records the instance, the session (UserManager), the app's locale, the visibility
 * tracking (AppState), the connectivity receiver (ConnectivityMonitor) and the notification
 * channels: everything else the app uses is built on first use, so starting the process needs
 * neither network nor disk work.
 */
public class SolvirelApp extends Application implements androidx.work.Configuration.Provider {

    private static final String TAG = "SolvirelApp";

    /** Channel of the download notifications (DownloadNotificationManager, the audio downloads). */
    public static final String DOWNLOAD_CHANNEL_ID = "download_channel";
    /** Channel of the ongoing document download notification (DownloadService). */
    public static final String DOWNLOAD_PROGRESS_CHANNEL_ID = "solvirel.notif.download_progress";
    /** Channel of the "end of preview" notification. */
    public static final String FINISHED_CHANNEL_ID = "solvirel.notif.finished";

    public static SolvirelApp instance;

    public static Context appContext;

    /** The locale the app shows its texts in; WebViews reset it, applyLanguage puts it back. */
    private Locale appLocale;

    /** The activity most recently registered through {@link #registerActivity(Activity)}. */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static SolvirelApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        ApiConfig.init(this);
        // The session: screens read it through UserManager.instance.
        UserManager.instance = AppInjector.getComponent().getUserManagerProvider().get();
        LogHelper.loggingEnabled = com.solvirel.app.reader0.BuildConfig.DEBUG || Log.isLoggable(TAG, Log.DEBUG);
        appLocale = currentLocale(getResources().getConfiguration());
        registerActivityLifecycleCallbacks(AppState.getInstance());
        ConnectivityMonitor.getInstance().start(this);
        createNotificationChannels();
        // The server learns this device's push token and active push topics at every start.
        FcmTokenUpdateService.schedule();
        // The in-app survey SDK: app events (Analytics) fire the workspace's surveys from here on.
        SurveySdk.initialize(new SurveySdk.Container(CoroutineScopeKt.MainScope(),
                getSharedPreferences("talsano_sdk", MODE_PRIVATE), appLocale.toLanguageTag()));
        Log.i(TAG, "Application created, locale " + appLocale);
    }

    /**
     * WorkManager's setup when it is asked for before the splash has started it (a process the
     * system starts for the playback service, or restores into a screen): the app's worker factory.
     */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder().setWorkerFactory(new AppWorkerFactory()).build();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A language change in the system settings becomes the app's language.
        appLocale = currentLocale(newConfig);
    }

    /**
     * Called by an activity at the start of its onCreate: it becomes the current activity and gets
     * the app's language.
     */
    public void registerActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        applyLanguage(activity);
    }

    /**
     * Loading a WebView resets the resources' locale to the system one; once web content has
     * loaded, the app's language is applied again. The activity may already be gone (null).
     */
    public void onWebContentLoaded(Activity activity) {
        if (activity == null) {
            activity = currentActivity.get();
        }
        applyLanguage(activity);
    }

    /**
     * Applies the app's locale to the application's resources and to the activity's, if they were
     * changed (a WebView sets the system locale back on the resources it touches).
     */
    @SuppressWarnings("deprecation")
    public void applyLanguage(Activity activity) {
        Locale locale = appLocale != null ? appLocale : Locale.getDefault();
        applyLocale(getResources(), locale);
        if (activity != null) {
            applyLocale(activity.getResources(), locale);
            if (activity.getApplicationContext() != null
                    && activity.getApplicationContext().getResources() != getResources()) {
                applyLocale(activity.getApplicationContext().getResources(), locale);
            }
        }
    }

    /**
     * Creates the notification channels the app posts to. Creating an existing channel again only
     * updates its name, so this is safe to call each time notifications are allowed.
     */
    public void createNotificationChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        String downloads = getString(R.string.download_channel_name);
        NotificationChannel download = new NotificationChannel(DOWNLOAD_CHANNEL_ID, downloads,
                NotificationManager.IMPORTANCE_LOW);
        download.setShowBadge(false);
        manager.createNotificationChannel(download);

        NotificationChannel progress = new NotificationChannel(DOWNLOAD_PROGRESS_CHANNEL_ID,
                getString(R.string.notification_downloading_title), NotificationManager.IMPORTANCE_LOW);
        progress.setShowBadge(false);
        manager.createNotificationChannel(progress);

        NotificationChannel finished = new NotificationChannel(FINISHED_CHANNEL_ID,
                getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
        manager.createNotificationChannel(finished);
    }

    @SuppressWarnings("deprecation")
    private static Locale currentLocale(Configuration configuration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList locales = configuration.getLocales();
            return locales.isEmpty() ? Locale.getDefault() : locales.get(0);
        }
        return configuration.locale;
    }

    @SuppressWarnings("deprecation")
    private static void applyLocale(Resources resources, Locale locale) {
        Configuration configuration = resources.getConfiguration();
        if (locale.equals(currentLocale(configuration))) {
            return;
        }
        Configuration updated = new Configuration(configuration);
        updated.setLocale(locale);
        resources.updateConfiguration(updated, resources.getDisplayMetrics());
    }
}
