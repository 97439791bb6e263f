package com.solvirel.app.account;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import unnamed.PostLoginAccountInfoCallback;
import unnamed.UserManager;

/**
 * Retained fragment that fetches the account info after login and reports back to the
 * {@link AccountFlowActivity} once the update is done.
 */
public class PostLoginUpdateAccountInfoFragment extends Fragment {
    /**
     * Set true once the account update completes. onResume clears it and reports, so a completion
     * while paused is delivered once, on the next resume.
     */
    public boolean accountInfoUpdatePending = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained, so onCreate and this fetch do not re-run on configuration changes.
        setRetainInstance(true);
        UserManager userManager = UserManager.instance;
        PostLoginAccountInfoCallback callback = new PostLoginAccountInfoCallback(this);

        // Note that the userManager is a singleton and the callback does hold a reference to this fragment
        userManager.fetchAccountInfoWithCallback(callback, true, true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (accountInfoUpdatePending) {
            accountInfoUpdatePending = false;
            ((AccountFlowActivity) requireActivity()).onPostLoginAccountInfoUpdated(this);
        }
    }
}
