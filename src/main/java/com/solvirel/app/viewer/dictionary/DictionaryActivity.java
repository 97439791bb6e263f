/*
 * Hosts the dictionary screen. On first creation it reads the lookup text from the launching
 * intent and adds one DictionaryFragmentOld to the empty frame layout. The action bar's up button
 * closes the activity, and NavigationGraphHolder callers get the navigation graph built in
 * onCreate.
 */
package com.solvirel.app.viewer.dictionary;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.SolvirelActionBarActivity;

import unnamed.HttpErrorNavigationGraph;
import unnamed.NavigationGraph;
import unnamed.NavigationGraphHolder;

public class DictionaryActivity extends SolvirelActionBarActivity implements NavigationGraphHolder {
    public HttpErrorNavigationGraph navigationGraph;

    @Override
    public final NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }

    @Override
    public final void handleRequestedOrientation() {
        // Do nothing
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, so getNavigationGraph returns null only before onCreate has run.
        navigationGraph = new HttpErrorNavigationGraph(2);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.empty_framelayout);
        // Skipped on recreation because the fragment manager restores the fragment it already
        // holds, and adding again would stack a second copy in R.id.frame. This first fragment is
        // not put on the back stack, so back from it leaves the activity.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            String lookupText = intent.getStringExtra("INITIAL_LOOKUP_TEXT");
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = new DictionaryFragmentOld();
            Bundle args = new Bundle();
            args.putString(DictionaryFragmentOld.EXTRA_LOOKUP, lookupText);
            fragment.setArguments(args);
            // operation 1 adds the fragment to the container
            transaction.add(R.id.frame, fragment);
            transaction.commit();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up finishes the whole activity even when xref fragments sit on the back stack. Other
        // items return false without reaching the superclass.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }
}
