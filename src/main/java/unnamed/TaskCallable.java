package unnamed;

import android.accounts.Account;
import android.util.Pair;

import com.solvirel.api.models.Session;
import com.solvirel.api.models.UserAccountInfo;

import java.util.concurrent.Callable;

/**
 * Background reads for UserManager, by kind. Kind 20 restores the stored account: the first
 * account of the app's type, its session and account info, as an OptionalValue of
 * Pair(account, Pair(session, info)); empty when there is no account or it could not be restored
 * (restoreSession then removes it).
 */
public final class TaskCallable implements Callable<Object> {
    public static final int RESTORE_ACCOUNT = 20;

    public final int kind;
    public final Object target;

    public TaskCallable(int kind, Object target) {
        if (kind != RESTORE_ACCOUNT) {
            throw new IllegalArgumentException("kind " + kind);
        }
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object call() {
        UserManager userManager = (UserManager) target;
        Account[] accounts = userManager.accountManager.getAccountsByType(AccountConstants.accountType);
        if (accounts.length == 0) {
            LogHelper.info("UserManager", "no stored account");
            return new OptionalValue(null);
        }
        Account account = accounts[0];
        Pair<Session, UserAccountInfo> restored = userManager.restoreSession(account);
        if (restored == null) {
            return new OptionalValue(null);
        }
        return new OptionalValue(new Pair<>(account, restored));
    }
}
