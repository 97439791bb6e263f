/*
 * Immutable pair of Wi-Fi-only flags, one for streaming and one for downloading, with value
 * equality so that instances holding the same flags compare equal and hash alike.
 */
package unnamed;

public final class WifiOnlySettings {
    public final boolean streamOnWifiOnly;
    public final boolean downloadOnWifiOnly;

    public WifiOnlySettings(boolean streamOnWifiOnly, boolean downloadOnWifiOnly) {
        this.streamOnWifiOnly = streamOnWifiOnly;
        this.downloadOnWifiOnly = downloadOnWifiOnly;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof WifiOnlySettings)) {
            return false;
        } else {
            WifiOnlySettings other = (WifiOnlySettings) obj;
            if (this.streamOnWifiOnly != other.streamOnWifiOnly) {
                return false;
            } else if (this.downloadOnWifiOnly != other.downloadOnWifiOnly) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so (true, false) hashes to
        // 1231*31+1237 = 39398.
        int result = Boolean.hashCode(this.streamOnWifiOnly);
        result = result * 31 + Boolean.hashCode(this.downloadOnWifiOnly);
        return result;
    }

    @Override
    public final String toString() {
        // The label reads Out, e.g. Out(streamOnWifiOnly=true, downloadOnWifiOnly=false).
        return "Out(streamOnWifiOnly=" + this.streamOnWifiOnly + ", downloadOnWifiOnly=" + this.downloadOnWifiOnly + ")";
    }
}
