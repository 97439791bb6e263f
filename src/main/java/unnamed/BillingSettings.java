package unnamed;

/**
 * Settings of billing (injected into UserManager).
 * UserManager only keeps it; members are added as their callers need them.
 */
public class BillingSettings {
}
