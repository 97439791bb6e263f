/*
 * Hosts the support screen and shows one of two fragments in its frame container: a web page when
 * the launching intent carries a DIRECT_ENTRY_URL extra, otherwise the FAQ list. An optional
 * PAGE_TITLE extra replaces the screen title. The starting fragment is added only on a fresh
 * start, because after recreation the fragment manager restores the fragment that was already
 * showing. The toolbar's up button pops the fragment back stack, or finishes the activity when
 * that stack is empty, and system back presses go through a BackPressCallback registered with this
 * activity.
 */
package com.solvirel.app.support;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.SolvirelActionBarActivity;

import unnamed.BackPressCallback;
import unnamed.HttpErrorNavigationGraph;
import unnamed.NavigationGraph;
import unnamed.NavigationGraphHolder;

public class SupportActivity extends SolvirelActionBarActivity implements NavigationGraphHolder {

    /// NavHelper

    public static final int DEFAULT_CODE = 0;

    /**
     * Created in onCreate, so getNavigationGraph returns null if called before then.
     */
    public HttpErrorNavigationGraph navigationGraph;

    @Override public final NavigationGraph getNavigationGraph() { return navigationGraph; }


    /// Lifecycle methods

    public SupportWebFragment webFragment = null;

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navigationGraph = new HttpErrorNavigationGraph(15);

        setContentView(R.layout.framelayout_with_offline_view);

        // Add title bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String dirctProvidedTitle = getIntent().getStringExtra("PAGE_TITLE");
        // An empty title extra is ignored and the activity keeps its default title.
        if (dirctProvidedTitle != null && !dirctProvidedTitle.isEmpty()) {
            setTitle(dirctProvidedTitle);
        }

        Fragment startingFragment = null;
        String directProvidedFAQUrl = getIntent().getStringExtra("DIRECT_ENTRY_URL");
        // Any non-null URL extra, even an empty one, selects the web fragment; webFragment stays
        // null when the FAQ list is chosen.
        if (directProvidedFAQUrl != null) {
            webFragment = new SupportWebFragment();
            final Bundle bundle = new Bundle();
            bundle.putString("DIRECT_ENTRY_URL", directProvidedFAQUrl);
            webFragment.setArguments(bundle);
            startingFragment = webFragment;

        }
        else {
            startingFragment = new SupportFragment();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Skipping the add on recreation keeps a second copy of the fragment from being stacked
        // over the restored one; the unused transaction is simply never committed.
        if (savedInstanceState == null) {
            fragmentTransaction.add(R.id.frame, startingFragment);
            fragmentTransaction.commit();
        }

        getOnBackPressedDispatcher().addCallback(
                this,
                new BackPressCallback(14, this)
        );
    }

    @Override public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up behaves like back within this screen: it unwinds pushed fragments first and
                // leaves the activity only when none remain.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    this.finish();
                }
                return true;
            default:
                return false;
        }
    }
}
