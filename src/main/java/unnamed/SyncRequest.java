package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import common.ApiConfig;

/**
 * Asks Android to sync the user's documents now, for every account of the app. manual and
 * expedited become the sync's SYNC_EXTRAS_MANUAL and SYNC_EXTRAS_EXPEDITED; uploadOnly limits it to
 * sending local changes.
 */
public final class SyncRequest implements Runnable {
    public final boolean manual;
    public final boolean uploadOnly;
    public final boolean expedited;

    public SyncRequest(boolean manual, boolean uploadOnly, boolean expedited) {
        this.manual = manual;
        this.uploadOnly = uploadOnly;
        this.expedited = expedited;
    }

    @Override
    public void run() {
        Bundle extras = new Bundle();
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, manual);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_UPLOAD, uploadOnly);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, expedited);
        Context context = ApiConfig.context();
        if (context == null) {
            return;
        }
        AccountManager accountManager = AccountManager.get(context);
        for (Account account : accountManager.getAccountsByType(AccountConstants.accountType)) {
            ContentResolver.requestSync(account, AccountConstants.documentsAuthority, extras);
        }
    }
}
