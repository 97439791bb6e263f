package unnamed

/**
 * The screen an account flow (sign-up, sign-in, subscribe) was started from; it goes with the flow
 * as its referrer and into the flow's analytics.
 */
enum class PageName(val analyticsName: String) {
    APP_INTRO("app_intro"),
    BOOKPAGE("bookpage"),
    HOME("home"),
    INTERESTS("interests"),
    INVALID_SESSION("invalid_session"),
    ISSUE_HERO("issue_hero"),
    LIBRARY_COLLECTIONS("library_collections"),
    READER("reader"),
    SETTINGS("settings"),
}
