/*
 * Shows an end-of-preview screen for a document by placing EndOfPreviewNonEpubFragment in a single
 * frame and handing it the launching intent's extras. launch() builds that intent and starts the
 * activity for a result with request code 11. onCreate and onNewIntent each read the
 * vertical-scrolling flag before showing the fragment, so that the open and close animations
 * follow the reading direction. onCreate also builds an ActionViewModel from the same extras and
 * registers an activity-result launcher with resultHandler. The Up button finishes with
 * RESULT_CANCELED.
 */
package com.solvirel.app.payment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.SolvirelActionBarActivity;
import com.solvirel.presentation.document.EndOfPreviewNonEpubFragment;

import unnamed.ActivityLauncher;
import unnamed.ActionViewModel;
import unnamed.ActivityNavigator;
import unnamed.AppInjector;
import unnamed.ActionEventHandler;
import unnamed.ActivityResultEventCallback;
import kotlin.reflect.KClass;
import unnamed.NavigationGraph;
import unnamed.NavigationGraphHolder;
import unnamed.NavigationGraphImpl;
import unnamed.ProviderRegistry;
import unnamed.RegistryViewModelFactory;
import kotlin.jvm.internal.Reflection;
import unnamed.ResultContract;
import androidx.activity.result.ActivityResultLauncher;

public class EndOfPreviewActivity extends SolvirelActionBarActivity implements NavigationGraphHolder {

    /**
     * True selects the vertical fly animations (top and bottom) and false the horizontal ones
     * (left and right); it is re-read from the intent in onCreate and onNewIntent.
     */
    public boolean verticalScrolling = false;


    /**
     * REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one, and that
     * instance then receives these extras through onNewIntent. A null source or previewStatus is
     * left out of the intent rather than stored as null, and the result returns to the caller
     * under request code 11.
     */
    public static void launch(FragmentActivity context, int documentID, String format, boolean isDocVerticalReading, String source, String previewStatus) {
        Intent eopIntent = new Intent(context, EndOfPreviewActivity.class);
        eopIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        eopIntent.putExtra("format", format);
        eopIntent.putExtra("is_vertical_scrolling", isDocVerticalReading);
        eopIntent.putExtra("end_of_preview_doc_id", documentID);
        if (source != null) {
            eopIntent.putExtra("source", source);
        }
        if (previewStatus != null) {
            eopIntent.putExtra("preview_status", previewStatus);
        }

        context.startActivityForResult(eopIntent, 11);
    }

    @Override
    public void handleRequestedOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    public void finish() {
        // The transition is set after super.finish() so it applies to the closing animation, which
        // is the reverse of the opening one in showNonEpubFragment.
        super.finish();
        // append transition for closing activity
        if (verticalScrolling) {
            overridePendingTransition(R.anim.fly_in_from_top, R.anim.fly_out_to_bottom);
        } else {
            overridePendingTransition(R.anim.fly_in_from_left, R.anim.fly_out_to_right);
        }
    }

    public void showNonEpubFragment() {
        Fragment eopNonEpubFragment = new  EndOfPreviewNonEpubFragment();
        // The fragment receives the whole extras bundle, so it reads the same keys that launch()
        // wrote, such as format and end_of_preview_doc_id.
        eopNonEpubFragment.setArguments(getIntent().getExtras());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Because this is replace and not add, a repeat call from onNewIntent swaps out the
        // current fragment instead of layering a second one on top.
        transaction.replace(R.id.frame, eopNonEpubFragment, "EndOfPreviewActivity");
        transaction.commit();

        if (verticalScrolling) {
            overridePendingTransition(R.anim.fly_in_from_bottom, R.anim.fly_out_to_top);
        } else {
            overridePendingTransition(R.anim.fly_in_from_right, R.anim.fly_out_to_left);
        }
    }

    public ActionViewModel viewModel;

    public ActivityLauncher resultHandler;

    public NavigationGraphImpl navigationGraph;

    public ProviderRegistry viewModelFactory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInjector.Component component = AppInjector.getComponent();
        navigationGraph = new NavigationGraphImpl(component.getActivityLauncherProvider().get());
        viewModelFactory = component.getViewModelFactoryDelegateProvider().get();
        resultHandler = component.getActivityLauncherProvider().get();

        setContentView(R.layout.framelayout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        verticalScrolling = getIntent().getBooleanExtra("is_vertical_scrolling", false);

        // On recreation the fragment manager restores the existing fragment, and showing it again
        // here would replace that restored fragment with a fresh one.
        if (savedInstanceState == null) {
            showNonEpubFragment();
        }
        ProviderRegistry registry = this.viewModelFactory;
        Bundle bundle = getIntent().getExtras();
        registry.getClass();
        // The factory receives the intent extras, so the view model is created from the launch
        // arguments, and the view model store keeps it across configuration changes.
        ViewModelProvider viewModelProvider = new ViewModelProvider(getViewModelStore(), new RegistryViewModelFactory(bundle, registry), getDefaultViewModelCreationExtras());

        KClass kClass = Reflection.getOrCreateKotlinClass(ActionViewModel.class);

        String key = kClass.getQualifiedName();
        if (key != null) {
            // This key matches the default key ViewModelProvider uses for a class, so the same
            // instance is found as a plain by-class lookup would find it.
            this.viewModel = (ActionViewModel) viewModelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(key), kClass);
            ActionEventHandler callback = event -> this.viewModel.onEvent(event);
            // This runs in onCreate because registerForActivityResult must be called before the
            // activity is started. The launcher is then handed to resultHandler together with this
            // activity.
            ActivityResultLauncher launcher = registerForActivityResult(new ResultContract(3), new ActivityResultEventCallback(7, this, callback));
            this.resultHandler.register(this, launcher);
        } else {
            // getQualifiedName returns null only for local or anonymous classes.
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // After setIntent, later getIntent() calls, including the extras given to the new
        // fragment, see this launch and not the first one.
        setIntent(intent);

        verticalScrolling = getIntent().getBooleanExtra("is_vertical_scrolling", false);
        showNonEpubFragment();
    }

    @Override
    public boolean shouldShowGlobalStatusBar() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation reports a cancellation to the activity that called launch().
                setResult(Activity.RESULT_CANCELED);
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public NavigationGraph getNavigationGraph() {
        return this.navigationGraph;
    }

}
