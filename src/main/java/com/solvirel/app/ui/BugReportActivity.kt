/*
 * Screen for filing a bug report. It shows a title and an optional message taken from the launch
 * intent, collects the user's notes, and offers switches for attaching a screenshot and notifying
 * QA. launch captures the calling activity's window into the static screenshot before starting
 * this screen, and onSubmitClicked passes that bitmap to BugReportSubmitter. The bitmap is cleared
 * in dismissAndFinish and in onDestroy when the activity is finishing. Click listeners go through
 * companion functions that take the activity as an argument.
 */
package com.solvirel.app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import bugreport.BugReportSubmitter
import component.SolvirelImageView
import di.AppComponent
import navgraph.NavGraph as NavigationBarHelper
import navigation.NavigationGraph
import navigation.NavigationGraphProvider
import com.solvirel.app.reader0.docs.R
import uiutil.DialogUiUtils as UiUtils

class BugReportActivity : AppCompatActivity(), NavigationGraphProvider {
    /**
     * Set by the AppComponent injection in onCreate; reading it before that throws.
     */
    lateinit var navGraph: NavigationBarHelper

    private lateinit var closeButton: SolvirelImageView
    private lateinit var errorTitle: TextView
    private lateinit var errorMessage: TextView
    private lateinit var userNotesEdit: EditText
    private lateinit var screenshotSwitch: CheckBox
    private lateinit var notifyQaSwitch: CheckBox
    private lateinit var submitButton: Button

    private fun dismissAndFinish() {
        UiUtils.dismissProgressDialog(supportFragmentManager)
        screenshot = null
        finish()
    }

    override fun getNavigationGraph(): NavigationGraph {
        return navGraph
    }

    override fun onDestroy() {
        // The bitmap is cleared only on a real finish, so a recreated instance still has the
        // screenshot.
        if (isFinishing) {
            screenshot = null
        }
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponent.get().inject(this)
        setContentView(R.layout.activity_bug_report)

        closeButton = findViewById(R.id.close_button)
        errorTitle = findViewById(R.id.error_title)
        errorMessage = findViewById(R.id.error_message)
        userNotesEdit = findViewById(R.id.user_notes_edit)
        screenshotSwitch = findViewById(R.id.screenshot_switch)
        notifyQaSwitch = findViewById(R.id.notify_qa_switch)
        submitButton = findViewById(R.id.submit_button)

        val extras = intent
        val titleText = extras.getCharSequenceExtra(TITLE_KEY)
        val messageText = extras.getCharSequenceExtra(MESSAGE_KEY)

        closeButton.setOnClickListener { onCloseClicked(this, it) }
        errorTitle.setText(titleText)

        // When the message is null or empty, the message view keeps the visibility it has in the
        // layout.
        if (!TextUtils.isEmpty(messageText)) {
            errorMessage.setVisibility(View.VISIBLE)
            errorMessage.setText(messageText)
        }

        submitButton.setOnClickListener { onSubmitClicked(this, it) }
        userNotesEdit.setOnClickListener { onUserNotesClicked(this, it) }
    }

    companion object {
        private val TITLE_KEY = "title"
        private val MESSAGE_KEY = "message"
        /**
         * Static, so it outlives the activity that captured it. launch sets it and the submit
         * handler reads it.
         */
        private var screenshot: Bitmap? = null

        private fun captureScreenshot(activity: Activity): Bitmap? {
            val rootView: View? = activity.getWindow().getDecorView().getRootView();

            if (rootView != null) {
                // Bitmap.createBitmap throws for a zero width or height, so a view that has not
                // been laid out gives null instead.
                if (rootView.getWidth() != 0 && rootView.getHeight() != 0) {
                    val bitmap = Bitmap.createBitmap(
                        rootView.getWidth(),
                        rootView.getHeight(),
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    // The background is drawn first so that transparent areas of the views are
                    // filled, with white as the fallback.
                    val bgDrawable = rootView.getBackground()
                    if (bgDrawable != null) {
                        bgDrawable.draw(canvas)
                    } else {
                        canvas.drawColor(Color.WHITE)
                    }
                    rootView.draw(canvas)
                    return bitmap
                } else {
                    return null
                }
            } else {
                return null
            }
        }

        @JvmStatic
        fun launch(
            context: Context,
            title: String = "What went wrong?",
            error: String? = null
        ) {
            val intent = Intent(context, BugReportActivity::class.java)
            intent.putExtra(TITLE_KEY, title)
            intent.putExtra(MESSAGE_KEY, error)
            // Starting an activity from a context that is not an activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Only an activity has a window to capture. For other contexts, screenshot keeps
            // whatever value it already had.
            if (context is Activity) {
                screenshot = captureScreenshot(context)
            }
            context.startActivity(intent)
        }

        private fun onCloseClicked(activity: BugReportActivity, view: View?) {
            activity.dismissAndFinish()
        }

        private fun onDialogDismissed(activity: BugReportActivity) {
            activity.dismissAndFinish()
        }

        private fun onUserNotesClicked(activity: BugReportActivity, view: View?) {
            UiUtils.showKeyboard(activity, activity.userNotesEdit)
        }

        private fun onSubmitClicked(activity: BugReportActivity, view: View?) {
            val userNotes = activity.userNotesEdit.getText().toString()
            // Notes that are blank, for example only spaces, show a toast and nothing is
            // submitted.
            if (userNotes.isNotBlank()) {
                // The dismissal callback closes this screen through dismissAndFinish, which also
                // removes the progress dialog.
                val dialog: BugReportSubmitter =
                    BugReportSubmitter.create(
                        activity,
                        screenshot
                    ) {
                        onDialogDismissed(
                            activity
                        )
                    }
                // The bitmap is handed to create whatever the switch says; the switch value itself
                // is passed to submit.
                val includeScreenshot = activity.screenshotSwitch.isChecked()
                val includeQa = activity.notifyQaSwitch.isChecked()

                // The progress dialog is shown before submitting and stays up until
                // dismissAndFinish runs.
                UiUtils.showProgressDialog(activity.supportFragmentManager, R.string.submitting_bug_report)
                dialog.submit(userNotes, includeScreenshot, includeQa)
            } else {
                ToastUtils.show(R.string.bug_report_notes_required, Toast.LENGTH_LONG)
            }
        }
    }
}
