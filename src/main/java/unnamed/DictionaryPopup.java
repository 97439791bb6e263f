/*
 * Shows a dictionary card for a tapped word and, when the dictionary is not ready, drives its
 * download with snackbars. showDefinition is the entry point. It hides the card for an empty word
 * or a count above the limits, looks up a definition off the main thread when the dictionary is
 * ready, and otherwise offers a download. The download being followed is kept in downloadId and
 * polled by a timer task. onDownloadProgress and onDownloadComplete ignore every id but that one.
 * progressSnackbar is the one snackbar shared by prompt, progress and error messages.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.solvirel.api.Endpoint;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.download.OutOfStorageUtils;
import com.solvirel.app.reader0.docs.R;

import dagger.internal.Preconditions;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public final class DictionaryPopup implements DownloadListener {
    public final FragmentActivity activity;
    public AnalyticsTracker analytics;
    public final CardView cardView;
    /**
     * Only read when the cancel event is logged, as its by_user value.
     */
    public boolean cancelledByUser;
    public String currentWord;
    public final TextView definitionView;
    public final DictionaryManager dictionaryManager;
    public final Animation fadeInAnim;
    public final Animation fadeOutAnim;
    public final TouchHelper gestureDetector;
    public long lastProgress;
    public final PopupCallback listener;
    public OutOfStorageUtils storageManager;
    /**
     * -1 means no download is being followed; startPolling stores any value it gets, and
     * onDownloadComplete resets it to -1.
     */
    public long downloadId = -1;
    public final DownloadPrefs downloadPrefs;
    /**
     * Null while no snackbar is shown; dismissSnackbar nulls it so the next message builds a new
     * one.
     */
    public Snackbar progressSnackbar;
    public ConnectivityMonitor permissions;
    public final TextView pronunciationView;
    /**
     * startPolling cancels the current task before it makes a replacement, so this popup never
     * leaves two polls running.
     */
    public PollTask pollTask;
    /**
     * Picks whether the card is pinned to the top or the bottom of its parent.
     */
    public final PopupPositioner positioner = new PopupPositioner(this);
    public final TextView wordView;

    public DictionaryPopup(FragmentActivity activity, CardView cardView, PopupCallback listener, DictionaryManager dictionaryManager) {
        this.activity = activity;
        this.cardView = cardView;
        this.listener = listener;
        this.dictionaryManager = dictionaryManager;
        this.downloadPrefs = new DownloadPrefs(activity, "solvirel_download");
        this.wordView = (TextView) cardView.findViewById(R.id.dictionaryWord);
        this.pronunciationView = (TextView) cardView.findViewById(R.id.dictionaryPronunciation);
        this.definitionView = (TextView) cardView.findViewById(R.id.dictionaryDefinition);
        this.gestureDetector = new TouchHelper(activity, this.positioner);
        cardView.setOnTouchListener(new CardTouchListener(0, this));
        this.fadeInAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_in_quickly);
        this.fadeInAnim.setAnimationListener(new FadeListener(this, 0));
        // Both fades are forced to 250 ms, overriding whatever the animation resources set.
        this.fadeInAnim.setDuration(250L);
        this.fadeOutAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_out_quickly);
        this.fadeOutAnim.setAnimationListener(new FadeListener(this, 1));
        this.fadeOutAnim.setDuration(250L);
    }

    /**
     * Use this rather than the bare constructor: storageManager, permissions and analytics are
     * only set here, and later code calls them without null checks.
     */
    public static DictionaryPopup create(FragmentActivity activity, CardView view, PopupCallback callback, DictionaryManager manager) {
        DictionaryPopup popup = new DictionaryPopup(activity, view, callback, manager);
        AppInjector.Component graph = AppInjector.getComponent();
        popup.storageManager = (OutOfStorageUtils) graph.storageUtilsProvider.get();
        popup.permissions = Preconditions.checkNotNullFromProvides(ConnectivityMonitor.INSTANCE);
        popup.analytics = (AnalyticsTracker) graph.analyticsProvider.get();
        // A missing saved id reads as -1, so startPolling then only stores it and starts no timer.
        popup.startPolling(popup.downloadPrefs.prefs.getLong("dictionary_download_id", -1L));
        return popup;
    }

    /**
     * Ends the followed download. On success it reloads the dictionary in the background if the
     * file exists. On failure it shows a snackbar, logs a cancel event, deletes the dictionary
     * file and rechecks it. Either way it resets downloadId and removes a preferences key.
     */
    @Override
    public final void onDownloadComplete(int status, long downloadId) {
        if (downloadId == this.downloadId) {
            dismissSnackbar();
            DictionaryManager dictionaryManager = this.dictionaryManager;
            boolean showRetry = false;
            FragmentActivity activity = this.activity;
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                Refresher refresher = new Refresher(2, this);
                dictionaryManager.getClass();
                // The assignment sits inside the condition: ready records whether the file exists,
                // and the load task starts only when it does.
                if (dictionaryManager.ready = DictionaryManager.getDictionaryFile(activity).exists()) {
                    BackgroundTasks.execute(new DictionaryLoadTask(dictionaryManager, activity, refresher));
                }
                AnalyticsTracker analytics = this.analytics;
                HashMap params = AnalyticsParamMaps.of("reader_version", "1.0");
                analytics.getClass();
                analytics.logEvent("DICTIONARY_DOWNLOAD_SUCCESS", params, false);
            } else {
                String snackbarText;
                // A lack of space or a file error shows the storage message without a retry. Any
                // other failure offers a retry.
                if (status != DownloadManager.ERROR_INSUFFICIENT_SPACE && status != DownloadManager.ERROR_FILE_ERROR) {
                    snackbarText = activity.getString(R.string.download_interrupted);
                    showRetry = true;
                } else {
                    snackbarText = activity.getString(R.string.download_failed_storage_space);
                    OutOfStorageUtils storageManager = this.storageManager;
                    String message = activity.getString(R.string.out_of_storage_action_dictionary);
                    storageManager.getClass();
                    storageManager.showOutOfStorageDialog(activity, message);
                }
                // The earlier snackbar was dismissed at the top of this method, so the field can
                // be replaced with a new indefinite one.
                Snackbar snackbar = this.progressSnackbar = Snackbar.make(this.cardView, snackbarText, Snackbar.LENGTH_INDEFINITE);
                if (showRetry) {
                    snackbar.setAction(R.string.retry, new SnackbarAction(this, 1));
                }
                this.progressSnackbar.show();
                HashMap params = AnalyticsParamMaps.of("by_user", String.valueOf(this.cancelledByUser), "reader_version", "1.0");
                Analytics.trackEvent("DICTIONARY_DOWNLOAD_CANCELED", params);
                DictionaryManager.deleteFile(DictionaryManager.getDictionaryFile(activity));
                Refresher refresher = new Refresher(2, this);
                dictionaryManager.getClass();
                // This check runs after the delete, so ready reflects whatever file remains after
                // it.
                if (dictionaryManager.ready = DictionaryManager.getDictionaryFile(activity).exists()) {
                    BackgroundTasks.execute(new DictionaryLoadTask(dictionaryManager, activity, refresher));
                }
            }
            // Resetting the id makes any repeat callback for the same download fail the check at
            // the top.
            this.downloadId = -1;
            this.downloadPrefs.prefs.edit().remove(PreferenceKeys.keyFor(1)).apply();
        }
    }

    public final void dismissSnackbar() {
        Snackbar snackbar = this.progressSnackbar;
        if (snackbar != null) {
            snackbar.dismiss();
            this.progressSnackbar = null;
        }
    }

    /**
     * Tracks downloadId. A positive id restarts polling every 250 ms. Any other value only stops the
     * current task.
     */
    public final void startPolling(long downloadId) {
        this.downloadId = downloadId;
        TimerTask timerTask = this.pollTask;
        if (downloadId > 0) {
            if (timerTask != null) {
                timerTask.cancel();
                this.pollTask = null;
            }
            PollTask pollTask = new PollTask(downloadId, this);
            pollTask.downloadManager = (DownloadManager) this.activity.getSystemService(Context.DOWNLOAD_SERVICE);
            // Each call makes a new Timer; the first poll runs after 250 ms and then one runs
            // every 250 ms.
            new Timer().schedule(pollTask, 250, 250);
            this.pollTask = pollTask;
            return;
        }
        if (timerTask != null) {
            timerTask.cancel();
            this.pollTask = null;
        }
    }

    @Override
    public final void onDownloadProgress(long downloadId, long bytes, long total) {
        if (downloadId == this.downloadId) {
            Context context = this.activity;
            // A total of -1 means the size is unknown, so a plain text is shown. Example: 512 of
            // 2048 bytes gives (100 * 512) / 2048 = 25 percent; multiplying first keeps the
            // integer division from dropping to 0.
            String message = total == -1 ? context.getString(R.string.Downloading) : context.getString(R.string.reader_download_dictionary_progress, (int) ((100 * bytes) / total));
            Snackbar snackbar = this.progressSnackbar;
            if (snackbar != null) {
                ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getMessageView().setText(message);
            } else {
                this.progressSnackbar = Snackbar.make(this.cardView, message, Snackbar.LENGTH_INDEFINITE);
                this.progressSnackbar.show();
            }
            // The cancel action is attached again on each update, so a freshly made snackbar gets
            // it too.
            this.progressSnackbar.setAction(R.string.Cancel, new SnackbarAction(this, 0));
        }
    }

    /**
     * y is a vertical position compared with the free space below the card. logPromptView decides
     * whether the download prompt view is logged.
     */
    public final void showDefinition(String word, int y, boolean logPromptView) {
        String shownWord = this.currentWord;
        // Asking again for the word already shown does nothing.
        if (shownWord == null || !shownWord.equals(word)) {
            CardView cardView;
            // An empty or null word hides the card, stops polling and dismisses the snackbar.
            if (TextUtils.isEmpty(word)) {
                this.currentWord = null;
                TimerTask timerTask = this.pollTask;
                if (timerTask != null) {
                    timerTask.cancel();
                    this.pollTask = null;
                }
                cardView = this.cardView;
                if (cardView.getVisibility() == View.VISIBLE) {
                    cardView.startAnimation(this.fadeOutAnim);
                }
                dismissSnackbar();
                return;
            }
            // Matches of WordUtils.PUNCTUATION are stripped, and the stripped word is used for
            // both the count and the lookup.
            String lookupWord = WordUtils.PUNCTUATION.matcher(word).replaceAll("");
            int syllableCount = WordUtils.countSyllables(lookupWord);
            if (this.dictionaryManager.ready) {
                // With the dictionary ready, a count above 9 is treated like an empty word.
                if (syllableCount <= 9) {
                    this.currentWord = word;
                    PopupPositioner popupPositioner = this.positioner;
                    DictionaryPopup dictionaryPopup = popupPositioner.popup;
                    // If y is below the lowest top the card can take and still fit, the card moves
                    // to the top so it doesn't cover that point.
                    if (y > ((View) dictionaryPopup.cardView.getParent()).getHeight() - dictionaryPopup.cardView.getHeight()) {
                        popupPositioner.position = 1;
                    } else {
                        popupPositioner.position = 2;
                    }
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dictionaryPopup.cardView.getLayoutParams();
                    if (popupPositioner.position == 1) {
                        // 0 clears a rule, so only one of them is ever active.
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                    } else {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    }
                    DefinitionSource definitionSource = new DefinitionSource(this, lookupWord);
                    // A word with no entry gives no definition, only the completion.
                    ConsumerFactory source = ConsumerFactory.fromSource(Maybe.fromCallable(definitionSource).toObservable());
                    // The lookup runs on the io scheduler and LookupObserver gets the result on
                    // the main thread.
                    source.subscribeOn(SchedulerProvider.get().io).observeOn(AndroidSchedulers.mainThread()).subscribe(new LookupObserver(this, lookupWord, logPromptView));
                } else {
                    this.currentWord = null;
                    TimerTask timerTask = this.pollTask;
                    if (timerTask != null) {
                        timerTask.cancel();
                        this.pollTask = null;
                    }
                    cardView = this.cardView;
                    if (cardView.getVisibility() == View.VISIBLE) {
                        cardView.startAnimation(this.fadeOutAnim);
                    }
                    dismissSnackbar();
                }
            } else if (syllableCount > 2) {
                this.currentWord = null;
                TimerTask timerTask = this.pollTask;
                if (timerTask != null) {
                    timerTask.cancel();
                    this.pollTask = null;
                }
                cardView = this.cardView;
                if (cardView.getVisibility() == View.VISIBLE) {
                    cardView.startAnimation(this.fadeOutAnim);
                }
                dismissSnackbar();
            } else {
                cardView = this.cardView;
                if (cardView.getVisibility() == View.VISIBLE) {
                    cardView.startAnimation(this.fadeOutAnim);
                }
                // If a download is already being followed, polling resumes instead of a new
                // prompt.
                if (this.downloadId != -1) {
                    startPolling(this.downloadId);
                    return;
                }
                this.permissions.getClass();
                // When offline, no download is offered and any snackbar is dismissed.
                if (ConnectivityMonitor.isConnected(SolvirelApp.instance)) {
                    String message = this.activity.getString(R.string.reader_download_dictionary);
                    Snackbar snackbar = this.progressSnackbar;
                    if (snackbar != null) {
                        ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getMessageView().setText(message);
                    } else {
                        this.progressSnackbar = Snackbar.make(this.cardView, message, Snackbar.LENGTH_INDEFINITE);
                        this.progressSnackbar.show();
                    }
                    this.progressSnackbar.setAction(R.string.reader_download_action, new SnackbarAction(this, 1));
                    this.progressSnackbar.show();
                    // Requests the dictionary info from the server; DictionaryDownloadCallback
                    // handles the answer.
                    ApiCall.request(new ApiRequestSpec<>("app/dictionary", DictionaryInfo.class, Endpoint.GET)).enqueue(new DictionaryDownloadCallback(this, 0));
                    if (logPromptView) {
                        AnalyticsTracker analytics = this.analytics;
                        HashMap params = AnalyticsParamMaps.of("reader_version", "1.0");
                        analytics.getClass();
                        analytics.logEvent("DICTIONARY_DOWNLOAD_PROMPT_VIEW", params, false);
                    }
                    return;
                }
                dismissSnackbar();
            }
        }
    }
}
