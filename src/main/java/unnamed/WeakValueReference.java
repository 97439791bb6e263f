/*
 * A WeakReference subclass that only forwards its referent to the parent constructor.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakValueReference extends WeakReference {
  public WeakValueReference(Object value) {
    super(value);
  }
}
