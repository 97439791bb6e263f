/*
 * Holds four device flags in final fields and defines value equality, a hash and a readable text
 * form over all four.
 */
package unnamed;

public final class SystemPermissions {
    public final boolean areNotificationsGranted;
    public final boolean isBluetoothGranted;
    public final boolean isBatterySaverOn;
    public final boolean isBatteryRestrictionOn;

    public SystemPermissions(boolean areNotificationsGranted, boolean isBluetoothGranted, boolean isBatterySaverOn, boolean isBatteryRestrictionOn) {
        this.areNotificationsGranted = areNotificationsGranted;
        this.isBluetoothGranted = isBluetoothGranted;
        this.isBatterySaverOn = isBatterySaverOn;
        this.isBatteryRestrictionOn = isBatteryRestrictionOn;
    }

    @Override
    public final boolean equals(Object o) {
        boolean same = false;
        if(this == o) {
            return true;
        }
        if(!(o instanceof SystemPermissions)) {
            return false;
        }
        // Fields are compared in declaration order and the first difference returns false; e.g.
        // two objects differing only in isBatterySaverOn fail at the third check.
        if(this.areNotificationsGranted != ((SystemPermissions)o).areNotificationsGranted) {
            return false;
        }
        if(this.isBluetoothGranted != ((SystemPermissions)o).isBluetoothGranted) {
            return false;
        }
        if(this.isBatterySaverOn != ((SystemPermissions)o).isBatterySaverOn) {
            return false;
        }
        // same stays false unless the last flag also matches.
        if(this.isBatteryRestrictionOn == ((SystemPermissions)o).isBatteryRestrictionOn) {
            same = true;
        }
        return same;
    }

    @Override
    public final int hashCode() {
        // Starts from the first flag's Boolean hash (1231 for true, 1237 for false) times 31,
        // folds in the next two flags through HashUtils.combine, then adds the last flag's hash.
        int partial = HashUtils.combine(HashUtils.combine(Boolean.hashCode(this.areNotificationsGranted) * 31, 31, this.isBluetoothGranted), 31, this.isBatterySaverOn);
        return Boolean.hashCode(this.isBatteryRestrictionOn) + partial;
    }

    @Override
    public final String toString() {
        // Assembles the class name and each field label with its value, in declaration order,
        // through the shared string helpers.
        return StringFormatter.appendPairAndClose(StringUtils.buildPair("SystemPermissions(areNotificationsGranted=", ", isBluetoothGranted=", this.areNotificationsGranted, this.isBluetoothGranted,
                ", isBatterySaverOn="), this.isBatterySaverOn, ", isBatteryRestrictionOn=", this.isBatteryRestrictionOn, ")");
    }
}
