package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.solvirel.api.models.UserAccountInfo;
import com.solvirel.app.account.AccountFlowActivity;
import com.solvirel.app.account.PostLoginUpdateAccountInfoFragment;

/**
 * Hears the account info fetched after login for a {@link PostLoginUpdateAccountInfoFragment} and
 * tells its {@link AccountFlowActivity}, on the main thread. While the fragment is detached the
 * update is only flagged as pending; the fragment reports it on its next resume.
 */
public final class PostLoginAccountInfoCallback implements AccountCallback {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final PostLoginUpdateAccountInfoFragment fragment;

    public PostLoginAccountInfoCallback(PostLoginUpdateAccountInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAccountInfo(UserAccountInfo accountInfo) {
        MAIN.post(() -> {
            if (fragment.getActivity() == null) {
                fragment.accountInfoUpdatePending = true;
                return;
            }
            ((AccountFlowActivity) fragment.requireActivity()).onPostLoginAccountInfoUpdated(fragment);
        });
    }
}
