/*
 * Base for the book page detail screens. onCreate reads the Document from the "document" argument
 * and retains the instance. onResume hides the global nav, onStop hides the keyboard, and
 * subclasses set the action bar title, with an up arrow, through setTitle.
 */
package com.solvirel.app.bookpage;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.solvirel.api.models.Document;
import com.solvirel.app.ui.SolvirelActionBarActivity;
import com.solvirel.app.ui.fragments.SolvirelFragmentImpl;

import unnamed.ActivityNavigator;
import androidx.appcompat.app.ActionBar;

public abstract class BaseBookPageDetailFragment extends SolvirelFragmentImpl {
    public Document document;

    public final void setTitle(String title) {
        // With no attached activity, the title is skipped without an error.
        if (getActivity() == null) {
            return;
        }

        // The host must be a SolvirelActionBarActivity here; the cast does not check the type the
        // way onResume does.
        ActionBar supportActionBar = ((SolvirelActionBarActivity) getActivity()).getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setTitle(title);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        // A retained instance keeps document across configuration changes, so the arguments are
        // not read again.
        setRetainInstance(true);

        if (getArguments() != null) {
            document = (Document) getArguments().getSerializable("document");
        }
    }

    public final void onResume() {
        super.onResume();

        FragmentActivity activity = getActivity();
        if (activity instanceof SolvirelActionBarActivity) {
            ((SolvirelActionBarActivity) activity).hideGlobalNav();
        }
    }

    public final void onStop() {
        super.onStop();
        ActivityNavigator.hideKeyboard(getActivity());
    }
}
