/*
 * Abstract Binder base that also implements ServiceInterface; it adds only TRANSACTION_VERSION,
 * fixed at 0 in a static block.
 */
package unnamed;

import android.os.Binder;
import android.os.IInterface;

public abstract class BinderStub extends Binder implements ServiceInterface, IInterface {
    public static final int TRANSACTION_VERSION;

    static {
        TRANSACTION_VERSION = 0;
    }
}
