/*
 * Shows a form dialog inside its own activity: launch packs the arguments into intent extras, and
 * onCreate copies them into a dialog builder, sets the dialog to finish on dismiss and shows it.
 * Fragments in this activity can reach its navigation graph through getNavigationGraph.
 */
package com.solvirel.app.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import unnamed.HttpErrorNavigationGraph;
import unnamed.NavigationGraph;
import unnamed.NavigationGraphHolder;

public class DefaultFormDialogActivity extends FragmentActivity implements NavigationGraphHolder {
    public static final int DEFAULT_VALUE = 0;

    public HttpErrorNavigationGraph navigationGraph;

    public static void launch(Context context, Bundle arguments) {
        final Intent intent = new Intent(context, DefaultFormDialogActivity.class);
        intent.putExtras(arguments);

        // A context that is not an activity has no task to start the activity into, so the
        // new-task flag is needed there.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Shows a form with just the message messageId and an OK button. */
    public static void start(Context context, int messageId) {
        final Bundle arguments = new Bundle();
        arguments.putInt("MSG_ID", messageId);
        launch(context, arguments);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationGraph = new HttpErrorNavigationGraph(1);

        // After recreation the fragment manager restores the dialog that was already shown, so a
        // new one is built only on a fresh start.
        if (savedInstanceState == null) {
            final Bundle extras = getIntent().getExtras();
            final DefaultFormDialog.Builder dialog = new DefaultFormDialog.Builder();
            if (extras != null) dialog.mArguments.putAll(extras);
            dialog.mArguments.putBoolean("FINISH_ON_DISMISS", true);
            dialog.showDialog(getSupportFragmentManager(), null);
        }
    }

    @Override
    public final NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }
}
