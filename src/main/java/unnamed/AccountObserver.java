package unnamed;

import android.accounts.Account;
import android.util.Pair;

import com.solvirel.api.models.Session;
import com.solvirel.api.models.UserAccountInfo;

import common.ApiConfig;

import io.reactivex.functions.Consumer;

/**
 * Takes the outcome of restoring the stored account (TaskCallable kind 20) on the main thread.
 * Kind 1 gets the OptionalValue: a restored session becomes the current one (account, session,
 * account info, PMP status, the API session key). Kind 2 gets the error, which is logged; the user
 * then counts as logged out. Either way the session load is then reported done.
 */
public final class AccountObserver implements Consumer<Object> {
    public final UserManager userManager;
    public final int kind;

    public AccountObserver(UserManager userManager, int kind) {
        this.userManager = userManager;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object value) {
        UserManager um = this.userManager;
        if (kind == 2) {
            LogHelper.fatal((Throwable) value, "UserManager", "failed to restore the stored account");
            um.onSessionLoaded();
            return;
        }
        OptionalValue restored = (OptionalValue) value;
        if (restored.isPresent()) {
            Pair<Account, Pair<Session, UserAccountInfo>> pair = (Pair<Account, Pair<Session, UserAccountInfo>>) restored.get();
            Session session = pair.second.first;
            UserAccountInfo accountInfo = pair.second.second;
            um.accountLock.lock();
            try {
                um.currentAccount = pair.first;
                ApiConfig.setSessionKey(session.getSessionKey());
                ((ValueRelay) um.sessionSubject.subject).onNext(new OptionalValue(session));
                if (accountInfo != null) {
                    ((ValueRelay) um.accountInfoSubject.subject).onNext(new OptionalValue(accountInfo));
                }
            } finally {
                um.accountLock.unlock();
            }
            um.setPmpStatus(session.isPmp());
        }
        um.onSessionLoaded();
    }
}
