/*
 * Hosts HelpCenterFragment in a single frame and returns an HttpErrorNavigationGraph built with 5
 * through NavigationGraphHolder. The screen slides in from the right when it opens and out to the
 * right when it finishes. The intent's extras become the fragment's arguments, so an
 * ARG_CONTACT_US flag sent to this activity reaches the fragment.
 */
package com.solvirel.app.account;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.SolvirelActionBarActivity;

import unnamed.ActivityNavigator;
import unnamed.HttpErrorNavigationGraph;
import unnamed.NavigationGraph;
import unnamed.NavigationGraphHolder;

public class HelpCenterActivity extends SolvirelActionBarActivity implements NavigationGraphHolder {
    public static final int DEFAULT_VALUE;
    public HttpErrorNavigationGraph navigationGraph;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void finish() {
        // The transition is overridden after super.finish so it applies to this closing, with no
        // enter animation for the screen underneath.
        super.finish();

        int slide_out_to_right = R.anim.slide_out_to_right;
        int defaultValue = 0;  // No enter animation.

        overridePendingTransition(defaultValue, slide_out_to_right);
    }

    @Override
    public final NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityNavigator.INSTANCE.getClass();
        navigationGraph = new HttpErrorNavigationGraph(5);

        int slide_in_from_right = R.anim.slide_in_from_right;
        int defaultValue = 0;  // No exit animation.

        // Called right after super.onCreate so the opening slide replaces the default transition.
        overridePendingTransition(slide_in_from_right, defaultValue);

        setContentView(R.layout.framelayout);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            Fragment fragment = HelpCenterFragment.create(getIntent().getExtras());

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.frame, fragment, null);
            fragmentTransaction.commit();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow is routed to back handling, which finishes this activity and so plays
            // the slide-out set in finish.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
