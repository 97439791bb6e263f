/*
 * Abstract base type that adds no members of its own to PreferencesHelper.
 */
package unnamed;

public abstract class AbstractItem extends PreferencesHelper {}
