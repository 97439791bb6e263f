/*
 * Click listener for an account row. Each click passes that row's call-to-action, read from the
 * row at click time, to the account callback and ignores the clicked view.
 */
package com.solvirel.presentation.account;

import android.view.View;

import unnamed.AccountFragmentCallback;
import unnamed.ActionState2;
import unnamed.ButtonAction;

public final class AccountRowClickListener implements View.OnClickListener {
    public final AccountFragmentCallback callback;
    public final ActionState2 row;

    public AccountRowClickListener(AccountFragmentCallback callback, ActionState2 row) {
        this.callback = callback;
        this.row = row;
    }

    @Override
    public final void onClick(View view) {
        int stable = AccountFragment.AccountRowLayout.$stable;
        ButtonAction cta = row.cta;
        this.callback.invoke(cta);
    }
}
