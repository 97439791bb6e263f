package unnamed;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

/**
 * The background part of UserManager.logout, run once the session is dropped from memory: clears
 * the API session key and the client's cached answers, the stored etags and the user's prefs,
 * removes the stored accounts, refreshes the (now anonymous) account info and posts LogoutEvent
 * last.
 *
 * <p>The full sequence also stops downloads and clears the document database, the library, the
 * collections and the review, analytics and billing caches; those holders are not in the app yet,
 * so their steps are not run here.
 */
public final class LogoutTask implements Runnable {
    public final UserManager userManager;

    public LogoutTask(UserManager userManager) {
        userManager.getClass();
        this.userManager = userManager;
    }

    @Override
    public void run() {
        UserManager userManager = this.userManager;
        // Cleared first, so nothing later in this sequence runs with the old session key.
        ApiCall.setGlobalSessionKey(null);
        ApiCall.reset();
        LogHelper.warn("session key in api cleared");
        userManager.application.getSharedPreferences("solvirel_etags", Context.MODE_PRIVATE).edit().clear().apply();
        // apply() writes in the background; sync_count restarts at 0 and the reminder keys are
        // removed.
        userManager.prefs.edit().putInt("sync_count", 0).remove("account_info_update_ts")
                .remove("email_reminder_banner_show_count").remove("email_reminder_user_closed")
                .remove("email_reminder_banner_disabled").apply();
        LogHelper.warn("prefs cleared");
        userManager.removeAllAccounts();
        LogHelper.warn("accounts cleared");
        userManager.refreshAccountInfo();
        // Posted last, after accounts, caches and prefs are cleared.
        EventBus.getDefault().post(LogoutEvent.INSTANCE);
        LogHelper.warn("notified and logout done");
    }
}
