package com.solvirel.app.ui.fragments;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.solvirel.domain.entities.DialogBundleKey;
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter;

import injection.NavigationBarHelper;
import unnamed.ApiCall;

/**
 * Base of the app's dialog fragments. Like SolvirelFragmentImpl, it cancels the API requests
 * registered for it when it is destroyed, so no callback reaches a dead dialog.
 */
public abstract class SolvirelDialogFragment extends AppCompatDialogFragment {

    /** The presenter driving this dialog (PRESENTER_KEY in the arguments), null when none. */
    protected SolvirelDialogPresenter getPresenter() {
        return NavigationBarHelper.getInstance().find(getArguments() == null ? null : getArguments().getString(DialogBundleKey.PRESENTER.getKey()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiCall.cancelRequests(this);
    }
}
