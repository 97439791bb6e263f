package unnamed

import com.solvirel.api.models.legacy.CollectionLegacy

/**
 * Reads one collection again (off the main thread) and hands it, or null when it is gone, to
 * onLoaded on the main thread. site names the caller (for logs).
 */
class CollectionDbTask(
    private val helper: CollectionHelper,
    private val collectionId: Int,
    private val onLoaded: (CollectionLegacy?) -> Unit,
    @JvmField val site: Int,
) : Runnable {
    override fun run() {
        val collection = helper.getCollection(collectionId)
        BackgroundTasks.postToMain { onLoaded(collection) }
    }
}
