/*
 * Applies an edit of title, description and privacy to the fragment's collection with a fresh
 * timestamp. If a stored copy with the same server id exists, it mirrors the edit onto that copy
 * and saves it. It then sends the collection to the server and posts an event.
 */
package unnamed

import com.solvirel.app.library.EditMyUserListFragment

internal class CollectionUpdateTask(
    private val fragment: EditMyUserListFragment,
    private val title: String,
    private val description: String,
    private val isPrivate: Boolean
) : RunnableTask2 {
    override fun run() {
        fragment.collection.title = title
        fragment.collection.description = description
        // True maps to "private", false to "public".
        fragment.collection.privacy =
            if (isPrivate) "private" else "public"
        fragment.collection.updatedAt = Clock.currentTimestamp()
        // Copy the edited fields onto the locally stored collection and persist it.
        fragment.collectionDataBridge.getCollectionById(fragment.collection.serverId)?.let { localCollection ->
            localCollection.serverId = fragment.collection.serverId
            localCollection.title = fragment.collection.title
            localCollection.description = fragment.collection.description
            localCollection.privacy = fragment.collection.privacy
            localCollection.documentCount = fragment.collection.documentCount
            localCollection.docIds = fragment.collection.docIds
            localCollection.createdAt = fragment.collection.createdAt
            localCollection.updatedAt = fragment.collection.updatedAt
            fragment.collectionDataBridge.save(localCollection)
            // Later steps, including the API mapping below, now use the saved local instance.
            fragment.collection = localCollection
        }

        // Blocks until the call returns, so the event is posted only after it.
        ApiCall.submit(CollectionsAPI.collection(CollectionMapper.toApiCollection(fragment.collection))).executeBlocking()
        EventBus.post(UserListEventDispatchTask(5, fragment))
    }
}
