/*
 * Holds one shared NoOpCharacterStyle, created when the class loads.
 */
package unnamed;

public abstract class DefaultsHolder {
    public static final NoOpCharacterStyle defaultInstance = new NoOpCharacterStyle();
}
