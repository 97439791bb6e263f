/*
 * Binder stub that receives callback transactions. It answers the descriptor query, reads each
 * known code's arguments in the order they were written, and discards the values. For a few codes
 * it writes a reply header and result.
 */
package unnamed;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public final class BundleServiceStub extends Binder implements CustomTabsCallbackInterface {
    @Override // android.os.IInterface
    public final IBinder asBinder() {
        // Returning this object means callers in the same process reach it directly instead of
        // through a proxy.
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String descriptor = CustomTabsCallbackInterface.DESCRIPTOR;
        // Only user codes check the interface token. INTERFACE_TRANSACTION lies outside that range
        // and skips the check.
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface(descriptor);
        }
        switch (code) {
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString(descriptor);
                return true;
            case 2:
                // Parcel reads are sequential, so each code's reads must match the sender's write
                // order or later values shift.
                data.readInt();
                data.readTypedObject(Bundle.CREATOR);
                return true;
            case 3:
                data.readString();
                data.readTypedObject(Bundle.CREATOR);
                return true;
            case 4:
                data.readTypedObject(Bundle.CREATOR);
                // Codes 4, 5, 7 and LAST_CALL_TRANSACTION write a no-exception header; the other
                // handled codes leave reply empty.
                reply.writeNoException();
                return true;
            case 5:
                data.readString();
                data.readTypedObject(Bundle.CREATOR);
                reply.writeNoException();
                return true;
            case 6:
                data.readInt();
                data.readTypedObject(Uri.CREATOR);
                data.readInt();
                data.readTypedObject(Bundle.CREATOR);
                return true;
            case 7:
                data.readString();
                data.readTypedObject(Bundle.CREATOR);
                reply.writeNoException();
                // A null typed object is written, which the reader sees as a null return value.
                reply.writeTypedObject(null, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                return true;
            case 8:
                data.readInt();
                data.readInt();
                data.readTypedObject(Bundle.CREATOR);
                return true;
            case 9:
                data.readTypedObject(Bundle.CREATOR);
                return true;
            case 10:
                data.readInt();
                data.readInt();
                data.readInt();
                data.readInt();
                data.readInt();
                data.readTypedObject(Bundle.CREATOR);
                return true;
            case 11:
                data.readTypedObject(Bundle.CREATOR);
                return true;
            case 12:
                data.readTypedObject(Bundle.CREATOR);
                return true;
            case IBinder.LAST_CALL_TRANSACTION:
                reply.writeNoException();
                // The result is the constant 1 for every call.
                reply.writeInt(1);
                return true;
            default:
                // Unknown codes fall through to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
