package unnamed;

/**
 * Tracks analytics events of the app's screens and use cases (injected into UserManager).
 * UserManager only keeps it; members are added as their callers need them.
 */
public class AnalyticsTracker {
}
