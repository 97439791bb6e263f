/*
 * Hosts one ArticleReaderFragment in a frame layout and replaces the text-selection toolbar of its
 * web view. onCreate wires the navigation graph and the activity launcher, plus an ActionViewModel
 * whose events return through a registered activity-result launcher and a back-press callback.
 * Touch positions and the selection lifecycle are written into the fragment's fields, so the
 * fragment reference must be set in onCreate before any touch or selection arrives. A cancelled
 * payment dialog, which the fragment opens through this activity with request 34, closes the
 * reader.
 */
package com.solvirel.app.articles;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.fullstory.FS;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.SolvirelActionBarActivity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import unnamed.ActionEventHandler;
import unnamed.ActionViewModel;
import unnamed.ActivityLauncher;
import unnamed.ActivityResultEventCallback;
import unnamed.AppInjector;
import unnamed.BackPressCallback;
import unnamed.DictionaryPopup;
import unnamed.NavigationGraph;
import unnamed.NavigationGraphHolder;
import unnamed.NavigationGraphImpl;
import unnamed.ProviderRegistry;
import unnamed.RegistryViewModelFactory;
import unnamed.ResultContract;
import unnamed.ViewModelResolver;

public class ArticleReaderActivity extends SolvirelActionBarActivity implements NavigationGraphHolder {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Holds the selection mode whose menu this activity replaced. It is non-null from
     * onActionModeStarted until onActionModeFinished, which stops a second mode from re-inflating
     * the menu.
     */
    public ActionMode actionMode;

    public NavigationGraphImpl navigationGraph;
    public ActionViewModel viewModel;
    public ProviderRegistry extrasFactory;
    public ActivityLauncher resultHelper;
    public ArticleReaderFragment articleReaderFragment;

    @Override
    public final void handleRequestedOrientation() {
    }

    @Override
    public final boolean shouldShowGlobalStatusBar() {
        return false;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch event, moves included, stores its y coordinate on the fragment before normal
        // dispatch, so the fragment always holds the latest touch height.
        articleReaderFragment.touchY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onActionModeFinished(ActionMode mode) {
        actionMode = null;

        // The fragment nulls its popup in onDestroyView, so the popup only hears about the end of
        // a selection while the fragment view exists.
        DictionaryPopup dictionaryPresenter = articleReaderFragment.dictionaryPresenter;
        if (dictionaryPresenter != null) {
            dictionaryPresenter.showDefinition("", 0, true);
        }
        super.onActionModeFinished(mode);
    }

    @Override
    public final void onActionModeStarted(ActionMode mode) {
        // Set text selection toolbar
        if (actionMode == null) {
            // Only the first mode gets the custom menu. menu.clear drops the system entries, so
            // only the items from article_reader_action_mode remain, and each is routed to
            // onSelectionItemClicked.
            actionMode = mode;
            Menu menu = mode.getMenu();
            menu.clear();
            mode.getMenuInflater().inflate(R.menu.article_reader_action_mode, menu);
            for (int i = 0; i < menu.size(); i++) {
                MenuItem menuItem = menu.getItem(i);
                menuItem.setOnMenuItemClickListener(this::onSelectionItemClicked);
            }
        }

        ArticleWebView webView = articleReaderFragment.webView;
        FS.trackWebView(webView);
        // Every selection start, repeated ones included, pushes the current selection text to the
        // page's jsBridge.onTextSelectedForDictionary through a javascript: URL.
        webView.loadUrl("javascript:jsBridge.onTextSelectedForDictionary(window.getSelection().toString())");

        super.onActionModeStarted(mode);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request 34 is the code the fragment uses to open UpdatePaymentDialogActivity through
        // this activity, so cancelling that dialog finishes the reader. Other results are left to
        // super.
        if (requestCode == 34 && resultCode == Activity.RESULT_CANCELED) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppInjector.Component component = AppInjector.getComponent();
        // The launcher provider is read twice: once for the navigation graph, and once for
        // resultHelper, which registers the result launcher further down.
        navigationGraph = new NavigationGraphImpl(component.getActivityLauncherProvider().get());
        extrasFactory = component.getViewModelFactoryDelegateProvider().get();
        resultHelper = component.getActivityLauncherProvider().get();

        ViewModelResolver provider;
        KClass modelClass;
        String qualifiedName;
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            setTitle("");

            setContentView(R.layout.framelayout);
            // On a fresh start the fragment gets the intent extras as arguments, and it requires a
            // "document" entry. After recreation the FragmentManager has already restored it in
            // R.id.frame, so it is looked up rather than added a second time.
            if (savedInstanceState == null) {
                articleReaderFragment = new ArticleReaderFragment();
                articleReaderFragment.setArguments(getIntent().getExtras());
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, articleReaderFragment, null);
                fragmentTransaction.commit();
            } else {
                articleReaderFragment = (ArticleReaderFragment) getSupportFragmentManager().findFragmentById(R.id.frame);
            }

            ProviderRegistry factoryModel = extrasFactory;
            Bundle args = getIntent().getExtras();
            // Calling getClass() on a null reference throws NullPointerException, so these calls
            // stop onCreate early if the registry, the store or the extras are missing.
            factoryModel.getClass();
            RegistryViewModelFactory viewModelFactory = new RegistryViewModelFactory(args, factoryModel);

            ViewModelStore viewModelStore = getViewModelStore();
            CreationExtras creationExtras = getDefaultViewModelCreationExtras();
            viewModelStore.getClass();
            creationExtras.getClass();

            provider = new ViewModelResolver(viewModelStore, viewModelFactory,
                    creationExtras);
            modelClass = Reflection.getOrCreateKotlinClass(ActionViewModel.class);
            qualifiedName = modelClass.getQualifiedName();
            if (qualifiedName != null) {
                // The key has the same form ViewModelProvider uses by default, so the model lives
                // in this activity's ViewModelStore and survives configuration changes.
                viewModel = (ActionViewModel) provider.getViewModel(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName);
                ActionEventHandler modelConsumer = event -> viewModel.onEvent(event);
                // This must be registered in onCreate, because the Activity Result API requires
                // registration before the activity is STARTED. Results are turned into events and
                // handed to viewModel.onEvent.
                ActivityResultLauncher launcher = registerForActivityResult(new ResultContract(3), new ActivityResultEventCallback(7, this, modelConsumer));
                resultHelper.register(this, launcher);
                getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(2, this));
            } else {
                // Reached when the Kotlin class reports no qualified name.
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
        }
    }

    /** Text-selection actions: copy the selection, or look it up in the dictionary card. */
    private boolean onSelectionItemClicked(MenuItem item) {
        ArticleWebView webView = articleReaderFragment.webView;
        // Define re-sends the selection to the dictionary through the fragment, while copy reads
        // the selection back from the page.
        if (item.getItemId() == R.id.article_action_define) {
            articleReaderFragment.lookUpSelectedText();
        } else if (item.getItemId() == R.id.article_action_copy && webView != null) {
            webView.evaluateJavascript("window.getSelection().toString()", value -> {
                // The script's result arrives JSON-quoted.
                String text = value == null || "null".equals(value) ? "" : new com.google.gson.Gson().fromJson(value, String.class);
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("article", text));
            });
        }
        // Any item ends the selection mode, which clears actionMode through onActionModeFinished.
        // Returning true marks the click as handled.
        if (actionMode != null) {
            actionMode.finish();
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up is sent through the back dispatcher, so the BackPressCallback added in onCreate
            // handles it like a hardware back press.
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }
}
