package unnamed

/**
 * A privacy policy notice taken away: for which opt-in type, and whether it went away through
 * its accept button (true) or was closed (false).
 */
data class PrivacyPolicyDismissal(
    val optInType: PrivacyPolicyOptInType,
    val accepted: Boolean,
)
