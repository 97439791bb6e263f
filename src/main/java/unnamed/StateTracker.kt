package unnamed

/**
 * The user-bound UI state kept in UiUtilsKt.sharedTracker (UiUtilsFields.kt), dropped by
 * UserManager.logout. Nothing reads its members yet; they are added as their callers need them.
 */
class StateTracker
