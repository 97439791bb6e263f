/*
 * Runs a one-fragment screen that is opened for a result with request code 10. onCreate injects
 * dependencies, then places a GalaxyGiftsFragment that carries the launching intent's extras.
 * getNavigationGraph returns the injected graph, and pressing back ends the screen with a
 * cancelled result.
 */
package com.solvirel.app.payment;

import navgraph.NavGraph;

import com.solvirel.app.reader0.docs.R;

import navigation.NavigationGraph;
import navigation.NavigationGraphProvider;

import di.AppComponent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.solvirel.app.ui.BaseActivity;

import javax.inject.Inject;

public class GalaxyGiftsActivity extends BaseActivity implements NavigationGraphProvider {

    private final String TAG = "GalaxyGiftsActivity";

    @Inject
    public NavGraph navigationGraph;

    public static void startForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, GalaxyGiftsActivity.class), 10);
    }

    @Override
    public NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }

    @Override
    public void onBackPressed() {
        // Super is not called here, so back press always returns RESULT_CANCELED and closes the
        // screen instead of going through the default back handling.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This fills navigationGraph; until it runs, getNavigationGraph returns null.
        AppComponent.get().inject(this);
        setContentView(R.layout.activity_galaxy_gifts);

        // After recreation the fragment manager restores the earlier fragment, so adding one only
        // when there is no saved state avoids a duplicate under the same TAG.
        if (savedInstanceState == null) {
            Fragment galaxyGiftsFragment = new GalaxyGiftsFragment();
            galaxyGiftsFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, galaxyGiftsFragment, TAG)
                    .commit();
        }
    }
}
