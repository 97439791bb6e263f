package login

/** Argument keys of the sign-in dialogs: how the user signed in, and the server's error text. */
enum class LoginExtraKeys(val key: String) {
    LOGIN_METHOD("login_method"),
    ERROR_MESSAGE("error_message"),
}
