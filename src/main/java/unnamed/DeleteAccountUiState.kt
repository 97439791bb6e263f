package unnamed

/** What the delete-account sheet shows: its delete button (Idle) or a spinner (Loading). */
sealed interface DeleteAccountUiState

/** The states of the delete-account sheet. */
object DeleteAccountUiStates {
    /** Nothing running: the delete button shows. */
    object Idle : DeleteAccountUiState

    /** The deletion is being sent: the spinner shows in the button's place. */
    object Loading : DeleteAccountUiState
}
