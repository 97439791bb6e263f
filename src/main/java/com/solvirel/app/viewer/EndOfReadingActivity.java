/*
 * Hosts the end-of-reading screen for non-EPUB documents: onCreate inflates a frame layout, adds
 * EndOfReadingNonEpubFragment with the launching intent's extras, and builds the screen's
 * dependencies from AppInjector. An ActionViewModel is obtained through a RegistryViewModelFactory
 * and receives, through its onEvent, the events produced when an activity result comes back. The
 * registered result launcher is handed to activityResultHelper. The "recreate_parent" extra
 * decides whether pressing Up rebuilds a MainMenuActivity task or only finishes. Each time the
 * activity resumes, it is passed to RatingDialogFragmentActivity.maybeLaunch.
 */
package com.solvirel.app.viewer;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.core.app.TaskStackBuilder;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.activity.result.ActivityResultLauncher;

import com.solvirel.app.ui.MainMenuActivity;
import com.solvirel.app.rating_playstore.RatingDialogFragmentActivity;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.SolvirelActionBarActivity;
import com.solvirel.presentation.document.EndOfReadingNonEpubFragment;

import unnamed.ActionViewModel;
import unnamed.ActivityLauncher;
import unnamed.AppInjector;
import unnamed.ActionEventHandler;
import unnamed.ActivityResultEventCallback;
import androidx.lifecycle.viewmodel.CreationExtras;
import unnamed.RegistryViewModelFactory;
import kotlin.reflect.KClass;
import unnamed.NavigationGraph;
import unnamed.NavigationGraphHolder;
import unnamed.NavigationGraphImpl;
import unnamed.ProviderRegistry;
import kotlin.jvm.internal.Reflection;
import unnamed.ResultContract;
import androidx.lifecycle.ViewModelStore;

public class EndOfReadingActivity extends SolvirelActionBarActivity implements NavigationGraphHolder {

    public static final int DEFAULT_FLAGS = 0;

    public NavigationGraphImpl navigationGraph;

    /**
     * Supplies the view model factory with its creation delegate; it is read only in onCreate.
     */
    public ProviderRegistry handleFactory;
    public ActivityLauncher activityResultHelper;

    public ActionViewModel viewModel;

    /**
     * Copied from the "recreate_parent" intent extra in onCreate; false when the extra is absent.
     */
    public boolean recreateParent = false;

    @Override
    public final NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.framelayout);

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AppInjector.Component appComponent = AppInjector.getComponent();
        // The graph and activityResultHelper each call the launcher provider's get separately.
        navigationGraph = new NavigationGraphImpl(appComponent.getActivityLauncherProvider().get());
        handleFactory = appComponent.getViewModelFactoryDelegateProvider().get();
        activityResultHelper = appComponent.getActivityLauncherProvider().get();

        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only on first creation; otherwise a fresh fragment would replace the restored one
        // and lose its state.
        if (savedInstanceState == null) {
            Fragment endOfReadingFragment = new EndOfReadingNonEpubFragment();
            endOfReadingFragment.setArguments(getIntent().getExtras());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame, endOfReadingFragment, null);
            transaction.commit();
        }

        // The factory receives the same intent extras as the fragment, so both see identical
        // launch arguments.
        RegistryViewModelFactory viewModelFactory = new RegistryViewModelFactory(
                getIntent().getExtras(), this.handleFactory);

        ViewModelStore viewModelStore = this.getViewModelStore();
        CreationExtras defaultViewModelCreationExtras = this.getDefaultViewModelCreationExtras();

        ViewModelProvider viewModelProvider = new ViewModelProvider(viewModelStore, viewModelFactory,
                defaultViewModelCreationExtras);

        KClass modelClass = Reflection.getOrCreateKotlinClass(ActionViewModel.class);

        String modelFqn = modelClass.getQualifiedName();

        if (modelFqn != null) {
            // The key copies the form ViewModelProvider uses by default, prefix plus qualified
            // class name, so this call reaches the same stored instance across configuration
            // changes.
            viewModel = (ActionViewModel) viewModelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(modelFqn), modelClass);

            ActionEventHandler handler = event -> this.viewModel.onEvent(event);
            var callback = new ActivityResultEventCallback(7, this, handler);

            var contract = new ResultContract(3);
            // registerForActivityResult has to be called before the activity is started, which is
            // why this happens inside onCreate.
            ActivityResultLauncher result = registerForActivityResult(contract, callback);

            activityResultHelper.register(this, result);

            recreateParent = getIntent().getBooleanExtra("recreate_parent", false);
        } else {
            // Kotlin reports no qualified name for local or anonymous classes, which is the only
            // way this branch is reached.
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // With recreateParent set, a new task is started holding MainMenuActivity and its
            // declared parents, so Up lands on the main menu rather than on whatever lay below.
            if (recreateParent) {
                Intent upIntent = new Intent(this, MainMenuActivity.class);
                upIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TaskStackBuilder.create(this)
                        .addNextIntentWithParentStack(upIntent)
                        .startActivities();
            }
            finish();
        }
        // The home case still falls through to the superclass, and its result is what gets
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        RatingDialogFragmentActivity.maybeLaunch(this);
    }

    @Override
    public final boolean shouldShowGlobalStatusBar() {
        return false;
    }
}
