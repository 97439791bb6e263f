package unnamed

/**
 * The display helper the UI shares, created once and kept in UiUtilsKt.cachedInstance
 * (UiUtilsFields.kt). Nothing reads its members yet; they are added as their callers need them.
 */
class DisplayHelper
