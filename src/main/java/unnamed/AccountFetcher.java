package unnamed;

import android.util.Pair;

import com.solvirel.api.models.UserAccountInfo;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Refreshes the account info from the server on the calling thread and returns it. With
 * skipCache the request is made even when another refresh is running; without it the running
 * refresh's outcome is taken. Fails with an IOException when no account info came back.
 */
public final class AccountFetcher implements Callable<UserAccountInfo> {
    public final UserManager userManager;
    public final boolean skipCache;

    public AccountFetcher(UserManager userManager, boolean skipCache) {
        this.userManager = userManager;
        this.skipCache = skipCache;
    }

    @Override
    public UserAccountInfo call() throws IOException {
        Pair<UserAccountInfo, Boolean> result = userManager.refreshAccountInfoFromServer(skipCache);
        if (result.first == null) {
            throw new IOException(Boolean.TRUE.equals(result.second)
                    ? "account info: network error" : "account info unavailable");
        }
        return result.first;
    }
}
