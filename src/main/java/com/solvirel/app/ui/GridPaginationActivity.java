/*
 * Activity that hosts a single GridCollectionFragment in R.id.frame and passes it all of the
 * launching intent's extras as its arguments. The intent can also supply a title
 * ("collection_title") and a flag that controls the search option ("ARG_SHOW_SEARCH"). The up
 * button finishes the activity.
 */
package com.solvirel.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.fragments.GridCollectionFragment;

import unnamed.HttpErrorNavigationGraph;
import unnamed.NavigationGraph;
import unnamed.NavigationGraphHolder;
import unnamed.TaggedHolder;

public class GridPaginationActivity extends SolvirelActionBarActivity implements NavigationGraphHolder {

    public HttpErrorNavigationGraph navigationGraph;
    /**
     * Holds this activity as its target; onOptionsItemSelected casts the target back to this class
     * and finishes it.
     */
    public final TaggedHolder backHandler = new TaggedHolder(24, this);

    @Override
    public final NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navigationGraph = new HttpErrorNavigationGraph(4);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        final String collectionTitle = getIntent().getStringExtra("collection_title");
        // A missing or empty extra leaves the default title in place.
        if (!TextUtils.isEmpty(collectionTitle)) {
            setTitle(collectionTitle);
        }

        setContentView(R.layout.framelayout);

        // Runs only on a fresh start, so after recreation no new fragment replaces the one the
        // fragment manager restores.
        if(savedInstanceState == null) {
            final Fragment fragment = new GridCollectionFragment();
            final Bundle extras = getIntent().getExtras();
            fragment.setArguments(extras);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame, fragment, null);
            transaction.commit();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // Menu items other than the home/up button are left to the superclass.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        ((GridPaginationActivity) backHandler.target).finish();
        return true;
    }

    @Override
    public final boolean shouldShowSearch() {
        return getIntent().getBooleanExtra("ARG_SHOW_SEARCH", false);
    }
}
