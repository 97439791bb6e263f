package unnamed

import android.content.Context
import android.os.Bundle
import com.solvirel.app.reader0.docs.R

/** The texts the app's in-app messages can carry, named in a message's "content" argument. */
enum class MessageContent(val textRes: Int) {
    BOOKMARK_ADDED(R.string.message_bookmark_added),
    BOOKMARK_ADDED_ERROR(R.string.message_bookmark_added_error),
    DOCUMENT_SAVED(R.string.added_to_library),
    DOCUMENT_UNSAVED(R.string.removed_from_library),
}

/** The text of [content], read through [context]; null without a context. */
fun resolveContent(content: MessageContent, context: Context?, arguments: Bundle?): String? =
    context?.getString(content.textRes)
