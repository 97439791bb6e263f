package prompts

import com.solvirel.api.models.Document

/** The prompts after a library save: whether one showed, and the save's analytics event. */
class LibraryAnalytics private constructor() {
    @Volatile
    private var handled = false

    /** A prompt (dialog) showed for the save. */
    fun markHandled(handled: Boolean) {
        this.handled = handled
    }

    /** Logs [event] of the save of [document]; the shown-prompt mark goes with it and is then cleared. */
    fun track(saved: Boolean, event: String, document: Document) {
        unnamed.Analytics.track(event, mapOf("doc_id" to document.serverId, "saved" to saved, "prompt_shown" to handled))
        handled = false
    }

    companion object {
        private val instance = LibraryAnalytics()

        @JvmStatic
        fun getInstance() = instance
    }
}
