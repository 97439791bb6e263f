/*
 * Alert activity telling the user their logged-in account was deleted, shown through a cancellable
 * DefaultFormDialog with a Log In button. Button clicks go to DialogListener, which is named by
 * class and receives a request code plus the host activity. Code 801 starts a non-cancelable login
 * flow for an invalid session, and 804 opens the home tab of the main menu. It exposes an
 * HttpErrorNavigationGraph built with 7.
 */
package com.solvirel.app.account;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.AlertActivity;
import com.solvirel.app.ui.SolvirelActionBarActivity;
import com.solvirel.app.ui.dialogs.DefaultFormDialog;

import unnamed.AccountFlowMode;
import unnamed.AccountFlowAction;
import unnamed.ActivityNavigator;
import unnamed.DialogButtonListener;
import unnamed.HttpErrorNavigationGraph;
import unnamed.AccountFlowLauncher;
import unnamed.NavigationGraph;
import unnamed.NavigationGraphHolder;
import unnamed.PageName;
import com.solvirel.app.globalnav.GlobalNav;

public class LoggedOutAlertActivity extends AlertActivity implements NavigationGraphHolder {
    public static final int DEFAULT_VALUE;
    public HttpErrorNavigationGraph navigationGraph;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityNavigator.INSTANCE.getClass();
        navigationGraph = new HttpErrorNavigationGraph(7);

        DefaultFormDialog.Builder dialog = new DefaultFormDialog.Builder();
        dialog.setTitleId(R.string.loggedin_user_deleted_title);
        dialog.setMessageId(R.string.loggedin_user_deleted);

        dialog.setPositiveMessageId(R.string.LogIn);
        dialog.setCancellable(true);
        // The flag is written straight into the builder's argument bundle, alongside the values
        // set through the setters.
        dialog.mArguments.putBoolean("FINISH_ON_DISMISS", true);
        // The receiver is given as a class rather than an instance; DialogListener is a static
        // nested class and holds no reference to this activity.
        dialog.setReceiverClass(DialogListener.class);
        // The dialog is shown under the tag "LoggedOutAlertActivity" in this activity's fragment
        // manager.
        dialog.showDialog(getSupportFragmentManager(), "LoggedOutAlertActivity");
    }

    public static class DialogListener implements DialogButtonListener {
        /**
         * Invoked when a button is clicked
         */
        @Override
        public final void onButtonClicked(int requestCode, Bundle arguments, FragmentActivity activity) {
            // Only codes 801 and 804 act; any other code does nothing.
            switch (requestCode) {
                case 801:
                    AccountFlowLauncher binding = new AccountFlowLauncher(activity, PageName.INVALID_SESSION);
                    // The login flow starts from the INVALID_SESSION page and cannot be cancelled.
                    binding.cancelable = Boolean.FALSE;
                    binding.actionType = AccountFlowAction.AUTHENTICATION;
                    binding.flowMode = AccountFlowMode.LOGIN;
                    binding.start();
                    break;
                case 804:
                    // Goes to the home tab with null extras.
                    SolvirelActionBarActivity.goToMainMenuTab(activity, GlobalNav.Tab.HOME, null);
                    break;
            }
        }
    }
}
