/*
 * Callback bound to a MainMenuActivity that routes failure states and results to static handlers
 * on that activity.
 */
package unnamed;

import com.solvirel.app.MainMenuActivity;

public final class MainMenuCallback implements FailureStateListener, Handle {

    public final int mode;
    public final MainMenuActivity activity;

    /**
     * mode chooses the result handler: 1 goes to handleAlternateResult, and any other value goes
     * to handleResult.
     */
    public MainMenuCallback(MainMenuActivity mainMenuActivity, int i) {
        this.mode = i;
        this.activity = mainMenuActivity;
    }

    @Override
    public void onFailureState(ActionEvent failureState) {
        MainMenuActivity.handleFailureState(this.activity, failureState);
    }

    @Override
    public void onResult(Object obj) {
        int i = this.mode;
        MainMenuActivity activity = this.activity;
        // The result is cast to IntentHolder before either handler runs, so another type throws
        // ClassCastException.
        IntentHolder result = (IntentHolder) obj;
        switch (i) {
            case 1:
                MainMenuActivity.handleAlternateResult(activity, result);
                return;
            default:
                MainMenuActivity.handleResult(activity, result);
                return;
        }
    }
}
