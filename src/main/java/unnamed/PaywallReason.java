/*
 * Reasons tied to a paywall, as five fixed ordinals.
 */
package unnamed;

public enum PaywallReason {
    UNLOCK_PREMIUM_TITLES,
    ALREADY_READ_TITLES,
    PREVIEW_TITLES,
    UNLIMITED_CATALOG,
    OFFLINE_CONTENT;

    private PaywallReason() {
    }
}
