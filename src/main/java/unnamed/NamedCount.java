/*
 * NamedCounter that passes name, value and count straight to its superclass.
 */
package unnamed;

public final class NamedCount extends NamedCounter {
    public NamedCount(String name, String value, Integer count) {
        super(name, value, count);
    }
}
