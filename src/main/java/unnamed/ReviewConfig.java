package unnamed;

/**
 * Settings of the review and rating features (injected into UserManager).
 * UserManager only keeps it; members are added as their callers need them.
 */
public class ReviewConfig {
    /** Whether users may write reviews (the book page hides its review link when not). */
    public boolean reviewsEnabled = true;
}
