package com.solvirel.domain.entities

/**
 * The places a use case or presenter can send the user to without knowing the screen it runs on;
 * NavigateToSimpleDestination shows each over the current screen.
 */
sealed class NavigationDestinations {
    /** A plain alert: [title], [message] and one button ([positiveButtonText], OK when null). */
    data class AlertDialog(
        val title: String?,
        val message: String?,
        val positiveButtonText: String? = null,
    ) : NavigationDestinations()

    /** Updating the account's email failed: the failure dialog with the server's [reason]. */
    data class UserUpdateEmailFailure(val reason: String?) : NavigationDestinations()

    /** A short message ([content]) that shows for a while ([duration]) and goes by itself. */
    data class EphemeralMessage(
        val content: unnamed.MessageContent,
        val duration: unnamed.EphemeralDuration = unnamed.EphemeralDuration.SHORT,
    ) : NavigationDestinations()

    /** Leaves the current screen for the one it was opened from. */
    class ReturnBackUpSiteMap : NavigationDestinations()

    /** One step back, as the back button does. */
    object ReturnBackInHistory : NavigationDestinations()
}
