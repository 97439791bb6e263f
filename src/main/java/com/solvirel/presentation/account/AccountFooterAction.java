/*
 * Callback that, when invoked, hands the footer state's call-to-action to the account callback and
 * returns Unit, as a Kotlin Function0 must.
 */
package com.solvirel.presentation.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.AccountFooterState;
import unnamed.AccountFragmentCallback;
import unnamed.ButtonAction;

public final class AccountFooterAction implements Function0 {
    public final AccountFragmentCallback callback;
    public final AccountFooterState footerState;

    public AccountFooterAction(AccountFragmentCallback callback, AccountFooterState footerState) {
        this.callback = callback;
        this.footerState = footerState;
    }

    @Override
    public final Object invoke() {
        int stable = AccountFragment.AccountRowFooterLayout.$stable;
        // cta is read from footerState on every invoke, not captured when the action is built.
        ButtonAction cta = footerState.cta;
        callback.invoke(cta);
        return Unit.INSTANCE;
    }
}
