/*
 * Kinds of shelf, each carrying the menu resource it shows or -1 for none, made Parcelable.
 * Writing to a parcel stores only the constant's name; CREATOR, a ShelfTypeCreator, supplies the
 * reading side.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvirel.app.reader0.docs.R;

public enum ShelfType implements Parcelable {
    AVAILABLE_SOON,
    LIBRARY(R.menu.library_menu),
    /**
     * LIBRARY_TAB and HISTORY_TAB share one menu resource.
     */
    LIBRARY_TAB(R.menu.library_tab_menu),
    HISTORY_TAB(R.menu.library_tab_menu),
    FOLLOWING_TAB,
    ISSUE_LIST,
    TOP_CHARTS,
    STORED_OFFLINE,
    USER_COLLECTION(R.menu.user_collection_menu),
    OTHER_USER_COLLECTION(R.menu.collection_menu),
    EDITORIAL_LIST,
    ALGORITHMIC_LIST,
    INTEREST_LIST;

    public static final Parcelable.Creator<ShelfType> CREATOR = new ShelfTypeCreator();

    // menu resource id, -1 when the shelf has no menu
    public final int menuRes;

    ShelfType() {
        this.menuRes = -1;
    }

    ShelfType(int menuRes) {
        this.menuRes = menuRes;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // toString is not overridden, so this writes the constant's name, and renaming a constant
        // changes what parcels carry.
        parcel.writeString(toString());
    }
}
