/*
 * Holds a switch lookup array with one int slot per EntryType constant.
 */
package unnamed;

public abstract class EntryTypeSwitchMap {
    public static final int[] $SwitchMap$unnamed$EntryType = new int[EntryType.values().length];
}
