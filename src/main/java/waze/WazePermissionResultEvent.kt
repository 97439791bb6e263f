package waze

/** Posted on the EventBus when the user granted Waze data permission on the permission screen. */
class WazePermissionResultEvent
