/*
 * Hosts the search screen. It makes sure the intent carries ARG_SHOW_GLOBALNAV before the base
 * class initialises. It then resolves an ActionViewModel through the injected factory and
 * registers an activity-result launcher whose events are forwarded to that view model. onNewIntent
 * selects a result tab by id in SearchFragment, and the Up button hands back handling to that
 * fragment when it is present.
 */
package com.solvirel.app.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.SolvirelActionBarActivity;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import unnamed.ActionEvent;
import unnamed.ActionEventHandler;
import unnamed.ActionViewModel;
import unnamed.ActivityLauncher;
import unnamed.ActivityResultEventCallback;
import unnamed.AppInjector;
import unnamed.Exceptions;
import unnamed.NavigationGraph;
import unnamed.NavigationGraphHolder;
import unnamed.NavigationGraphImpl;
import unnamed.ProviderRegistry;
import unnamed.RegistryViewModelFactory;
import unnamed.ResultContract;
import unnamed.SelectTabEvent;
import unnamed.ViewModelResolver;

public class SearchActivity extends SolvirelActionBarActivity implements NavigationGraphHolder {

    ActivityLauncher launcherRegistry;
    ProviderRegistry viewModelFactoryDelegate;

    NavigationGraphImpl navGraph;

    /**
     * Assigned in onCreate; dispatchEvent depends on onCreate having completed successfully.
     */
    private ActionViewModel reportIssueViewModel;

    /**
     * Static entry point used by the lambda in onCreate to forward result events into the view
     * model.
     */
    public static void onReportIssueEvent(SearchActivity activity, ActionEvent event) {
        activity.dispatchEvent(event);
    }

    private void dispatchEvent(ActionEvent event) {
        reportIssueViewModel.onEvent(event);
    }

    @Nullable
    @Override
    public NavigationGraph getNavigationGraph() {
        return navGraph;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        // Substitutes an explicit intent for this activity so that the getIntent calls below have
        // something to read and extend.
        if (getIntent() == null) {
            setIntent(new Intent(this, SearchActivity.class));
        }
        // Defaults the flag to true only when the caller gave no value, and does so before
        // super.onCreate runs.
        if (!getIntent().hasExtra("ARG_SHOW_GLOBALNAV")) {
            getIntent().putExtra("ARG_SHOW_GLOBALNAV", true);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        AppInjector.Component component = AppInjector.getComponent();
        navGraph = new NavigationGraphImpl(component.getActivityLauncherProvider().get());
        launcherRegistry = component.getActivityLauncherProvider().get();
        ProviderRegistry factoryDelegate = component.getViewModelFactoryDelegateProvider().get();
        viewModelFactoryDelegate = factoryDelegate;
        Bundle extras = getIntent().getExtras();
        // The factory receives the intent extras along with the injected delegate.
        RegistryViewModelFactory factory = new RegistryViewModelFactory(extras, factoryDelegate);
        ViewModelStore viewModelStore = getViewModelStore();
        CreationExtras creationExtras = getDefaultViewModelCreationExtras();
        ViewModelResolver viewModelProvider = new ViewModelResolver(viewModelStore, factory, creationExtras);
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(ActionViewModel.class);
        String qualifiedName = viewModelClass.getQualifiedName();
        // The view model is stored under its qualified class name, like ViewModelProvider's default key
        if (qualifiedName != null) {
            reportIssueViewModel = (ActionViewModel) viewModelProvider.getViewModel(viewModelClass,
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
            ActionEventHandler eventCallback = event -> onReportIssueEvent(this, event);
            // The result contract and callback are registered here in onCreate, before the
            // activity starts, as registerForActivityResult requires. Results reach the view model
            // through eventCallback.
            ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ResultContract(3), new ActivityResultEventCallback(7, this, eventCallback));
            launcherRegistry.register(this, launcher);
            return;
        }
        // Reached only when qualifiedName is null, which Kotlin reflection returns for local and
        // anonymous classes.
        Exceptions.throwIllegalArgument("Local and anonymous classes can not be ViewModels");
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // A new intent can name a search results tab. The fragment's current tab holder is scanned
        // for the first tab with that id, and a missing fragment, holder or match does nothing.
        String selectedSearchResultsTab = intent.getStringExtra("selected_search_results_tab");
        if (selectedSearchResultsTab != null) {
            var searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(
                    R.id.searchFragment);
            if (searchFragment != null) {
                final var holder = searchFragment.getViewModel().stateHolder.state.getValue().holder;
                if (holder != null) {
                    int i = 0;
                    int index = -1;
                    for (final var searchTab : holder.items) {
                        if (searchTab.tabId.equals(selectedSearchResultsTab)) {
                            index = i;
                            break;
                        }
                        i++;
                    }
                    if (index != -1) {
                        // Selection is posted to the fragment's handler instead of running inline
                        // within onNewIntent.
                        searchFragment.getHandler().post(new SelectTabEvent(searchFragment, index));
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // For the Up button, the SearchFragment handles back navigation when present, otherwise
        // the activity's own back handling runs; either way the event is consumed.
        if (item.getItemId() == android.R.id.home) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(
                    R.id.searchFragment);
            if (fragment instanceof SearchFragment) {
                ((SearchFragment) fragment).onBackPressed();
                return true;
            }
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
