package unnamed;

import com.solvirel.api.models.UserAccountInfo;

/** Hears of account info fetched by UserManager.fetchAccountInfoWithCallback, on the main thread. */
public interface AccountCallback {
    void onAccountInfo(UserAccountInfo accountInfo);
}
