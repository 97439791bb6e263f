/*
 * Hosts one fragment whose class name arrives in the launching intent, shown in a single frame,
 * with the theme, title and subtitle also taken from intent extras. onCreate picks the theme,
 * builds the navigation graph, resolves a SingleFragmentViewModel from the activity's
 * ViewModelStore, and then either creates the fragment or, after recreation, finds it again by its
 * class-name tag. The fragment field is then used to forward activity results and home-button
 * presses. onResume launches viewModel.viewPendingFollowToolTip in the view model's scope.
 */
package com.solvirel.app.util;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.SolvirelActionBarActivity;

import unnamed.BackPressHandler;
import unnamed.BackPressCallback;
import unnamed.CoroutineLauncher;
import androidx.lifecycle.viewmodel.CreationExtras;
import unnamed.ErrorHelper;
import kotlin.reflect.KClass;
import unnamed.LogHelper;
import unnamed.NavigationGraph;
import unnamed.NavigationGraphConfig;
import unnamed.NavigationGraphHolder;
import unnamed.NavigationGraphImpl;
import kotlin.jvm.internal.Reflection;
import unnamed.SingleFragmentViewModel;
import androidx.lifecycle.ViewModelProvider;
import unnamed.ViewModelResolver;
import androidx.lifecycle.ViewModelStore;

public class SingleFragmentActivity extends SolvirelActionBarActivity implements NavigationGraphHolder {
    @Override
    public final NavigationGraph getNavigationGraph() {
        // Returns the graph built in onCreate, so it is null until onCreate has run.
        return navigationGraph;
    }

    public SingleFragmentViewModel viewModel;
    public Fragment fragment;
    public NavigationGraphImpl navigationGraph;

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity handles the result first, then passes it to the fragment that onCreate
        // created or found again.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // setTheme has to run before super.onCreate and setContentView so the chosen theme applies
        // to the views. A missing intent or an absent extra falls back to the opaque FancyTheme.
        if (getIntent() != null && getIntent().getBooleanExtra("ARG_USE_TRANSPARENT_BACKGROUND", false)) {
            setTheme(R.style.FancyTheme_Transparent);
        } else {
            setTheme(R.style.FancyTheme);
        }

        super.onCreate(savedInstanceState);

        navigationGraph = new NavigationGraphImpl(new NavigationGraphConfig());

        // Resolve the view model under its default key.
        ViewModelStore viewModelStore = getViewModelStore();
        ViewModelProvider.Factory defaultViewModelProviderFactory = getDefaultViewModelProviderFactory();
        CreationExtras defaultViewModelCreationExtras = getDefaultViewModelCreationExtras();
        ViewModelResolver provider = new ViewModelResolver(viewModelStore, defaultViewModelProviderFactory,
                defaultViewModelCreationExtras);
        KClass modelClass = Reflection.getOrCreateKotlinClass(SingleFragmentViewModel.class);
        String qualifiedName = modelClass.getQualifiedName();
        if (qualifiedName == null) {
            ErrorHelper.fail("Local and anonymous classes can not be ViewModels");
            return;
        }
        // The key has the same form ViewModelProvider uses as its default key for a class. Any
        // default lookup of SingleFragmentViewModel in this activity therefore gets this same
        // instance, which the ViewModelStore keeps across configuration changes.
        viewModel = (SingleFragmentViewModel) provider.getViewModel(modelClass,
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        String fragTitle = getIntent().getStringExtra("page_title");
        String fragSubTitle = getIntent().getStringExtra("page_subtitle");
        // A subtitle is only applied together with a title. A page_subtitle with no page_title is
        // ignored, and an empty subtitle is skipped.
        if (fragTitle != null) {
            setTitle(fragTitle);
            if (!TextUtils.isEmpty(fragSubTitle)) {
                getToolbar().setSubtitle(fragSubTitle);
            }
        }

        setContentView(R.layout.framelayout);

        String fragClass = getIntent().getStringExtra("fragmentClass");
        // Only a fresh start creates the fragment. After recreation the fragment manager has
        // already restored it, and a replace here would swap out the restored instance and lose
        // its state.
        if (savedInstanceState == null) {
            try {
                // The named class needs an accessible no-argument constructor. Each failure caught
                // below is logged, and the activity finishes instead of showing an empty frame.
                fragment = (Fragment) Class.forName(fragClass).newInstance();
            } catch (InstantiationException | IllegalAccessException | ClassNotFoundException | ClassCastException e) {
                LogHelper.fatal("error on instantiating fragment " + fragClass, e);
                fragment = null;
                finish();
            }
            if (fragment != null) {
                // All intent extras, including fragmentClass and the title extras, become the
                // fragment's arguments.
                fragment.setArguments(getIntent().getExtras());
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // The class name doubles as the tag, which is how the else branch finds the same
                // fragment after recreation.
                ft.replace(R.id.frame, fragment, fragClass);
                ft.commit();
            }
        } else {
            fragment = getSupportFragmentManager().findFragmentByTag(fragClass);
        }
        // The callback is registered with this activity as lifecycle owner, so it is active only
        // while the activity is at least started.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(13, this));
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // The home button goes to the fragment's own back stack when it is a BackPressHandler. Super is
        // still called for every item.
        if (item.getItemId() == android.R.id.home) {
            if (fragment instanceof BackPressHandler) {
                ((BackPressHandler) fragment).onBackPressed();
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Launches the view model's work in its own scope.
        SingleFragmentViewModel viewModel = this.viewModel;
        // This runs on every resume, so each return to the foreground launches
        // viewPendingFollowToolTip again, in a scope that outlives the activity across
        // configuration changes.
        CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, null,
                viewModel.viewPendingFollowToolTip, 3);
    }

    @Override
    public final boolean shouldShowSearch() {
        // Defaults to false when the ARG_SHOW_SEARCH extra is absent.
        return getIntent().getBooleanExtra("ARG_SHOW_SEARCH", false);
    }
}
