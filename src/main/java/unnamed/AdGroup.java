/*
 * Holds one group of ads at a content position: per-ad states, media items, durations, mime types
 * and entries, plus a count, a removed count, a resume offset and played and server-side flags.
 * The constructor checks that states, mediaItems and ads have equal lengths and derives a uris
 * array from the media items. findNextIndex walks states to find the next usable entry. equals and
 * hashCode compare every stored field except uris, which is derived from mediaItems.
 */
package unnamed;

import android.net.Uri;

import java.util.Arrays;

public final class AdGroup {

    /**
     * Base-36 strings of the slot numbers, so 0 through 9 give "0" to "9", 10 gives "a" and 11
     * gives "b".
     */
    public static final String KEY_SLOT_0 = Integer.toString(0, 36);
    public static final String KEY_SLOT_1 = Integer.toString(1, 36);
    public static final String KEY_SLOT_10 = Integer.toString(10, 36);
    public static final String KEY_SLOT_11 = Integer.toString(11, 36);
    public static final String KEY_SLOT_2 = Integer.toString(2, 36);
    public static final String KEY_SLOT_3 = Integer.toString(3, 36);
    public static final String KEY_SLOT_4 = Integer.toString(4, 36);
    public static final String KEY_SLOT_5 = Integer.toString(5, 36);
    public static final String KEY_SLOT_6 = Integer.toString(6, 36);
    public static final String KEY_SLOT_7 = Integer.toString(7, 36);
    public static final String KEY_SLOT_8 = Integer.toString(8, 36);
    public static final String KEY_SLOT_9 = Integer.toString(9, 36);
    public final AdEntry[] ads;
    public final long contentResumeOffsetUs;
    public final int count;
    public final long[] durationsUs;
    public final boolean isPlayed;
    public final boolean isServerSide;
    public final String[] mimeTypes;
    public final ItemKey[] mediaItems;
    public final int removedCount;
    public final int[] states;
    public final long timeUs;
    public final Uri[] uris;

    public AdGroup(long timeUs, int count, int removedCount, int[] states, ItemKey[] mediaItems, long[] durationsUs, long contentResumeOffsetUs, boolean isPlayed, String[] mimeTypes, AdEntry[] ads, boolean isServerSide) {
        // The constructor requires states, mediaItems and ads to have one slot per ad; durationsUs
        // and mimeTypes are not checked against that length.
        SpringAnimator.checkArgument(states.length == mediaItems.length);
        SpringAnimator.checkArgument(states.length == ads.length);
        this.timeUs = timeUs;
        this.count = count;
        this.removedCount = removedCount;
        // The arrays are kept as passed in, so a caller that changes them later also changes this
        // group and its hash code.
        this.states = states;
        this.mediaItems = mediaItems;
        this.durationsUs = durationsUs;
        this.contentResumeOffsetUs = contentResumeOffsetUs;
        this.isPlayed = isPlayed;
        // uris gets one slot per media item; a null media item leaves a null uri at that index.
        this.uris = new Uri[mediaItems.length];
        int i = 0;
        while (true) {
            Uri[] uriArr = this.uris;
            if (i < uriArr.length) {
                ItemKey mediaItem = mediaItems[i];
                uriArr[i] = mediaItem == null ? null : mediaItem.config.uri;
                i++;
            } else {
                this.mimeTypes = mimeTypes;
                this.ads = ads;
                this.isServerSide = isServerSide;
                return;
            }
        }
    }

    // Index of the next entry after i whose state is 0 or 1; the array length if there is none or isPlayed is set.
    public int findNextIndex(int i) {
        int i2 = i + 1;
        while (true) {
            int[] iArr = this.states;
            // With isPlayed set, the loop exits on the first check and i + 1 is returned whatever
            // the states hold. Otherwise, for states {2, 0, 1} and i = -1, index 0 is skipped and
            // 1 is returned; for i = 2 the loop ends at the length, 3.
            if (i2 >= iArr.length || isPlayed) {
                break;
            } else if (iArr[i2] == 0 || iArr[i2] == 1) {
                return i2;
            } else {
                i2++;
            }
        }
        return i2;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && AdGroup.class == obj.getClass()) {
            AdGroup adGroup = (AdGroup) obj;
            return this.timeUs == adGroup.timeUs && this.count == adGroup.count && this.removedCount == adGroup.removedCount && Arrays.equals(this.mediaItems, adGroup.mediaItems) && Arrays.equals(this.states, adGroup.states) && Arrays.equals(this.durationsUs, adGroup.durationsUs) && this.contentResumeOffsetUs == adGroup.contentResumeOffsetUs && this.isPlayed == adGroup.isPlayed && Arrays.equals(this.mimeTypes, adGroup.mimeTypes) && Arrays.equals(this.ads, adGroup.ads) && this.isServerSide == adGroup.isServerSide;
        }
        return false;
    }

    public int hashCode() {
        long j = this.timeUs;
        long j2 = this.contentResumeOffsetUs;
        // The fields are folded with multiplier 31, and each long is reduced to an int by XOR-ing
        // its high and low halves. It covers the same fields as equals, so equal groups hash
        // alike.
        return (((((((((((((((((((this.count * 31) + this.removedCount) * 31) + ((int) (j ^ (j >>> 32)))) * 31) + Arrays.hashCode(this.mediaItems)) * 31) + Arrays.hashCode(this.states)) * 31) + Arrays.hashCode(this.durationsUs)) * 31) + ((int) (j2 ^ (j2 >>> 32)))) * 31) + (this.isPlayed ? 1 : 0)) * 31) + Arrays.hashCode(this.mimeTypes)) * 31) + Arrays.hashCode(this.ads)) * 31) + (this.isServerSide ? 1 : 0);
    }
}
