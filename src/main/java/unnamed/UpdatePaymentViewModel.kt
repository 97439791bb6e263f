package unnamed

import androidx.lifecycle.ViewModel

/**
 * The screen model of UpdatePaymentDialogActivity. The dunning form reads everything it shows
 * from the signed-in account (UserManager) when the activity starts, so this model holds no state
 * of its own; it only scopes the form to the activity across recreation.
 */
class UpdatePaymentViewModel : ViewModel()
