/*
 * Runs downloads as a foreground service. onCreate pulls dependencies from AppInjector, and each
 * start command first posts an ongoing low-priority notification. It then branches on the intent:
 * a simple start schedules a DownloadServiceStopper, a stop request records a document id with the
 * NonStreamingDownloader, and anything else runs a DownloadTask on one of two single-thread pools.
 * The static helper pair is shared by startService, onStartCommand and onDestroy to track start
 * and stop state. While created, the service also answers download setting and preference events
 * from the EventBus.
 */
package com.solvirel.data.download;

import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;
import androidx.core.content.ContextCompat;

import com.solvirel.app.SolvirelApp;
import com.solvirel.app.reader0.docs.R;

import dagger.internal.Preconditions;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import unnamed.AppInjector;
import unnamed.ConnectivityMonitor;
import unnamed.DownloadPreferenceEvent;
import unnamed.DownloadSettingEvent;
import unnamed.DownloadStorage;
import unnamed.DownloadTask;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.LogHelper;
import unnamed.ValuePair;
import unnamed.NonStreamingDownloader;
import unnamed.NotificationChannelType;
import unnamed.NotificationChannels;
import unnamed.SolvirelDownloadManagerImpl;
import unnamed.SessionRepository;
import unnamed.DownloadServiceStopper;
import unnamed.UnzipRequest;

public class DownloadService extends Service {
    /**
     * Static, so startService can reach it before any instance exists. Its two AtomicBoolean slots
     * are cast back from ValuePair's fields on every use.
     */
    public static final ValuePair helper;
    public final ConnectivityMonitor mConnectivity = ConnectivityMonitor.getInstance();
    public SolvirelDownloadManagerImpl downloadController;

    /**
     * Used as the foreground notification id in onStartCommand.
     */
    public static final int STOP_DOWNLOAD_SERVICE = 112;

    public static final String ARG_STORE_TO_DEVICE = "ARG_STORE_TO_DEVICE";
    /**
     * An int extra. The default of -1 means no stop request, so a document with id -1 cannot be
     * stopped this way.
     */
    public static final String ARG_STOP_DOWNLOAD_IN_PROGRESS_DOC_ID = "ARG_STOP_DOWNLOAD_IN_PROGRESS_DOC_ID";

    public SessionRepository sessionProvider;

    public NonStreamingDownloader nonStreamingDownloader;
    public OkHttpClient httpClient;

    /**
     * Set true for every start that is not a simple start. Cleared when a stop request arrives
     * while mConnectivity.isActive() is false.
     */
    public boolean foregroundActive = false;

    static {
        // first: service is running, second: service should be stopped once created
        ValuePair launcher = new ValuePair(27);
        launcher.first = new AtomicBoolean(false);
        launcher.second = new AtomicBoolean(false);
        helper = launcher;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        LogHelper.warn("DownloadService", "creating service");
        super.onCreate();
        AppInjector.Component component = AppInjector.getComponent();
        downloadController = (SolvirelDownloadManagerImpl) component.getDownloadManagerProvider().get();
        sessionProvider = component.getSessionRepositoryProvider().get();
        // DownloadStorage and NonStreamingDownloader are built here rather than injected, so each
        // service instance has its own downloader and its own stoppedDocIds.
        DownloadStorage downloadStorage = Preconditions.checkNotNullFromProvides(new DownloadStorage(
                component.getDownloadStoreProvider().get(),
                component.getSessionRepositoryProvider().get()));
        Application application = component.getApplication();
        nonStreamingDownloader = Preconditions.checkNotNullFromProvides(
                new NonStreamingDownloader(downloadStorage, application));
        httpClient = component.getOkHttpClientProvider().get();
        // Lets the two @Subscribe handlers receive events. onDestroy unregisters, so the bus does
        // not keep a destroyed service.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        // Resets both flags so a later start sees no stale running or stop state.
        LogHelper.info("ServiceLauncher", DownloadService.class.getName() + ": onServiceDestroyed");
        ((AtomicBoolean) helper.first).set(false);
        ((AtomicBoolean) helper.second).set(false);
        LogHelper.warn("DownloadService", "destroying service");
        // Removes the notification together with the foreground state.
        stopForeground(true);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The request travels as the ARG_FILE_REQUEST extra, and DownloadTask later receives the whole
     * intent.
     */
    public static void launchDownloadService(SolvirelApp context, UnzipRequest request) {
        LogHelper.warn("DownloadService", "launchDownloadService with FileDownloadRequest - doc " + request.docId);
        final Intent fileDownloadIntent = new Intent(context, DownloadService.class);
        fileDownloadIntent.putExtra("ARG_FILE_REQUEST", request);
        DownloadService.startService(context, fileDownloadIntent);
    }

    /**
     * Clears both flags before asking the system to start the service. After
     * startForegroundService the service must call startForeground promptly, which onStartCommand
     * does before anything else.
     */
    public static void startService(Context context, Intent intent) {
        ((AtomicBoolean) helper.second).set(false);
        ((AtomicBoolean) helper.first).set(false);
        LogHelper.info("ServiceLauncher", DownloadService.class.getName() + ": startService");
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * One core and one maximum thread with an unbounded queue, so tasks on this pool run one at a
     * time in arrival order. The 1-second keep-alive only affects threads above the core size, and
     * there are none here. Store-to-device work has its own pool, so it never queues behind the
     * other pool's tasks.
     */
    public static final ThreadPoolExecutor backgroundExecutor = new ThreadPoolExecutor(1, 1, 1,
            TimeUnit.SECONDS,
            new LinkedBlockingDeque<Runnable>());

    public static final ThreadPoolExecutor foregroundExecutor = new ThreadPoolExecutor(1, 1, 1,
            TimeUnit.SECONDS,
            new LinkedBlockingDeque<Runnable>());

    /**
     * Acts only when mConnectivity.isActive() returns false. A stop request cancels every
     * download; otherwise auto downloads start again with the current session. The
     * DownloadPreferenceEvent handler below does the same.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadSettingEvent downloadEvent) {
        boolean shouldStop = downloadEvent.state.stopRequested;
        if (!mConnectivity.isActive()) {
            if (shouldStop) {
                downloadController.cancelAllDownloading();
            } else {
                downloadController.startAutoDownloads(sessionProvider.getSession(), httpClient, true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadPreferenceEvent downloadEvent) {
        boolean shouldStop = downloadEvent.state.stopRequested;
        if (!mConnectivity.isActive()) {
            if (shouldStop) {
                downloadController.cancelAllDownloading();
            } else {
                downloadController.startAutoDownloads(sessionProvider.getSession(), httpClient, true);
            }
        }
    }

    @Override
    public final int onStartCommand(final Intent intent, int flags, int startId) {

        NotificationChannelType downloadInProgress = NotificationChannelType.DOWNLOAD_IN_PROGRESS;
        // The channel is created before the notification is built, since recent Android versions
        // need an existing channel to post a foreground notification.
        NotificationChannels.createChannel(downloadInProgress);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "solvirel.notif.download_progress");
        builder.setContentTitle(this.getString(R.string.notification_downloading_title))
                .setContentText(getString(R.string.notification_downloading_body))
                .setSmallIcon(R.drawable.logo_white_24)
                .setAutoCancel(false)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setVibrate(null)
                .setPriority(Notification.PRIORITY_MIN);

        // Called on every command before any branch, so each startForegroundService call is
        // answered even when this command ends up stopping the service.
        startForeground(STOP_DOWNLOAD_SERVICE, builder.build());

        String serviceName = DownloadService.class.getName();
        AtomicBoolean shouldBeStopped = (AtomicBoolean) helper.second;
        LogHelper.info("ServiceLauncher", serviceName + ": onServiceCreated, shouldBeStopped - " + shouldBeStopped.get());
        ((AtomicBoolean) helper.first).set(true);
        // getAndSet clears a pending stop as it reads it, so the stop is acted on once. The rest
        // of this method still runs for the same intent.
        if (shouldBeStopped.getAndSet(false)) {
            ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE);
            stopSelf();
        }

        // The stopper is given this service and is posted on a Handler for the main thread, where
        // onStartCommand runs, to fire after 15000 ms.
        if (intent != null && intent.hasExtra("ARG_SIMPLE_START")) {
            new Handler().postDelayed(new DownloadServiceStopper(this), 15000);

        } else {
            foregroundActive = true;
            int docId = -1;
            // A null intent, as on a system restart, leaves docId at -1, and the branch below only
            // logs.
            if (intent != null) {
                docId = intent.getIntExtra(ARG_STOP_DOWNLOAD_IN_PROGRESS_DOC_ID, -1);
            }

            if (intent == null) {
                LogHelper.fatal("DownloadService", "onStartCommand: cannot start DownloadService with null intent");
            } else if (docId != -1) {
                LogHelper.warn("DownloadService", "onStartCommand: stopping docId: " + docId);
                NonStreamingDownloader downloader = this.nonStreamingDownloader;
                LogHelper.warn("NonStreamingDownloader", "stopping in-progress download for doc " + docId);
                // Only records the id in the downloader's stoppedDocIds; this method cancels
                // nothing itself.
                downloader.stoppedDocIds.add(docId);

                // For example, a stop request for doc 42 while isActive() is false clears
                // foregroundActive and schedules the stopper for 15000 ms.
                if (!mConnectivity.isActive()) {
                    foregroundActive = false;
                    new Handler().postDelayed(new DownloadServiceStopper(this), 15000);
                }
            } else {
                // A missing ARG_STORE_TO_DEVICE counts as false and selects foregroundExecutor.
                // The intent is passed on to DownloadTask either way.
                if (intent.getBooleanExtra(ARG_STORE_TO_DEVICE, false)) {
                    LogHelper.warn("DownloadService", "onStartCommand: running on background thread pool");
                    new DownloadTask(this).executeOnExecutor(backgroundExecutor, intent);
                } else {
                    LogHelper.warn("DownloadService", "onStartCommand: running on foreground thread pool");
                    new DownloadTask(this).executeOnExecutor(foregroundExecutor, intent);
                }
            }
        }

        // The superclass result decides how the system restarts the service after it is killed.
        return super.onStartCommand(intent, flags, startId);
    }

}
