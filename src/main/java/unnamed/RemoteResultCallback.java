package unnamed;

import android.os.RemoteException;

public interface RemoteResultCallback {
    /**
     * Implementations may throw RemoteException, which callers must handle.
     */
    void onResult(ControllerHandle controllerHandle, int i) throws RemoteException;
}
