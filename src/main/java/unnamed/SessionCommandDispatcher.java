/*
 * Issues one-way binder calls to a media3 session on behalf of a MediaSessionHost. mode is fixed
 * at construction and picks the transaction code that sendCommand uses. Each call writes the same
 * three values into a pooled Parcel: the IMediaSession interface token, the host's controller
 * callback as a strong binder, and the int argument. invoke passes the host's pending value to a
 * PlayerEventTarget and ignores mode.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public final class SessionCommandDispatcher implements RemoteResultCallback, CommandDispatcher {
    /**
     * Modes 0 to 7 each select a distinct transaction code in sendCommand; every other value falls
     * to the default code, and invoke treats all modes alike.
     */
    public final int mode;

    public final MediaSessionHost host;

    public SessionCommandDispatcher(MediaSessionHost mediaSessionHost, int i) {
        this.mode = i;
        this.host = mediaSessionHost;
    }

    @Override
    public void sendCommand(ControllerHandle controllerHandle, int i) throws RemoteException {
        int i2 = this.mode;
        MediaSessionHost mediaSessionHost = this.host;
        // The callback is read once up front, and every branch writes this same object into its
        // Parcel.
        ControllerCallback controllerCallback = mediaSessionHost.callback;
        // The branches differ only in the transaction code: 0→3041, 1→3036, 2→3046, 3→3040,
        // 4→3025, 5→3024, 6→3026, 7→3043, any other mode→3047.
        switch (i2) {
            case 0: {
                MediaSessionStub mediaSessionStub = (MediaSessionStub) controllerHandle;
                // getClass acts as a null check, so a null handle throws NullPointerException
                // before any Parcel is obtained.
                mediaSessionStub.getClass();
                // Parcels come from a shared pool; after recycle in the finally block this Parcel
                // must not be touched again.
                Parcel parcelObtain = Parcel.obtain();
                try {
                    // The token must be written first so the receiving stub can check the
                    // interface descriptor; the order token, callback, int must match what the
                    // receiver reads.
                    parcelObtain.writeInterfaceToken("androidx.media3.session.IMediaSession");
                    parcelObtain.writeStrongInterface(controllerCallback);
                    // The caller's int argument is written unchanged as the last value.
                    parcelObtain.writeInt(i);
                    // A flags value of 1 equals IBinder.FLAG_ONEWAY: transact returns without
                    // waiting for the remote side, and the reply Parcel is null because no reply
                    // is read.
                    mediaSessionStub.remote.transact(3041, parcelObtain, null, 1);
                } finally {
                    // Recycling in finally also covers a RemoteException from transact, which
                    // still propagates to the caller after the Parcel is released.
                    parcelObtain.recycle();
                }
                return;
            }
            case 1: {
                MediaSessionStub mediaSessionStub = (MediaSessionStub) controllerHandle;
                mediaSessionStub.getClass();
                Parcel parcelObtain = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken("androidx.media3.session.IMediaSession");
                    parcelObtain.writeStrongInterface(controllerCallback);
                    parcelObtain.writeInt(i);
                    mediaSessionStub.remote.transact(3036, parcelObtain, null, 1);
                } finally {
                    parcelObtain.recycle();
                }
                return;
            }
            case 2: {
                MediaSessionStub mediaSessionStub = (MediaSessionStub) controllerHandle;
                mediaSessionStub.getClass();
                Parcel parcelObtain = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken("androidx.media3.session.IMediaSession");
                    parcelObtain.writeStrongInterface(controllerCallback);
                    parcelObtain.writeInt(i);
                    mediaSessionStub.remote.transact(3046, parcelObtain, null, 1);
                } finally {
                    parcelObtain.recycle();
                }
                return;
            }
            case 3: {
                MediaSessionStub mediaSessionStub = (MediaSessionStub) controllerHandle;
                mediaSessionStub.getClass();
                Parcel parcelObtain = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken("androidx.media3.session.IMediaSession");
                    parcelObtain.writeStrongInterface(controllerCallback);
                    parcelObtain.writeInt(i);
                    mediaSessionStub.remote.transact(3040, parcelObtain, null, 1);
                } finally {
                    parcelObtain.recycle();
                }
                return;
            }
            case 4: {
                MediaSessionStub mediaSessionStub = (MediaSessionStub) controllerHandle;
                mediaSessionStub.getClass();
                Parcel parcelObtain = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken("androidx.media3.session.IMediaSession");
                    parcelObtain.writeStrongInterface(controllerCallback);
                    parcelObtain.writeInt(i);
                    mediaSessionStub.remote.transact(3025, parcelObtain, null, 1);
                } finally {
                    parcelObtain.recycle();
                }
                return;
            }
            case 5: {
                MediaSessionStub mediaSessionStub = (MediaSessionStub) controllerHandle;
                mediaSessionStub.getClass();
                Parcel parcelObtain = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken("androidx.media3.session.IMediaSession");
                    parcelObtain.writeStrongInterface(controllerCallback);
                    parcelObtain.writeInt(i);
                    mediaSessionStub.remote.transact(3024, parcelObtain, null, 1);
                } finally {
                    parcelObtain.recycle();
                }
                return;
            }
            case 6: {
                MediaSessionStub mediaSessionStub = (MediaSessionStub) controllerHandle;
                mediaSessionStub.getClass();
                Parcel parcelObtain = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken("androidx.media3.session.IMediaSession");
                    parcelObtain.writeStrongInterface(controllerCallback);
                    parcelObtain.writeInt(i);
                    mediaSessionStub.remote.transact(3026, parcelObtain, null, 1);
                } finally {
                    parcelObtain.recycle();
                }
                return;
            }
            case 7: {
                MediaSessionStub mediaSessionStub = (MediaSessionStub) controllerHandle;
                mediaSessionStub.getClass();
                Parcel parcelObtain = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken("androidx.media3.session.IMediaSession");
                    parcelObtain.writeStrongInterface(controllerCallback);
                    parcelObtain.writeInt(i);
                    mediaSessionStub.remote.transact(3043, parcelObtain, null, 1);
                } finally {
                    parcelObtain.recycle();
                }
                return;
            }
            // Any mode outside 0 to 7 lands here, including 9, the value that invoke singles out.
            default: {
                MediaSessionStub mediaSessionStub = (MediaSessionStub) controllerHandle;
                mediaSessionStub.getClass();
                Parcel parcelObtain = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken("androidx.media3.session.IMediaSession");
                    parcelObtain.writeStrongInterface(controllerCallback);
                    parcelObtain.writeInt(i);
                    mediaSessionStub.remote.transact(3047, parcelObtain, null, 1);
                } finally {
                    parcelObtain.recycle();
                }
                return;
            }
        }
    }

    @Override
    public void invoke(Object obj) {
        int i = this.mode;
        MediaSessionHost mediaSessionHost = this.host;
        // The argument is cast without a check, so an object of any other type throws
        // ClassCastException.
        PlayerEventTarget playerEventTarget = (PlayerEventTarget) obj;
        switch (i) {
            // Case 9 and the default branch do the same thing, so the result is identical for
            // every mode.
            case 9:
                playerEventTarget.dispatch(mediaSessionHost.pending);
                break;
            default:
                playerEventTarget.dispatch(mediaSessionHost.pending);
                break;
        }
    }
}
