/*
 * Base class whose constructor passes null for both ArgumentBase arguments.
 */
package unnamed;

public abstract class NullArgBase extends ArgumentBase {
  protected NullArgBase() {
    super(null, null);
  }
}
