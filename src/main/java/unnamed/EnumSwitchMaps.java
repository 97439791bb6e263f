/*
 * Empty abstract class with no members; it defines no state or behaviour.
 */
package unnamed;

public abstract class EnumSwitchMaps {
}
