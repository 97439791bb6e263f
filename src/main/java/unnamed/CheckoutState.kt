package unnamed

/**
 * A state of the web checkout, such as [WebCheckoutTrialStarts].
 */
abstract class CheckoutState
