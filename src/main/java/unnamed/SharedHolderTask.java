package unnamed;

import com.solvirel.api.models.UserAccountInfo;

/**
 * Main-thread follow-up of an account info update: kind 2 sends the account's survey attributes
 * (plan, trial, Play country) through UserManager.sendTalsanoAttributes.
 */
public final class SharedHolderTask implements Runnable {
    public static final int SEND_SURVEY_ATTRIBUTES = 2;

    public final UserManager userManager;
    public final String countryCode;
    public final UserAccountInfo accountInfo;
    public final int kind;

    public SharedHolderTask(UserManager userManager, String countryCode, UserAccountInfo accountInfo, int kind) {
        if (kind != SEND_SURVEY_ATTRIBUTES) {
            throw new IllegalArgumentException("kind " + kind);
        }
        this.userManager = userManager;
        this.countryCode = countryCode;
        this.accountInfo = accountInfo;
        this.kind = kind;
    }

    @Override
    public void run() {
        userManager.sendTalsanoAttributes(accountInfo, countryCode);
    }
}
