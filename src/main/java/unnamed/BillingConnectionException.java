package unnamed;

public final class BillingConnectionException extends DomainError {
    public BillingConnectionException(BillingResponse billingResult) {
        super("Unable to start connection with billing client", billingResult.debugMessage, billingResult.responseCode);
    }
}
