/*
 * Reader activity for one document, identified by the doc_id extra. onCreate wires injected
 * services, resolves a DocumentViewModel and starts its refresh. It then either shows a
 * LoadingFragment while a DocumentLoadTask is scheduled, or reuses a DocumentViewFragment restored
 * under the DOC_VIEW tag. It also resolves an ActionViewModel through an extras-based factory and
 * registers an activity-result launcher that feeds events to it. Menu and paging keys are routed
 * to documentFragment, home goes through handleBackPress, and an idle timer clears the
 * keep-screen-on flag. onResume also opens an update-payment dialog when UserManager reports
 * dunning, and cancelling that dialog closes the reader.
 */
package com.solvirel.app.viewer;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solvirel.app.account.UpdatePaymentDialogActivity;
import com.solvirel.app.rating_playstore.RatingDialogFragmentActivity;
import com.solvirel.app.reader0.BuildConfig;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.SolvirelActionBarActivity;

import java.util.Arrays;
import java.util.List;

import unnamed.ActionViewModel;
import unnamed.ActivityLauncher;
import unnamed.ActionEventHandler;
import unnamed.ActivityResultEventCallback;
import unnamed.AppInjector;
import unnamed.NavigationGraphImpl;
import unnamed.RegistryViewModelFactory;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.Analytics;
import unnamed.BackPressCallback;
import androidx.lifecycle.viewmodel.CreationExtras;
import unnamed.DocumentViewModel;
import unnamed.DocumentWrapper;
import unnamed.ErrorHelper;
import kotlin.reflect.KClass;
import unnamed.LogHelper;
import unnamed.NavigationGraph;
import unnamed.NavigationGraphHolder;
import unnamed.PreferencesHelper;
import unnamed.ProviderRegistry;
import kotlin.jvm.internal.Reflection;
import unnamed.ResultContract;
import unnamed.TaskScheduler;
import unnamed.UserManager;
import androidx.lifecycle.ViewModelProvider;
import unnamed.ViewModelResolver;
import androidx.lifecycle.ViewModelStore;

public class DocumentViewActivity extends SolvirelActionBarActivity implements NavigationGraphHolder, BackPressCallback.BackOrder {
    public View frameParent;

    /**
     * Records when the idle timer was last restarted, not every touch; dispatchTouchEvent only
     * updates it when it restarts the timer.
     */
    public long lastTouchTime = System.currentTimeMillis();

    private static final long TWENTY_SECONDS = 20 * 1000;
    private static final long TEN_MINUTES = 10 * 60 * 1000;
    /**
     * Gates only the touch-driven timer restarts in dispatchTouchEvent; onResume restarts the
     * timer regardless of this flag.
     */
    public boolean idleTimerEnabled;

    public DocumentWrapper document;

    public int documentId;
    public String title;
    /**
     * Set in onCreate only when a restored fragment is found. While it is null, key handling falls
     * through to the default behaviour.
     */
    public DocumentViewFragment documentFragment;
    public DocumentViewModel documentViewModel;
    public ActionViewModel readerViewModel;

    public ProviderRegistry viewModelFactory;
    public ActivityLauncher resultHelper;
    public NavigationGraph navigationGraph;

    public boolean hasDisplayCutout = false;

    public DocumentViewActivity() {
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Key-up events are offered to onKeyUp first, so remapped keys are consumed here. Only
        // unhandled events, and every key-down, continue to the normal dispatch.
        boolean remapped = false;
        if (event.getAction() == KeyEvent.ACTION_UP) {
            remapped = onKeyUp(event.getKeyCode(), event);
        }
        if (!remapped) {
            return super.dispatchKeyEvent(event);
        }
        return remapped;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        boolean tookAction = super.dispatchTouchEvent(event);

        if (idleTimerEnabled) {
            // Restarts are throttled to at most one per 20 seconds. With a restart at t=0 and a
            // touch at 15 s, the timer still fires at 600 s, so the screen can turn off about 10
            // minutes minus up to 20 seconds after the latest touch. A touch at 25 s would instead
            // move the deadline to 625 s.
            if (System.currentTimeMillis() - lastTouchTime > TWENTY_SECONDS) {
                idleHandler.removeCallbacks(idleRunnable);
                idleHandler.postDelayed(idleRunnable, TEN_MINUTES);
                lastTouchTime = System.currentTimeMillis();
            }
        }

        return tookAction;
    }

    /**
     * Bound to the main looper so the runnable runs on the UI thread and can change window flags.
     */
    public final Handler idleHandler = new Handler(Looper.getMainLooper());

    /**
     * Dropping FLAG_KEEP_SCREEN_ON lets the system's normal screen timeout apply again. The window
     * is left untouched when isRunning() reports false.
     */
    public final Runnable idleRunnable = () -> {
        if (isRunning()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    };

    @Override
    public final void finish() {
        // Passing 0, 0 after super.finish turns off the exit animation, and the preferences flush
        // runs every time finish() is called.
        super.finish();
        overridePendingTransition(0, 0);
        PreferencesHelper.flush();
    }

    @Override
    public final NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }

    @Override
    public final int getWrapperLayoutResId() {
        return R.layout.toolbar_wrapper_overlay;
    }

    @Override
    public final void handleRequestedOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    @Override
    public final boolean shouldShowGlobalStatusBar() {
        return false;
    }

    /**
     * Ends the activity through the superclass directly, skipping the zero-duration transition and
     * the PreferencesHelper.flush done in finish().
     */
    public final void finishActivity() {
        super.finish();
    }

    /**
     * Order matters here. Entries on the support back stack are popped first; then the document
     * fragment handles back itself if it is attached; only when neither applies does the activity
     * finish.
     */
    public final void handleBackPress() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            if (documentFragment != null && documentFragment.isAdded()) {
                documentFragment.onBackPressed();
            } else {
                finish();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 34 is the request code onResume uses when it launches UpdatePaymentDialogActivity; all
        // other results are left to super.
        if (requestCode == 34) {
            // When the result is "cancel", the dialog to update payment was cancelled, close
            // the reader.
            if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        // DisplayCutout exists only from Android P onward. A positive top safe inset marks a
        // cutout at the top, and the flag is never set back to false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final DisplayCutout cutout = getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            if (cutout != null && cutout.getSafeInsetTop() > 0) {
                hasDisplayCutout = true;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //disable any transitions to/from this activity
        overridePendingTransition(0, 0);

        final AppInjector.Component appComponent = AppInjector.getComponent();

        navigationGraph = new NavigationGraphImpl(appComponent.getActivityLauncherProvider().get());
        viewModelFactory = appComponent.getViewModelFactoryDelegateProvider().get();
        resultHelper = appComponent.getActivityLauncherProvider().get();

        // Resolve the document view model under its default key.
        ViewModelStore viewModelStore = getViewModelStore();
        ViewModelProvider.Factory defaultViewModelProviderFactory = getDefaultViewModelProviderFactory();
        CreationExtras defaultViewModelCreationExtras = getDefaultViewModelCreationExtras();
        ViewModelResolver documentProvider = new ViewModelResolver(viewModelStore, defaultViewModelProviderFactory,
                defaultViewModelCreationExtras);
        KClass documentModelClass = Reflection.getOrCreateKotlinClass(DocumentViewModel.class);
        String documentModelName = documentModelClass.getQualifiedName();
        if (documentModelName == null) {
            ErrorHelper.fail("Local and anonymous classes can not be ViewModels");
            return;
        }
        // The key string matches ViewModelProvider's own default key for this class, so this
        // instance is shared with default lookups and kept across configuration changes.
        documentViewModel = (DocumentViewModel) documentProvider.getViewModel(documentModelClass,
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(documentModelName));
        // A missing doc_id extra reads as 0, which the check below rejects.
        documentId = getIntent().getIntExtra("doc_id", 0);
        title = getIntent().getStringExtra("title");

        getSupportActionBar().setTitle(title);

        // Returning straight after finish() skips the refresh, the layout and the fragment setup,
        // so no loading UI is built for an invalid id.
        if (documentId == 0) {
            LogHelper.fatal("documentId is 0");
            Analytics.logEvent("READER_RENDER_FAILED", java.util.Collections.singletonMap("doc_id", String.valueOf(documentId)));
            finish();
            return;
        }

        DocumentViewModel refreshModel = documentViewModel;
        // The refresh starts before the layout is set. It runs in the view model's scope, so it is
        // cancelled only when the view model is cleared, not on recreation.
        BuildersKt.launch(ViewModelKt.getViewModelScope(refreshModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> refreshModel.refresh(continuation));

        setContentView(R.layout.document_frame_layout);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        frameParent = findViewById(R.id.frame_parent);

        // A non-null result means the fragment manager restored the reader after recreation. On a
        // fresh start, LoadingFragment goes into loading_frame and a DocumentLoadTask is scheduled
        // with this activity.
        DocumentViewFragment fragment = (DocumentViewFragment) getSupportFragmentManager().findFragmentByTag("DOC_VIEW");
        if (fragment == null) {
            Bundle loadingArguments = new Bundle();
            loadingArguments.putInt("doc_id", documentId);
            Fragment loadingFragment = new LoadingFragment();
            loadingFragment.setArguments(loadingArguments);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.loading_frame, loadingFragment, "LoadingFragment");
            ft.commit();

            TaskScheduler.schedule(new DocumentLoadTask(this), null);
        } else {
            // In premium builds, a restored fragment whose class is named PDFViewFragment is
            // rejected with a toast and the activity finishes.
            if (BuildConfig.IS_PREMIUM && "PDFViewFragment".equals(fragment.getClass().getSimpleName())) {
                Toast.makeText(this, R.string.error_pdf_not_supported, Toast.LENGTH_LONG).show();
                finish();
                return;
            } else {
                documentFragment = fragment;
            }
        }
        // Unlike the document view model, ActionViewModel is built by a RegistryViewModelFactory
        // from the intent extras and the injected factory, though still under its default key.
        final RegistryViewModelFactory modelFactory = new RegistryViewModelFactory(getIntent().getExtras(), viewModelFactory);
        ViewModelStore readerViewModelStore = getViewModelStore();
        CreationExtras readerCreationExtras = getDefaultViewModelCreationExtras();
        ViewModelResolver readerProvider = new ViewModelResolver(readerViewModelStore, modelFactory, readerCreationExtras);
        KClass readerModelClass = Reflection.getOrCreateKotlinClass(ActionViewModel.class);
        String readerModelName = readerModelClass.getQualifiedName();
        if (readerModelName == null) {
            ErrorHelper.fail("Local and anonymous classes can not be ViewModels");
            return;
        }
        readerViewModel = (ActionViewModel) readerProvider.getViewModel(readerModelClass,
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(readerModelName));
        // registerForActivityResult must be called during creation, before the activity is
        // started, which is why it happens here. Results come back through resultHandler to
        // readerViewModel.onEvent.
        final ActionEventHandler resultHandler = event -> readerViewModel.onEvent(event);
        final ResultContract contract = new ResultContract(3);
        final ActivityResultEventCallback callback = new ActivityResultEventCallback(7, this, resultHandler);
        final ActivityResultLauncher launcher = registerForActivityResult(contract, callback);
        resultHelper.register(this, launcher);

        // Tied to this activity's lifecycle, so the callback is active only while the activity is
        // started.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(5, this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Removing the pending runnable stops it from firing after destroy. The flag is cleared
        // directly because the timer may never have run.
        idleHandler.removeCallbacks(idleRunnable);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * contains(keyCode) autoboxes the int, so membership uses Integer equality.
     */
    public static final List<Integer> pageUpKeys = Arrays.asList(KeyEvent.KEYCODE_PAGE_UP, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    public static final List<Integer> pageDownKeys = Arrays.asList(KeyEvent.KEYCODE_PAGE_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);

    @Override
    public final boolean onKeyUp(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (documentFragment != null) {
                // Sets hudTimeoutMs to 6000 before toggling the HUD, then schedules the timeout
                // whether the HUD was shown or hidden.
                documentFragment.hudTimeoutMs = 6000L;
                if (documentFragment.isHudShowing()) {
                    documentFragment.hideHud();
                } else {
                    documentFragment.showHud();
                }
                documentFragment.scheduleHudTimeout();
                return true;
            }
        } else if (pageUpKeys.contains(keyCode)) {
            if (documentFragment != null) {
                documentFragment.pageTurnSource = 14;
                documentFragment.goToPreviousPage();
                return true;
            }
        } else if (pageDownKeys.contains(keyCode)) {
            if (documentFragment != null) {
                documentFragment.pageTurnSource = 14;
                documentFragment.tapNextPage();
                return true;
            }
        }

        // Reached for unlisted keys, or for listed keys when documentFragment is null.
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // Home goes through handleBackPress and is consumed. Any other item returns false without
        // consulting super.
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
            return true;
        }

        return false;
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();

        // Runs after every resume has completed, so maybeLaunch is consulted each time the reader
        // returns to the foreground.
        RatingDialogFragmentActivity.maybeLaunch(this);
    }

    @Override
    public final boolean onPrepareOptionsMenu(final Menu menu) {
        // The intent's title is reapplied each time the menu is prepared, overwriting any other
        // action bar title set in the meantime.
        getSupportActionBar().setTitle(title);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Each resume sets keep-screen-on and restarts the 10-minute idle timer, whether or not
        // idleTimerEnabled is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        idleHandler.removeCallbacks(idleRunnable);
        idleHandler.postDelayed(idleRunnable, TEN_MINUTES);

        // The dialog's result returns to onActivityResult with code 34, where a cancel finishes
        // the reader. The fade animations replace the default transition.
        if (UserManager.instance.isDunning()) {
            Intent updatePaymentIntent = new Intent(this, UpdatePaymentDialogActivity.class);
            startActivityForResult(updatePaymentIntent, 34);
            overridePendingTransition(R.anim.fade_in_quickly, R.anim.fade_out_quickly); //fade
        }
    }

}
