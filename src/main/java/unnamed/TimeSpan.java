/*
 * A Parcelable pair of microsecond times, start then end, checked when read: start must be at
 * least 0, and end must be at least 0 or exactly -1.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TimeSpan implements Parcelable {
    public final long startTimeUs;
    public final long endTimeUs;

    public TimeSpan(Parcel parcel) {
        long startTimeUs = parcel.readLong();
        long endTimeUs = parcel.readLong();
        SpringAnimator.checkArgument(startTimeUs >= 0);
        SpringAnimator.checkArgument(endTimeUs >= 0 || endTimeUs == -1);
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TimeSpan> CREATOR = new IndexedParcelCreator(29);

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TimeSpan)) {
            return false;
        }
        TimeSpan other = (TimeSpan) obj;
        if (this.startTimeUs == other.startTimeUs && this.endTimeUs == other.endTimeUs) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 961 is 31 squared. Each long is cut to its low 32 bits before mixing.
        return (((int) this.startTimeUs) * 961) + ((int) this.endTimeUs);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Written in the order the Parcel constructor reads them, start first, so a written span
        // reads back equal.
        parcel.writeLong(this.startTimeUs);
        parcel.writeLong(this.endTimeUs);
    }
}
