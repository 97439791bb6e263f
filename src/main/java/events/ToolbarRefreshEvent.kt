package events

/** Posted on the EventBus when the main menu's toolbar should be redrawn for the current tab. */
class ToolbarRefreshEvent
