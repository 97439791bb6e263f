/*
 * Holds one immutable reading of device state: battery level and battery velocity, the proximity
 * flag, orientation, and RAM and disk use. Two readings are equal when every field matches, with
 * hashCode and toString built from the same six fields.
 */
package unnamed;

public final class DeviceStatus extends StatusSnapshot {

    /**
     * Boxed and may be null; equals treats two nulls as equal, and hashCode counts null as 0.
     */
    public final Double batteryLevel;
    public final int batteryVelocity;
    public final boolean proximityOn;
    public final int orientation;
    public final long ramUsed;
    public final long diskUsed;

    public DeviceStatus(Double batteryLevel, int batteryVelocity, boolean proximityOn, int orientation, long ramUsed, long diskUsed) {
        this.batteryLevel = batteryLevel;
        this.batteryVelocity = batteryVelocity;
        this.proximityOn = proximityOn;
        this.orientation = orientation;
        this.ramUsed = ramUsed;
        this.diskUsed = diskUsed;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof StatusSnapshot) {
            StatusSnapshot statusSnapshot = (StatusSnapshot) obj;
            Double level = this.batteryLevel;
            // Double.equals compares bit patterns, so two NaN levels are equal, while 0.0 and -0.0
            // are not.
            if (level == null ? ((DeviceStatus) statusSnapshot).batteryLevel == null : level.equals(((DeviceStatus) statusSnapshot).batteryLevel)) {
                DeviceStatus deviceStatus = (DeviceStatus) statusSnapshot;
                if (this.batteryVelocity == deviceStatus.batteryVelocity && proximityOn == deviceStatus.proximityOn && orientation == deviceStatus.orientation && this.ramUsed == deviceStatus.ramUsed && this.diskUsed == deviceStatus.diskUsed) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Double level = this.batteryLevel;
        // Each step multiplies the running value by 1000003 and XORs in the next field. The
        // boolean contributes 1231 or 1237, the same values Boolean.hashCode uses.
        int hashCode = ((((((level == null ? 0 : level.hashCode()) ^ 1000003) * 1000003) ^ this.batteryVelocity) * 1000003) ^ (proximityOn ? 1231 : 1237)) * 1000003;
        int orientationValue = this.orientation;
        long ram = this.ramUsed;
        // Folds the long into an int by XOR-ing its high and low 32 bits, as Long.hashCode does;
        // diskUsed is folded the same way below.
        int ramHash = (int) (ram ^ (ram >>> 32));
        long disk = this.diskUsed;
        return (((orientationValue ^ hashCode) * 1000003) ^ ramHash) * 1000003 ^ ((int) ((disk >>> 32) ^ disk));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Device{batteryLevel=");
        sb.append(this.batteryLevel);
        sb.append(", batteryVelocity=");
        sb.append(this.batteryVelocity);
        sb.append(", proximityOn=");
        sb.append(this.proximityOn);
        sb.append(", orientation=");
        sb.append(this.orientation);
        sb.append(", ramUsed=");
        sb.append(this.ramUsed);
        sb.append(", diskUsed=");
        return TemplateStrings.q(this.diskUsed, "}", sb);
    }
}
