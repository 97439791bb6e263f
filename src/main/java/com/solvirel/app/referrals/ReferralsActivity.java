/*
 * Hosts the referrals screens in one frame container and records where the user came from. start
 * launches the activity for a result, passing the source enum's name as the "source" extra.
 * onCreate logs that source and shows ReferralsFragment with the same extras.
 * showReferralsFragment pushes ReferralsInfoFragment onto the back stack, and the Up button pops
 * it or closes the activity.
 */
package com.solvirel.app.referrals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.BaseActivity;

import org.jetbrains.annotations.NotNull;

import navgraph.NavGraph;

import navigation.NavigationGraph;
import navigation.NavigationGraphProvider;

import di.AppComponentHolder;

import analytics.Analytics;
import referralsui.ReferralsFragment;
import referralsui.ReferralsInfoFragment;

public class ReferralsActivity extends BaseActivity implements NavigationGraphProvider {

    public NavGraph navigationGraph;

    public static void start(Activity activity, Analytics.ReferralEvent.ReferralSource source) {
        Intent intent = new Intent(activity, ReferralsActivity.class);
        intent.putExtra("source", source.name());
        // Request code 3 identifies this screen's result in the caller's onActivityResult.
        activity.startActivityForResult(intent, 3);
    }

    public void logPageDisplay() {
        Analytics.ReferralEvent.REFERRALS_PAGE_DISPLAY.log(getIntent().getStringExtra("source"));
    }

    @NotNull
    @Override
    public NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate because it only reads the launching intent, which is already
        // set. Since it runs on every onCreate, a recreated activity logs the display again.
        logPageDisplay();
        super.onCreate(savedInstanceState);

        AppComponentHolder.getComponent().inject(this);
        setContentView(R.layout.framelayout);

        // After recreation the fragment manager restores the current fragment, so adding one here
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            Fragment mainFragment = new ReferralsFragment();
            mainFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, mainFragment).commit();
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            FragmentManager manager = getSupportFragmentManager();
            // A pushed info screen is popped first. With an empty back stack, Up closes the
            // activity.
            if (manager.getBackStackEntryCount() > 0) {
                manager.popBackStack();
            } else {
                finish();
            }
            return true;
        }

        return false;
    }

    public void showReferralsFragment() {
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        // Enter and exit animations for the push come first, then the mirrored pair used when this
        // entry is popped.
        ft.setCustomAnimations(
                R.anim.fly_in_from_right, R.anim.fly_out_to_left,
                R.anim.fly_in_from_left, R.anim.fly_out_to_right);
        ft.replace(R.id.frame, new ReferralsInfoFragment(), null);
        ft.addToBackStack(null);
        ft.commit();
    }
}
