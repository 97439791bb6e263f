package login

/** The social sign-in the user chose; the sign-in dialogs word their texts after it. */
enum class LoginMethod {
    FACEBOOK_LOGIN,
    GOOGLE_LOGIN,
}
