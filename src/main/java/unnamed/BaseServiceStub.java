/*
 * Abstract Binder base implementing ServiceInterface; its own FIRST_CALL_TRANSACTION is 0,
 * shadowing IBinder's constant.
 */
package unnamed;

import android.os.Binder;
import android.os.IInterface;

public abstract class BaseServiceStub extends Binder implements ServiceInterface, IInterface {
    public static final int FIRST_CALL_TRANSACTION;

    static {
        FIRST_CALL_TRANSACTION = 0;
    }
}
