/*
 * Abstract base for values that expose an integer code and a text label.
 */
package unnamed;

public abstract class NamedValue {
    public abstract int getCode();

    public abstract String getLabel();
}
