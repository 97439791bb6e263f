package unnamed

/**
 * EventBus event: document [documentId] could not be saved for lack of storage (posted by
 * OutOfStorageUtils.checkStorageFor); the visible page offers to free space.
 */
class OutOfStorageEvent(@JvmField val documentId: Int)
