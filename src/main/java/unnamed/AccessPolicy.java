/*
 * Adds one abstract apply step on an ImageRequestTarget; defaults report unlocked, enabled, not
 * pending.
 */
package unnamed;

public interface AccessPolicy extends BasePolicy {
    default boolean isLocked() {
        return false;
    }

    void apply(ImageRequestTarget target);

    default boolean isEnabled() {
        return true;
    }

    default boolean isPending() {
        return false;
    }
}
