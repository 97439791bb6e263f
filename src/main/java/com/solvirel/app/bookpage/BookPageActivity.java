/*
 * Hosts book page fragments in one container, together with the navigation and view-model services
 * they use. onCreate takes the navigation graph, view-model factory and activity launcher from the
 * app component. On a fresh start it shows the first book page from the intent extras; after
 * recreation it finds that page by tag. It then builds an ActionViewModel and wires an
 * activity-result launcher, a back-stack listener and a back callback. The document and
 * bookPageFragment fields follow whichever BookPageFragment is on top, and the activity finishes
 * once the back stack is empty.
 */
package com.solvirel.app.bookpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import com.solvirel.api.models.Document;
import com.solvirel.app.rating_playstore.RatingDialogFragmentActivity;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.SolvirelActionBarActivity;
import com.solvirel.presentation.bookpage.ContributorListFragment;

import unnamed.ActionViewModel;
import unnamed.ActivityLauncher;
import unnamed.ActivityNavigator;
import unnamed.ActionEventHandler;
import unnamed.ActivityResultEventCallback;
import unnamed.AppInjector;
import unnamed.BackPressCallback;
import unnamed.RegistryViewModelFactory;
import kotlin.reflect.KClass;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.ViewModelStore;
import unnamed.NavigationGraph;
import unnamed.NavigationGraphHolder;
import unnamed.NavigationGraphImpl;
import unnamed.ProviderRegistry;
import kotlin.jvm.internal.Reflection;
import unnamed.ResultContract;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.ViewModelResolver;

public class BookPageActivity extends SolvirelActionBarActivity implements NavigationGraphHolder {
    public static final int defaultFlag = 0;
    public Document document;

    // Fragment
    public BookPageFragment bookPageFragment;
    public ContributorListFragment contributorListFragment;

    // ViewModel
    public ProviderRegistry viewModelFactory;
    public ActionViewModel viewModel;

    // Navigation
    public NavigationGraphImpl navigationGraph;
    public ActivityLauncher activityResultHelper;

    @Override
    public final NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }

    public final void showBookPage(Bundle arguments) {
        BookPageFragment bookPageFragment = new BookPageFragment();
        bookPageFragment.setArguments(arguments);
        // The document comes from the "doc" extra; without it, nothing is added to the container.
        document = (Document) arguments.getSerializable("doc");

        if (document != null) {
            // The document's server id names the back-stack entry, so id 42 gives entry "42";
            // every page shares the fragment tag "BookPageActivity", which onCreate uses to find
            // the page after recreation.
            String tag = String.valueOf(document.getServerId());

            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack(tag);

            transaction.add(R.id.main_content, bookPageFragment, "BookPageActivity");
            // commitAllowingStateLoss followed by executePendingTransactions attaches the fragment
            // at once, even if the activity state was already saved.
            transaction.commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
        this.bookPageFragment = bookPageFragment;
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results go to the tracked book page first and then to the default dispatch.
        BookPageFragment bookPageFragment = this.bookPageFragment;
        if (bookPageFragment != null) {
            bookPageFragment.onActivityResult(requestCode, resultCode, intent);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppInjector.Component appComponent = AppInjector.getComponent();
        ActivityLauncher activityLauncher = appComponent.getActivityLauncherProvider().get();
        navigationGraph = new NavigationGraphImpl(activityLauncher);
        viewModelFactory = appComponent.getViewModelFactoryDelegateProvider().get();
        activityResultHelper = appComponent.getActivityLauncherProvider().get();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.bookpage_standalone);
        // After recreation the FragmentManager has already restored the page, so only the
        // reference is looked up again.
        if (savedInstanceState == null) {
            final Bundle extras = getIntent().getExtras();
            showBookPage(extras);
            globalNavViewModel().setCurrentTab(null);
        } else {
            bookPageFragment = (BookPageFragment) getSupportFragmentManager().findFragmentByTag("BookPageActivity");
        }

        // The factory gets the intent extras together with the registry taken from the app
        // component.
        final RegistryViewModelFactory dependencyModelFactory = new RegistryViewModelFactory(getIntent().getExtras(), viewModelFactory);
        final ViewModelStore viewModelStore = getViewModelStore();
        final CreationExtras creationExtras = getDefaultViewModelCreationExtras();
        final ViewModelResolver viewModelResolver = new ViewModelResolver(viewModelStore, dependencyModelFactory, creationExtras);

        final KClass viewModelClass = Reflection.getOrCreateKotlinClass(ActionViewModel.class);
        final String qualifiedName = viewModelClass.getQualifiedName();
        if (qualifiedName != null) {
            // The key copies ViewModelProvider's default key, so this lookup returns the same
            // instance a plain ViewModelProvider get would return.
            viewModel = (ActionViewModel) viewModelResolver.getViewModel(viewModelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));

            // Activity results reach the view model as events through this handler.
            final ActionEventHandler callback = event -> viewModel.onEvent(event);
            final ActivityResultLauncher launcher = registerForActivityResult(new ResultContract(3), new ActivityResultEventCallback(7, this, callback));
            this.activityResultHelper.register(this, launcher);
            getSupportFragmentManager().addOnBackStackChangedListener(() -> {
                // The book page on top (an edition opened over the first) is the current one; with
                // none left the activity closes.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    finish();
                    return;
                }
                if (getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof BookPageFragment) {
                    bookPageFragment = (BookPageFragment) getSupportFragmentManager().findFragmentById(R.id.main_content);
                    document = bookPageFragment.document;
                }
            });
            // The back callback is tied to this activity's lifecycle, so it is removed when the
            // activity is destroyed.
            getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(4, this));
            return;
        }
        // Reached only when ActionViewModel has no qualified name, which is the case for local and
        // anonymous classes.
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }

    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Up goes through the back dispatcher so the registered BackPressCallback also handles
            // it.
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public final void onPostResume() {
        super.onPostResume();
        RatingDialogFragmentActivity.maybeLaunch(this);
    }
}
