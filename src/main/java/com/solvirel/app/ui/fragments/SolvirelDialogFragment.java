package com.solvirel.app.ui.fragments;

import androidx.appcompat.app.AppCompatDialogFragment;

import unnamed.ApiCall;

/**
 * Base of the app's dialog fragments. Like SolvirelFragmentImpl, it cancels the API requests
 * registered for it when it is destroyed, so no callback reaches a dead dialog.
 */
public abstract class SolvirelDialogFragment extends AppCompatDialogFragment {

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiCall.cancelRequests(this);
    }
}
