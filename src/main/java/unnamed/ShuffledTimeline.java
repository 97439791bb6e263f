/*
 * A fixed timeline over prebuilt window and period lists, with a shuffle order added. The
 * constructor stores the order and its inverse, so moving forward or backward in shuffled play
 * takes one lookup. getFirstIndex and getLastIndex set the ends where next and previous navigation
 * wraps or stops. Windows and periods are returned by copying the stored entries into objects the
 * caller supplies; looking periods up by UID is not supported.
 */
package unnamed;

public final class ShuffledTimeline extends MediaTimeline {
    public final IndexedList windows;
    public final IndexedList periods;
    public final int[] shuffledIndices;
    public final int[] indexInShuffled;

    public ShuffledTimeline(ConnectionState wrappedWindows, ConnectionState wrappedPeriods, int[] shuffledIndices) {
        int i = 0;
        int windowCount = wrappedWindows.count;
        int length = shuffledIndices.length;
        // The shuffle order must list each window once, so its length must equal the window count.
        SpringAnimator.checkArgument(windowCount == length);
        this.windows = wrappedWindows;
        this.periods = wrappedPeriods;
        this.shuffledIndices = shuffledIndices;
        this.indexInShuffled = new int[shuffledIndices.length];
        while (true) {
            int[] iArr = shuffledIndices;
            if (i < iArr.length) {
                // Inverts the permutation: for the order {2, 0, 1} the inverse is {1, 2, 0}, so
                // window 0 plays second.
                this.indexInShuffled[iArr[i]] = i;
                i++;
            } else {
                return;
            }
        }
    }

    @Override
    public final int getFirstIndex(boolean shuffleModeEnabled) {
        if (isEmpty()) {
            return -1;
        }
        if (shuffleModeEnabled) {
            // With shuffle on, the first window is whichever one the order lists first, and the
            // last is whichever it lists last.
            return this.shuffledIndices[0];
        }
        return 0;
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int getLastIndex(boolean shuffleModeEnabled) {
        if (isEmpty()) {
            return -1;
        }
        if (shuffleModeEnabled) {
            return this.shuffledIndices[this.windows.size() - 1];
        }
        return this.windows.size() - 1;
    }

    @Override
    public final int getNextIndex(int currentIndex, int repeatMode, boolean shuffleModeEnabled) {
        // repeatMode 1 stays on the current window, 2 wraps at the end, and any other value ends
        // with -1.
        if (repeatMode == 1) {
            return currentIndex;
        }
        if (currentIndex == getLastIndex(shuffleModeEnabled)) {
            if (repeatMode == 2) {
                return getFirstIndex(shuffleModeEnabled);
            }
            return -1;
        }
        if (shuffleModeEnabled) {
            // Steps to the next slot of the shuffle order: with {2, 0, 1}, the window after 2 is
            // in slot 0 + 1, which is window 0.
            return this.shuffledIndices[this.indexInShuffled[currentIndex] + 1];
        }
        return currentIndex + 1;
    }

    @Override
    public final TimelinePeriod getPeriod(int periodIndex, TimelinePeriod period, boolean setIds) {
        TimelinePeriod wrappedPeriod = (TimelinePeriod) this.periods.get(periodIndex);
        // The stored period's fields are copied into the caller's object; setIds is not consulted.
        period.set(wrappedPeriod.id, wrappedPeriod.uid, wrappedPeriod.windowIndex, wrappedPeriod.durationUs,
                wrappedPeriod.positionInWindowUs, wrappedPeriod.adPlaybackState, wrappedPeriod.isPlaceholder);
        return period;
    }

    @Override
    public final int getPeriodCount() {
        return this.periods.size();
    }

    @Override
    public final int getPreviousIndex(int currentIndex, int repeatMode, boolean shuffleModeEnabled) {
        if (repeatMode == 1) {
            return currentIndex;
        }
        // At the first index, repeatMode 2 wraps to the last index; any other mode gives -1.
        if (currentIndex == getFirstIndex(shuffleModeEnabled)) {
            if (repeatMode == 2) {
                return getLastIndex(shuffleModeEnabled);
            }
            return -1;
        }
        if (shuffleModeEnabled) {
            return this.shuffledIndices[this.indexInShuffled[currentIndex] - 1];
        }
        return currentIndex - 1;
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
        TimelineWindow wrappedWindow = (TimelineWindow) this.windows.get(windowIndex);
        // defaultPositionProjectionUs is not used. The stored window's values are copied as they
        // are, and isPlaceholder is set separately.
        window.set(wrappedWindow.uid, wrappedWindow.mediaItem, wrappedWindow.manifest,
                wrappedWindow.presentationStartTimeMs, wrappedWindow.windowStartTimeMs,
                wrappedWindow.elapsedRealtimeEpochOffsetMs, wrappedWindow.isSeekable, wrappedWindow.isDynamic,
                wrappedWindow.liveConfiguration, wrappedWindow.defaultPositionUs, wrappedWindow.durationUs,
                wrappedWindow.firstPeriodIndex, wrappedWindow.lastPeriodIndex,
                wrappedWindow.positionInFirstPeriodUs);
        window.isPlaceholder = wrappedWindow.isPlaceholder;
        return window;
    }

    @Override
    public final int getWindowCount() {
        return this.windows.size();
    }
}
