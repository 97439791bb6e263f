/*
 * Saved view state that adds one nested child Parcelable after the base state. writeToParcel
 * writes the base first and the child second, and the parcel constructor reads them back in that
 * same order. CREATOR builds instances through StateCreator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedChildState extends SavedStateBase {
    public static final Parcelable.Creator<SavedChildState> CREATOR = new StateCreator(7);
    public Parcelable childState;

    public SavedChildState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        if (classLoader == null) {
            // With no loader supplied, the class loader of the androidx.recyclerview.widget class
            // is used to resolve the child's class.
            classLoader = androidx.recyclerview.widget.i.class.getClassLoader();
        }
        this.childState = parcel.readParcelable(classLoader);
    }

    @Override // unnamed.SavedStateBase, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(this.childState, 0);
    }

    public SavedChildState(Parcelable parcelable) {
        // childState stays null here until it is assigned.
        super(parcelable);
    }
}
