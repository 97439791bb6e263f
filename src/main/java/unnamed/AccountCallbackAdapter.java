package unnamed;

import com.solvirel.api.models.UserAccountInfo;

import io.reactivex.functions.Consumer;

/**
 * Hands each account info of a fetch to an AccountCallback. A null callback drops it.
 */
public final class AccountCallbackAdapter implements Consumer<Object> {
    public final UserManager userManager;
    public final AccountCallback callback;

    public AccountCallbackAdapter(UserManager userManager, AccountCallback callback) {
        this.userManager = userManager;
        this.callback = callback;
    }

    @Override
    public void accept(Object value) {
        if (callback != null) {
            callback.onAccountInfo((UserAccountInfo) value);
        }
    }
}
