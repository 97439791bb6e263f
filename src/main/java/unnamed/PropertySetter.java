/*
 * Extends PropertyReader with setValue, which stores a value for a property on a receiver.
 */
package unnamed;

public interface PropertySetter extends PropertyReader {
    void setValue(Object thisRef, Annotated property, Object value);
}
