package unnamed;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder for the custom-tabs callback interface. It reads each call's arguments but acts on none
 * of them.
 */
public final class BundleServiceStub extends Binder implements CustomTabsCallbackInterface {
    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String descriptor = CustomTabsCallbackInterface.DESCRIPTOR;
        // Only user codes 1 to 16777215 check the interface token. INTERFACE_TRANSACTION lies
        // outside that range and skips the check.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface(descriptor);
        }
        switch (code) {
            case IBinder.INTERFACE_TRANSACTION /* 1598968902 */:
                reply.writeString(descriptor);
                return true;
            case 2:
                // Values are read in the order the caller wrote them; each must be consumed before
                // the next one.
                data.readInt();
                Bundle bundle = data.readTypedObject(Bundle.CREATOR);
                return true;
            case 3:
                data.readString();
                Bundle bundle2 = data.readTypedObject(Bundle.CREATOR);
                return true;
            case 4:
                Bundle bundle3 = data.readTypedObject(Bundle.CREATOR);
                // Codes 4, 5, 7 and 16777215 write a no-exception header; the other handled codes
                // leave reply empty.
                reply.writeNoException();
                return true;
            case 5:
                data.readString();
                Bundle bundle4 = data.readTypedObject(Bundle.CREATOR);
                reply.writeNoException();
                return true;
            case 6:
                data.readInt();
                Uri uri = data.readTypedObject(Uri.CREATOR);
                data.readInt();
                Bundle bundle5 = data.readTypedObject(Bundle.CREATOR);
                return true;
            case 7:
                data.readString();
                Bundle bundle6 = data.readTypedObject(Bundle.CREATOR);
                reply.writeNoException();
                // Replies with a null typed object, so the caller reads null.
                reply.writeTypedObject(null, 1);
                return true;
            case 8:
                data.readInt();
                data.readInt();
                Bundle bundle7 = data.readTypedObject(Bundle.CREATOR);
                return true;
            case 9:
                Bundle bundle8 = data.readTypedObject(Bundle.CREATOR);
                return true;
            case 10:
                data.readInt();
                data.readInt();
                data.readInt();
                data.readInt();
                data.readInt();
                Bundle bundle9 = data.readTypedObject(Bundle.CREATOR);
                return true;
            case 11:
                Bundle bundle10 = data.readTypedObject(Bundle.CREATOR);
                return true;
            case 12:
                Bundle bundle11 = data.readTypedObject(Bundle.CREATOR);
                return true;
            case 16777215:
                reply.writeNoException();
                // The last user code answers 1 after the header.
                reply.writeInt(1);
                return true;
            default:
                // Unhandled codes get Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
