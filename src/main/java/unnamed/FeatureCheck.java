package unnamed;

/**
 * Answers whether a feature is on, for example from a remote configuration value.
 */
public interface FeatureCheck {
    boolean isEnabled();
}
