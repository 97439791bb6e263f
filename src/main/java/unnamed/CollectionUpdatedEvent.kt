package unnamed

/** Posted on the EventBus when one collection (by server id) was updated, and why. */
class CollectionUpdatedEvent(@JvmField val collectionId: Int, @JvmField val reason: UpdateReason)
