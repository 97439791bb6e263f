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

import unnamed.ActionCallback;
import unnamed.ActionLambda;
import unnamed.ActionViewModel;
import unnamed.ActivityLauncher;
import unnamed.AppComponent2;
import unnamed.AppComponentHolder;
import unnamed.ArticleViewModel;
import unnamed.BackPressCallback;
import unnamed.CallbackAdapter;
import unnamed.CoroutineHelper;
import unnamed.DependencyModelFactory;
import unnamed.DictionaryPopup;
import unnamed.DownloadRefreshCoroutine;
import unnamed.MenuClickListener;
import unnamed.MultiModeHandler;
import unnamed.NavigationFactory;
import unnamed.NavigationGraph;
import unnamed.NavigationGraphHolder;
import unnamed.NavigationGraphImpl;
import unnamed.ProviderRegistry;
import unnamed.ResultContract;
import unnamed.SurveyHolder;
import unnamed.s2a;
import unnamed.tfe;

/**
 * Hosts a single ArticleReaderFragment in R.id.frame and hands its navigation graph to children
 * through NavigationGraphHolder.
 */
public class ArticleReaderActivity extends SolvirelActionBarActivity implements NavigationGraphHolder {
    public static final int DEFAULT_FLAG = 0;
    public ArticleViewModel articleViewModel;
    public ActionMode actionMode;

    public NavigationGraphImpl navigationGraph;
    public ActionViewModel viewModel;
    public ProviderRegistry extrasFactory;
    public ActivityLauncher resultHelper;
    public ArticleReaderFragment articleReaderFragment;

    /**
     * Left empty, so the base class's orientation handling is skipped for this screen.
     */
    @Override
    public final void handleRequestedOrientation() {
    }

    @Override
    public final boolean shouldShowGlobalStatusBar() {
        return false;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch's Y is stored on the fragment before normal dispatch, so it always holds the
        // latest touch position. This relies on articleReaderFragment being assigned in onCreate.
        articleReaderFragment.touchY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onActionModeFinished(ActionMode mode) {
        // Cleared first, so the next onActionModeStarted builds the custom menu again.
        actionMode = null;

        // The popup is null once the fragment's view has been destroyed, because onDestroyView
        // clears it.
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
            // Only the first mode since the last finish gets the custom menu. A start while
            // actionMode is still set keeps the menu it already has.
            actionMode = mode;
            Menu menu = mode.getMenu();
            // The system's default selection items are removed, so only this reader's actions
            // appear. Each item gets its own listener bound to this activity.
            menu.clear();
            mode.getMenuInflater().inflate(R.menu.article_reader_action_mode, menu);
            for (int i = 0; i < menu.size(); i++) {
                MenuItem menuItem = menu.getItem(i);
                menuItem.setOnMenuItemClickListener(new MenuClickListener(this));
            }
        }

        ArticleWebView webView = articleReaderFragment.webView;
        FS.trackWebView(webView);
        // Runs on every start, including one that skips the menu setup, so the page reports its
        // current selection to the dictionary through jsBridge.
        webView.loadUrl("javascript:jsBridge.onTextSelectedForDictionary(window.getSelection().toString())");

        super.onActionModeStarted(mode);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only a cancelled result for request 34 closes the reader. Every result still goes to
        // super first.
        if (requestCode == 34 && resultCode == Activity.RESULT_CANCELED) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppComponent2 component = AppComponentHolder.component;
        navigationGraph = new NavigationGraphImpl(new NavigationFactory(component.activityLauncherProvider.get(), component.activityNavigator()));
        extrasFactory = component.providerRegistryProvider.get();
        resultHelper = component.activityLauncherProvider.get();

        ViewModelStore store = getViewModelStore();
        final ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        CreationExtras extras = getDefaultViewModelCreationExtras();

        SurveyHolder provider = new SurveyHolder(store, factory, extras);
        s2a modelClass = tfe.a.b(ArticleViewModel.class);
        String arg1 = modelClass.r();
        if (arg1 != null) {
            // The key matches ViewModelProvider's default key, so the same instance is returned
            // after recreation. A class with no qualified name (local or anonymous) is rejected.
            articleViewModel = (ArticleViewModel) provider.getOrCreateViewModel(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + arg1);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            setTitle("");

            setContentView(R.layout.framelayout);
            // The fragment is added only on first creation. After recreation the FragmentManager
            // has already restored it, so it is looked up in R.id.frame instead of being added
            // twice.
            if (savedInstanceState == null) {
                articleReaderFragment = new ArticleReaderFragment();
                articleReaderFragment.setArguments(getIntent().getExtras());
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.k(R.id.frame, articleReaderFragment, null);
                fragmentTransaction.e();
            } else {
                articleReaderFragment = (ArticleReaderFragment) getSupportFragmentManager().findFragmentById(R.id.frame);
            }

            ArticleViewModel articleModel = articleViewModel;
            articleModel.getClass();
            // Starts a refresh in the article view model on every onCreate, including recreation.
            CoroutineHelper.launchInViewModel(articleModel, null, null, null, null, null, new DownloadRefreshCoroutine(articleModel, null, 11), 31);
            ProviderRegistry factoryModel = extrasFactory;
            Bundle args = getIntent().getExtras();
            factoryModel.getClass();
            // ActionViewModel is built by a factory fed with the intent extras. ArticleViewModel
            // uses the default factory instead.
            DependencyModelFactory factoryFactory = new DependencyModelFactory(args, factoryModel);

            ViewModelStore viewModelStore = getViewModelStore();
            CreationExtras creationExtras = getDefaultViewModelCreationExtras();
            viewModelStore.getClass();
            creationExtras.getClass();

            provider = new SurveyHolder(viewModelStore, factoryFactory,
                    creationExtras);
            modelClass = tfe.a.b(ActionViewModel.class);
            arg1 = modelClass.r();
            if (arg1 != null) {
                viewModel = (ActionViewModel) provider.getOrCreateViewModel(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + arg1);
                ActionLambda modelConsumer = new ActionLambda(5, this);
                // registerForActivityResult must be called before the activity is started, which
                // is why this happens in onCreate.
                ActivityResultLauncher registry = registerForActivityResult(new ResultContract(3), new CallbackAdapter(7, this, modelConsumer));
                resultHelper.registerLauncher(this, registry);
                getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(2, this));
            } else {
                MultiModeHandler.throwIllegalArgument("Local and anonymous classes can not be ViewModels");
            }
        } else {
            MultiModeHandler.throwIllegalArgument("Local and anonymous classes can not be ViewModels");
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }
}
