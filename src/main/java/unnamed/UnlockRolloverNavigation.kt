package unnamed

/** Where the unlock rollover announcement asks to go; both end the dialog. */
sealed interface UnlockRolloverNavigation

/** The close button was tapped. */
object CloseNavigation : UnlockRolloverNavigation

/** The call to action was tapped. */
object DismissNavigation : UnlockRolloverNavigation
