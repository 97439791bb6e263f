/*
 * Immutable consent action carrying a stack id and an enabled flag, with equality, hash and string
 * form built from both fields.
 */
package unnamed;

public final class ToggleStackConsent extends ConsentAction
{
    public final int stackId;
    public final boolean enabled;

    public ToggleStackConsent(final int stackId, final boolean enabled) {
        this.stackId = stackId;
        this.enabled = enabled;
    }

    @Override
    public boolean equals(final Object o) {
        // Equal only when both the stack id and the flag match.
        return this == o || (o instanceof ToggleStackConsent && this.stackId == ((ToggleStackConsent)o).stackId && this.enabled == ((ToggleStackConsent)o).enabled);
    }

    @Override
    public int hashCode() {
        // Combines the id hash and the flag hash with the multiplier 31, consistent with equals.
        return Integer.hashCode(this.stackId) * 31 + Boolean.hashCode(this.enabled);
    }

    @Override
    public String toString() {
        return "ToggleStackConsent(stackId=" + this.stackId + ", enabled=" + this.enabled + ')';
    }
}
