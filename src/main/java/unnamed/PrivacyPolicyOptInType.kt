package unnamed

/**
 * How the updated privacy policy must be agreed to, which also picks the notice's text: BEGIN,
 * the user has to accept it explicitly (the explicit body); IMPLICIT, using the app agrees to it
 * (the implicit body); CANCELLED, no notice is pending any more.
 */
enum class PrivacyPolicyOptInType {
    BEGIN,
    IMPLICIT,
    CANCELLED,
}
