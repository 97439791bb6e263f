/*
 * Binder callback delivering a RemoteResult; calls may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteListener extends IInterface
{
    void onResult(final RemoteResult result) throws RemoteException;
}
