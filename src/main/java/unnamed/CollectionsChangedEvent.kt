package unnamed

/**
 * Posted on the EventBus when the user's collections changed (one created, deleted, renamed or its
 * documents changed); the collections tab reloads its list when it hears it.
 */
class CollectionsChangedEvent
