package unnamed

/** Which form an account flow opens with: creating an account or signing in to one. */
enum class AccountFlowMode {
    SIGNUP,
    LOGIN,
}
