/*
 * Base fragment that reports the global status bar as shown, counts its starts so that subclasses
 * can tell a restart from the first start, and cancels its API requests when it is destroyed.
 */
package com.solvirel.app.ui.fragments;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import unnamed.StatusBarConfigurable;
import unnamed.ApiCall;

public abstract class SolvirelFragmentImpl extends Fragment implements StatusBarConfigurable {
    private int mStartCount;

    @Override
    public boolean shouldShowGlobalStatusBar() {
        return true;
    }

    public final int getContainerViewId() {
        // The view must exist and have a parent; otherwise this call fails on null.
        return ((ViewGroup) getView().getParent()).getId();
    }

    public boolean isRestart() {
        // onStart increments the counter, so the second and every later start count as a restart.
        return mStartCount >= 2;
    }

    /** The tag this fragment is known by in logs and fragment transactions. */
    public String getUniqueFragmentTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void onStart() {
        super.onStart();
        mStartCount++;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiCall.cancelRequests(this);
    }
}
