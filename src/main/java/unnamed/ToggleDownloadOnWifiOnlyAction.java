/*
 * Settings action carrying the wanted wifi-only download setting. Equality and hash depend only on
 * the enabled flag.
 */
package unnamed;

public final class ToggleDownloadOnWifiOnlyAction implements SettingsAction {
    public final boolean enabled;

    public ToggleDownloadOnWifiOnlyAction(boolean z) {
        this.enabled = z;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Only the same type with the same flag is equal. For example, an action with true never
        // equals one with false.
        return (other instanceof ToggleDownloadOnWifiOnlyAction) && this.enabled == ((ToggleDownloadOnWifiOnlyAction) other).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return LayoutInflater2.booleanToString("ToggleDownloadOnWifiOnly(enabled=", ")", this.enabled);
    }
}
