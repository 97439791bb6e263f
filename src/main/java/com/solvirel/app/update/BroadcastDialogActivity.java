/*
 * Shows a broadcast message as a non-cancellable form dialog hosted in its own activity. launch
 * stores each broadcast field as an intent extra under its own key. On a fresh start only,
 * onCreate reads these extras back into a dialog builder. The builder routes button presses to the
 * broadcast dialog listener class and finishes the activity on dismiss. Code 3 sets no negative
 * text and keeps the dialog open on accept; any other code passes the negative text along.
 */
package com.solvirel.app.update;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.solvirel.app.ui.dialogs.BroadcastDialogFragment;
import com.solvirel.app.ui.dialogs.DefaultFormDialog;

import unnamed.HttpErrorNavigationGraph;
import unnamed.NavigationGraph;
import unnamed.NavigationGraphHolder;

public class BroadcastDialogActivity extends FragmentActivity implements NavigationGraphHolder {

    public HttpErrorNavigationGraph navigationGraph;

    public static void launch(Context context, int code, String msgCode, String title, String message, String negativeText, String positiveText, String url, boolean updateAvailable) {
        final Intent intent = new Intent(context, BroadcastDialogActivity.class);
        intent.putExtra("broadcastcode", code);
        intent.putExtra("broadcastmsgcode", msgCode);
        intent.putExtra("broadcasttitle", title);
        intent.putExtra("broadcastmsg", message);
        intent.putExtra("negtxt", negativeText);
        intent.putExtra("postxt", positiveText);
        intent.putExtra("broadcasturl", url);
        intent.putExtra("updateavailable", updateAvailable);
        // The new-task flag is always added, so a context that is not an activity, such as an
        // application or a receiver, can call this.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationGraph = new HttpErrorNavigationGraph(0);

        // When the activity is restored, the fragment manager already holds the dialog under the
        // DefaultFormDialog tag, so a second one is not added.
        if (savedInstanceState == null) {
            final Intent intent = getIntent();
            // A missing code reads as 1, which falls into the branch that stores the negative
            // text.
            final int code = intent.getIntExtra("broadcastcode", 1);
            final String msgCode = intent.getStringExtra("broadcastmsgcode");
            final String title = intent.getStringExtra("broadcasttitle");
            final String message = intent.getStringExtra("broadcastmsg");
            final String negativeText = intent.getStringExtra("negtxt");
            final String positiveText = intent.getStringExtra("postxt");
            final String url = intent.getStringExtra("broadcasturl");
            final boolean updateAvailable = intent.getBooleanExtra("updateavailable", false);

            final FragmentManager fm = getSupportFragmentManager();
            final DefaultFormDialog.Builder dialog = new DefaultFormDialog.Builder();

            dialog.mArguments.putInt("BROADCAST_CODE", code);
            dialog.mArguments.putString("BROADCAST_MSG_CODE", msgCode);
            dialog.mArguments.putString("BROADCAST_URL", url);
            dialog.mArguments.putBoolean("BROADCAST_UPDATE_AVAILABLE", updateAvailable);
            dialog.setTitleString(title);
            dialog.setMessage(message);
            dialog.mArguments.putString("POSITIVE_MSG_STR", positiveText);
            dialog.setCancellable(false);
            dialog.setReceiverClass(BroadcastDialogFragment.BroadcastDialogListener.class);
            dialog.mArguments.putBoolean("FINISH_ON_DISMISS", true);

            final BaseBundle arguments = dialog.mArguments;
            // For example, code 3 stores NO_DISMISS_ON_ACCEPT as true and no NEGATIVE_MSG_STR,
            // while code 1 stores negativeText under NEGATIVE_MSG_STR instead.
            if (code == 3) {
                arguments.putBoolean("NO_DISMISS_ON_ACCEPT", true);
            } else {
                arguments.putString("NEGATIVE_MSG_STR", negativeText);
            }

            dialog.showDialog(fm, "DefaultFormDialog");
        }
    }

    @Override
    public final NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }
}
