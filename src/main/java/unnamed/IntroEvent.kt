package unnamed

/**
 * Posted on the default EventBus when the app intro has been gone through (skipped, or left after
 * signing in). The intro screen, while running, records its finished state on hearing it.
 */
class IntroEvent
