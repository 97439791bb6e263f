/*
 * Declares a class whose only member is an empty companion object.
 */
package unnamed

public class ConstructorMarkerHolder {
    public companion object
}
