/*
 * Checkout state that carries only the amount-due text.
 */
package unnamed

data class WebCheckoutTrialStarts(
    val amountDueString: String
) : CheckoutState()
