/*
 * Abstract IoExceptionBase subclass whose constructor passes null and 0 upward.
 */
package unnamed;

public abstract class BaseWithDefaults extends IoExceptionBase {
    protected BaseWithDefaults() {
        super(null, 0);
    }
}
