/*
 * Enum of subscription actions: SUBSCRIBE, UNPAUSE, RENEW, CANCEL and NONE.
 */
package unnamed;

public enum SubscriptionAction {
    SUBSCRIBE,
    UNPAUSE,
    RENEW,
    CANCEL,
    NONE;

}
