/*
 * Turns a result from the dialog with id 801 into a DownloadRemovalEvent on the default EventBus,
 * carrying the extras' DOWNLOAD_REMOVAL_ID integer. Results from other dialog ids are ignored.
 */
package com.solvirel.app.audiobooks.armadillo

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.solvirel.app.ui.dialogs.MessageDialog
import org.greenrobot.eventbus.EventBus

class DownloadRemovalDialogListener : MessageDialog.Listener {

    override fun onDialogResult(id: Int, extras: Bundle, activity: FragmentActivity) {
        if (id == 801) {
            EventBus.getDefault().post(DownloadRemovalEvent(extras.getInt("DOWNLOAD_REMOVAL_ID")))
        }
    }

    companion object
}
