/*
 * Reports a failed billing-client connection as a DomainError carrying the result's debug message
 * and response code.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;

public final class BillingConnectionException extends DomainError {
    public BillingConnectionException(BillingResult billingResult) {
        super("Unable to start connection with billing client", billingResult.getDebugMessage(), billingResult.getResponseCode());
    }
}
