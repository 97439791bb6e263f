/*
 * Holds its value weakly; get returns null once the value is collected.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakHolder extends WeakReference {
    public WeakHolder(Object value) {
        super(value);
    }
}
