package unnamed

/** EventBus event: open article readers close. */
class CloseEvent
