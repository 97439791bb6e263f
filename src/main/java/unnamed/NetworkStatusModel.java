/*
 * Immutable value holding seven connectivity flags, with equals, hashCode and toString defined
 * over all seven in declaration order.
 */
package unnamed;

public final class NetworkStatusModel {
    public final boolean hasInternet;
    public final boolean hasWifi;
    public final boolean hasCellular;
    public final boolean hasEthernet;
    public final boolean hasBluetooth;
    public final boolean isNotMetered;
    public final boolean isAirplane;

    public NetworkStatusModel(boolean hasInternet, boolean hasWifi, boolean hasCellular, boolean hasEthernet, boolean hasBluetooth, boolean isNotMetered, boolean isAirplane) {
        this.hasInternet = hasInternet;
        this.hasWifi = hasWifi;
        this.hasCellular = hasCellular;
        this.hasEthernet = hasEthernet;
        this.hasBluetooth = hasBluetooth;
        this.isNotMetered = isNotMetered;
        this.isAirplane = isAirplane;
    }

    @Override
    public final String toString() {
        // Labels and flags are handed to the helpers alternately in declaration order, and the
        // last call closes the text with a parenthesis.
        StringBuilder builder = ToStringStart.withFlags("NetworkStatusModel(hasInternet=", ", hasWifi=", this.hasInternet, this.hasWifi, ", hasCellular=");
        DataClassHelpers.appendFlags(builder, this.hasCellular, ", hasEthernet=", this.hasEthernet, ", hasBluetooth=");
        DataClassHelpers.appendFlags(builder, this.hasBluetooth, ", isNotMetered=", this.isNotMetered, ", isAirplane=");
        return ToStringEnd.finishWithFlag(builder, this.isAirplane, ")");
    }

    @Override
    public final int hashCode() {
        // The first six flags are folded in declaration order with multiplier 31, and the hash of
        // isAirplane is added last without a further multiply.
        int n = FlagHashing.hashWithFlag(FlagHashing.hashWithFlag(FlagHashing.hashWithFlag(FlagHashing.hashWithFlag(FlagHashing.hashWithFlag(Boolean.hashCode(this.hasInternet) * 31, 31, this.hasWifi), 31, this.hasCellular), 31, this.hasEthernet), 31, this.hasBluetooth), 31, this.isNotMetered);
        return Boolean.hashCode(this.isAirplane) + n;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof NetworkStatusModel)) {
            return false;
        }
        NetworkStatusModel networkStatusModel = (NetworkStatusModel)object;
        // Flags are compared one by one in declaration order, and the first mismatch returns
        // false.
        if (this.hasInternet != networkStatusModel.hasInternet) {
            return false;
        }
        if (this.hasWifi != networkStatusModel.hasWifi) {
            return false;
        }
        if (this.hasCellular != networkStatusModel.hasCellular) {
            return false;
        }
        if (this.hasEthernet != networkStatusModel.hasEthernet) {
            return false;
        }
        if (this.hasBluetooth != networkStatusModel.hasBluetooth) {
            return false;
        }
        if (this.isNotMetered != networkStatusModel.isNotMetered) {
            return false;
        }
        if (this.isAirplane == networkStatusModel.isAirplane) return true;
        return false;
    }
}
