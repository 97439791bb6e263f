package unnamed

/** The screen a follow icon sits on, told with each follow and unfollow made from it. */
enum class PageDestination(val analyticsName: String) {
    FOLLOWING_LIST("following_list"),
    PUBLICATION("publication"),
    ISSUE("issue")
}
