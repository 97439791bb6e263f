/*
 * Feature check whose isEnabled always reports true, so anything it guards stays on.
 */
package unnamed;

public final class AlwaysTrue implements FeatureCheck {
    @Override
    public final boolean isEnabled() {
        return true;
    }
}
