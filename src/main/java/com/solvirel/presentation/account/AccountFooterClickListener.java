/*
 * Click listener that forwards every click on the footer to its AccountFooterAction, ignoring
 * which view was clicked.
 */
package com.solvirel.presentation.account;

import android.view.View;

public final class AccountFooterClickListener implements View.OnClickListener {
    public final AccountFooterAction action;

    public AccountFooterClickListener(AccountFooterAction action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        action.invoke();
    }
}
