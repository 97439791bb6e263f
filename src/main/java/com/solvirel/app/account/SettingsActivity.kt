package com.solvirel.app.account

import android.app.Activity
import androidx.annotation.StringRes
import com.solvirel.app.reader0.docs.R

/**
 * The result codes the settings screens finish with, read by the main menu to decide what to show
 * next.
 */
object SettingsActivity {

    /**
     * One settings result. [resultCode] is what the settings screen passes to setResult;
     * [messageResId] is the message shown for a subscription change (0 for the others).
     */
    enum class Result(val resultCode: Int, @StringRes val messageResId: Int) {
        RESULT_STAY(Activity.RESULT_FIRST_USER, 0),
        RESULT_LITE(Activity.RESULT_FIRST_USER + 1, R.string.subscription_change_header),
        RESULT_CANCEL(Activity.RESULT_FIRST_USER + 2, R.string.subscription_change_header),
        RESULT_PAUSE(Activity.RESULT_FIRST_USER + 3, R.string.unpause_banner_subheader),
        RESULT_EXTEND(Activity.RESULT_FIRST_USER + 4, R.string.subscription_change_header),
        RESULT_OPEN_DOC(Activity.RESULT_FIRST_USER + 5, 0),
        RESULT_OPEN_BROWSE(Activity.RESULT_FIRST_USER + 6, 0),
        RESULT_CONTACT(Activity.RESULT_FIRST_USER + 7, 0),
        RESULT_OPEN_INTEREST(Activity.RESULT_FIRST_USER + 8, 0);

        companion object {
            /** The result finished with [resultCode]; null for RESULT_OK, RESULT_CANCELED and unknown codes. */
            @JvmStatic
            fun fromResultCode(resultCode: Int): Result? = values().firstOrNull { it.resultCode == resultCode }
        }
    }
}
