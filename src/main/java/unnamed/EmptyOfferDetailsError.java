/*
 * Shared error value for when subscription offer details come back null or empty; its detail and
 * code are null.
 */
package unnamed;

public final class EmptyOfferDetailsError extends DomainError {
    public static final EmptyOfferDetailsError INSTANCE =
            new EmptyOfferDetailsError("SubscriptionOfferDetails were null or empty", null, null);

    public EmptyOfferDetailsError(String message, String detail, Integer code) {
        super(message, detail, code);
    }
}
