/*
 * Client-side binder proxy that turns each interface call into one outgoing parcel and one
 * transaction. Most methods follow the same steps: obtainParcel supplies a parcel, the arguments
 * are written in a fixed order, and transactCall sends it with a per-method integer code. Parcel
 * data is read back in the order it was written, so the receiving side depends on both the code
 * and the exact write sequence. Reordering, adding or dropping a write breaks that contract.
 * Booleans go out as int 1 or 0, long arguments through writeLong, bundles and parcelables through
 * ParcelHelper.writeParcelable, and callbacks through ParcelHelper.writeStrongInterface.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class MeasurementServiceProxy extends BinderProxyBase implements MeasurementServiceInterface {
    /**
     * The binder, string and int are passed to BinderProxyBase unchanged; this class keeps no
     * fields of its own.
     */
    public MeasurementServiceProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    @Override
    public final void beginAdUnitExposure(String str, long j) {
        // Code 23 carries a string and then a long. endAdUnitExposure below uses the same layout
        // with code 24, so only the code tells the two calls apart.
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        parcel.writeLong(j);
        transactCall(parcel, 23);
    }

    @Override
    public final void clearConditionalUserProperty(String str, String str2, Bundle bundle) {
        // Clearing sends two strings and a bundle under code 9. getConditionalUserProperties below
        // keeps the two-string prefix but puts a callback where the bundle sits, under code 10.
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        parcel.writeString(str2);
        ParcelHelper.writeParcelable(parcel, bundle);
        transactCall(parcel, 9);
    }

    @Override
    public final void endAdUnitExposure(String str, long j) {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        parcel.writeLong(j);
        transactCall(parcel, 24);
    }

    @Override
    public final void generateEventId(CallbackResult callbackResult) {
        // These methods return nothing, so any result can come back only through the callback,
        // which is written as a binder interface. Codes 22, 19, 17, 16 and 21 share this
        // one-callback layout.
        Parcel parcel = obtainParcel();
        ParcelHelper.writeStrongInterface(parcel, callbackResult);
        transactCall(parcel, 22);
    }

    @Override
    public final void getCachedAppInstanceId(CallbackResult callbackResult) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeStrongInterface(parcel, callbackResult);
        transactCall(parcel, 19);
    }

    @Override
    public final void getConditionalUserProperties(String str, String str2, CallbackResult callbackResult) {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        parcel.writeString(str2);
        ParcelHelper.writeStrongInterface(parcel, callbackResult);
        transactCall(parcel, 10);
    }

    @Override
    public final void getCurrentScreenClass(CallbackResult callbackResult) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeStrongInterface(parcel, callbackResult);
        transactCall(parcel, 17);
    }

    @Override
    public final void getCurrentScreenName(CallbackResult callbackResult) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeStrongInterface(parcel, callbackResult);
        transactCall(parcel, 16);
    }

    @Override
    public final void getGmpAppId(CallbackResult callbackResult) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeStrongInterface(parcel, callbackResult);
        transactCall(parcel, 21);
    }

    @Override
    public final void getMaxUserProperties(String str, CallbackResult callbackResult) {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        ParcelHelper.writeStrongInterface(parcel, callbackResult);
        transactCall(parcel, 6);
    }

    @Override
    public final void getUserProperties(String str, String str2, boolean z, CallbackResult callbackResult) {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        parcel.writeString(str2);
        ClassLoader classLoader = ParcelHelper.classLoader;
        // The boolean takes one int slot, 1 for true and 0 for false, between the second string
        // and the callback.
        parcel.writeInt(z?1: 0);
        ParcelHelper.writeStrongInterface(parcel, callbackResult);
        transactCall(parcel, 5);
    }

    @Override
    public final void initialize(WrappedObject wrappedObject, InitParams initParams, long j) {
        // Code 1 and code 60 both start with the wrapped object and InitParams; the elapsed-time
        // variant appends a second long after the first.
        Parcel parcel = obtainParcel();
        ParcelHelper.writeStrongInterface(parcel, wrappedObject);
        ParcelHelper.writeParcelable(parcel, initParams);
        parcel.writeLong(j);
        transactCall(parcel, 1);
    }

    @Override
    public final void initializeWithElapsedTime(WrappedObject wrappedObject, InitParams initParams, long j, long j2) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeStrongInterface(parcel, wrappedObject);
        ParcelHelper.writeParcelable(parcel, initParams);
        parcel.writeLong(j);
        parcel.writeLong(j2);
        transactCall(parcel, 60);
    }

    @Override
    public final void logEventWithElapsedTime(String str, String str2, Bundle bundle, boolean z, boolean z2, long j, long j2) {
        // Seven values in order (two strings, the bundle, two ints and two longs) make up the code
        // 59 parcel.
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        parcel.writeString(str2);
        ParcelHelper.writeParcelable(parcel, bundle);
        parcel.writeInt(z?1: 0);
        parcel.writeInt(1);
        parcel.writeLong(j);
        parcel.writeLong(j2);
        transactCall(parcel, 59);
    }

    @Override
    public final void logHealthData(int i, String str, WrappedObject wrappedObject, WrappedObject wrappedObject2, WrappedObject wrappedObject3) {
        // The code 33 parcel holds an int, a string and then three wrapped objects as binder
        // interfaces.
        Parcel parcel = obtainParcel();
        parcel.writeInt(5);
        parcel.writeString("Error with data collection. Data lost.");
        ParcelHelper.writeStrongInterface(parcel, wrappedObject);
        ParcelHelper.writeStrongInterface(parcel, wrappedObject2);
        ParcelHelper.writeStrongInterface(parcel, wrappedObject3);
        transactCall(parcel, 33);
    }

    @Override
    public final void onActivityCreatedByScionActivityInfo(ActivityInfoParcel activityInfo, Bundle bundle, long j) {
        // The lifecycle calls with codes 51 to 57 all lead with the ActivityInfoParcel and end
        // with a long. Created (53) adds a bundle between them, and save-instance-state (57) adds
        // a callback. setCurrentScreenByScionActivityInfo (50) uses the same lead and tail.
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, activityInfo);
        ParcelHelper.writeParcelable(parcel, bundle);
        parcel.writeLong(j);
        transactCall(parcel, 53);
    }

    @Override
    public final void onActivityDestroyedByScionActivityInfo(ActivityInfoParcel activityInfo, long j) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, activityInfo);
        parcel.writeLong(j);
        transactCall(parcel, 54);
    }

    @Override
    public final void onActivityPausedByScionActivityInfo(ActivityInfoParcel activityInfo, long j) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, activityInfo);
        parcel.writeLong(j);
        transactCall(parcel, 55);
    }

    @Override
    public final void onActivityResumedByScionActivityInfo(ActivityInfoParcel activityInfo, long j) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, activityInfo);
        parcel.writeLong(j);
        transactCall(parcel, 56);
    }

    @Override
    public final void onActivitySaveInstanceStateByScionActivityInfo(ActivityInfoParcel activityInfo, CallbackResult callbackResult, long j) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, activityInfo);
        ParcelHelper.writeStrongInterface(parcel, callbackResult);
        parcel.writeLong(j);
        transactCall(parcel, 57);
    }

    @Override
    public final void onActivityStartedByScionActivityInfo(ActivityInfoParcel activityInfo, long j) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, activityInfo);
        parcel.writeLong(j);
        transactCall(parcel, 51);
    }

    @Override
    public final void onActivityStoppedByScionActivityInfo(ActivityInfoParcel activityInfo, long j) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, activityInfo);
        parcel.writeLong(j);
        transactCall(parcel, 52);
    }

    @Override
    public final void registerOnMeasurementEventListener(MeasurementEventListener listener) {
        Parcel parcel = obtainParcel();
        // The listener travels as a binder interface, which lets the remote side call it after
        // this transaction has returned; retrieveAndUploadBatches passes its callback the same way
        // under code 58.
        ParcelHelper.writeStrongInterface(parcel, listener);
        transactCall(parcel, 35);
    }

    @Override
    public final void retrieveAndUploadBatches(UploadBatchesCallback callback) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeStrongInterface(parcel, callback);
        transactCall(parcel, 58);
    }

    @Override
    public final void setConditionalUserProperty(Bundle bundle, long j) {
        // Unlike the clear call, the whole property travels inside the bundle, followed by one
        // long.
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, bundle);
        parcel.writeLong(j);
        transactCall(parcel, 8);
    }

    @Override
    public final void setCurrentScreenByScionActivityInfo(ActivityInfoParcel activityInfo, String str, String str2, long j) {
        // Two strings sit between the activity info and the trailing long.
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, activityInfo);
        parcel.writeString(str);
        parcel.writeString(str2);
        parcel.writeLong(j);
        transactCall(parcel, 50);
    }

    @Override
    public final void setDataCollectionEnabled(boolean z) {
        throw null;
    }

    @Override
    public final void setUserProperty(String str, String str2, WrappedObject wrappedObject, boolean z, long j) {
        Parcel parcel = obtainParcel();
        parcel.writeString("fcm");
        parcel.writeString("_ln");
        ParcelHelper.writeStrongInterface(parcel, wrappedObject);
        parcel.writeInt(1);
        parcel.writeLong(j);
        transactCall(parcel, 4);
    }
}
