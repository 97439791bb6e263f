package unnamed

import android.content.Intent

/** The answer of a screen started for a result: its result code and the data it sent back. */
data class ActivityResultEvent(
    @JvmField val resultCode: Int,
    @JvmField val data: Intent?
) : ActionEvent
