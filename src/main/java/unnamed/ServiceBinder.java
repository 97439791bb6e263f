/*
 * Abstract Android Binder base that adds no members, for subclasses to extend.
 */
package unnamed;

import android.os.Binder;

public abstract class ServiceBinder extends Binder {
}
