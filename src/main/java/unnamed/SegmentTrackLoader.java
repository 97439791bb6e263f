/*
 * Prepares one media item and records track selections per period and per renderer, which become
 * stream keys in a ParcelableP. The constructor picks a mode from the prebuilt source and wires up
 * a TrackSelectorImpl. setSource, allowed only once, then either starts a MediaPreparer or, in
 * mode 0, posts a callback. In mode 2, onMediaPrepared fills the selection tables through
 * runTrackSelection and posts a PreparedNotifier. buildResult reads those tables, so in mode 2 it
 * requires preparation to have finished.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class SegmentTrackLoader {
    /**
     * A copy of the selector defaults that forces the highest supported bitrate and leaves audio
     * channel count unconstrained.
     */
    public static final DefaultSelectorParameters DEFAULT_PARAMETERS;
    public final TrackSelectorImpl trackSelector;
    /**
     * Indexed [period][renderer]. Each list collects the selections merged by runTrackSelection,
     * and immutableTrackSelections holds read-only views over the same lists.
     */
    public List[][] trackSelections;
    public List[][] immutableTrackSelections;
    public TrackGroupSet[] trackGroupSets;
    public MappedTracks[] mappedTracks;
    public MediaPreparer mediaPreparer;
    /**
     * 0 without a prebuilt source, 1 for a ProgressiveSource, 2 for any other source; fixed at
     * construction.
     */
    public final int mode;
    /**
     * Set only by mode-2 preparation, while prepared is also set in mode 1. So
     * assertPreparedWithMedia fails for a prepared mode-1 loader.
     */
    public boolean initialized;
    public final RendererCapabilitiesList rendererCapabilities;
    public final ItemLocation localConfiguration;
    public final MediaSourceBase mediaSource;
    /**
     * A scratch set reused for merging track indices; it is cleared before each merge.
     */
    public final SparseIntArray scratchSet;
    public final Handler callbackHandler;
    public PreparationCallback source;
    public boolean prepared;

    static {
        DefaultSelectorParameters defaults = DefaultSelectorParameters.DEFAULT;
        defaults.getClass();
        DefaultSelectorParametersBuilder builder = new DefaultSelectorParametersBuilder(defaults);
        builder.forceHighestSupportedBitrate = true;
        builder.constrainAudioChannelCount = false;
        DEFAULT_PARAMETERS = new DefaultSelectorParameters(builder);
    }

    public SegmentTrackLoader(MediaItemData item, MediaSourceBase prebuiltSource,
            SelectionConfig tsExtractors, RendererCapabilitiesList rendererCapabilities) {
        ItemLocation requestData = item.localConfiguration;
        requestData.getClass();
        this.localConfiguration = requestData;
        this.mediaSource = prebuiltSource;
        this.mode = prebuiltSource == null ? 0 : prebuiltSource instanceof ProgressiveSource ? 1 : 2;
        IdGenerator bandwidthMeter = new IdGenerator(1);
        TrackSelectorImpl trackSelector = new TrackSelectorImpl(tsExtractors, bandwidthMeter, null);
        this.trackSelector = trackSelector;
        this.rendererCapabilities = rendererCapabilities;
        this.scratchSet = new SparseIntArray();
        InvalidationListener trackSelectionFactory = new InvalidationListener(8);
        Analytics adaptiveTrackSelectionParametersFactory = new Analytics(1);
        // The selector must not already have a listener, because this loader installs its own.
        SpringAnimator.checkState(trackSelector.listener == null);
        trackSelector.listener = trackSelectionFactory;
        trackSelector.bandwidthMeter = adaptiveTrackSelectionParametersFactory;
        this.callbackHandler = MediaUtil.createHandler(null);
        Object obj = TimelineWindow.SINGLE_WINDOW_UID;
    }

    public static void onMediaPrepared(SegmentTrackLoader stl) {
        stl.mediaPreparer.getClass();
        stl.mediaPreparer.mediaPeriods.getClass();
        stl.mediaPreparer.timeline.getClass();
        boolean success = false;
        // Mode 2 builds the tables. The track groups of period i must be stored before
        // runTrackSelection(i) is called, because that method reads them.
        if (stl.mode == 2) {
            int numMediaPeriods = stl.mediaPreparer.mediaPeriods.length;
            int numRenderers = stl.rendererCapabilities.size();
            stl.trackSelections = new List[numMediaPeriods][numRenderers];
            stl.immutableTrackSelections = new List[numMediaPeriods][numRenderers];
            for (int i = 0; i < numMediaPeriods; i++) {
                for (int j = 0; j < numRenderers; j++) {
                    stl.trackSelections[i][j] = new ArrayList();
                    stl.immutableTrackSelections[i][j] = Collections.unmodifiableList(stl.trackSelections[i][j]);
                }
            }
            stl.trackGroupSets = new TrackGroupSet[numMediaPeriods];
            stl.mappedTracks = new MappedTracks[numMediaPeriods];
            for (int i = 0; i < numMediaPeriods; i++) {
                stl.trackGroupSets[i] = stl.mediaPreparer.mediaPeriods[i].getTrackGroups();
                SelectorResult selectorOutput = stl.runTrackSelection(i);
                MappedTracks renderer = (MappedTracks) selectorOutput.info;
                renderer.getClass();
                stl.mappedTracks[i] = renderer;
            }
            stl.prepared = true;
            stl.initialized = true;
            success = true;
        } else {
            // Only mode 1 may reach this point; a mode-0 loader fails the check. Mode 1 requires a
            // manifest and leaves initialized false.
            SpringAnimator.checkState(stl.mode == 1);
            stl.mediaPreparer.manifest.getClass();
            stl.prepared = true;
        }
        Handler handler = stl.callbackHandler;
        handler.getClass();
        boolean withTracks = success;
        // The notifier is posted rather than run directly. It receives true only when the track
        // tables were built.
        handler.post(new PreparedNotifier(stl, withTracks, 1));
    }

    public final void assertPreparedWithMedia() {
        SpringAnimator.checkState(this.mode == 2);
        SpringAnimator.checkState(this.prepared);
        SpringAnimator.checkState(this.initialized);
    }

    public final ParcelableP buildResult(byte[] serializedThumbnailSpec) {
        ItemLocation itemLocation = this.localConfiguration;
        String id = itemLocation.uri.toString();
        Uri uri = itemLocation.uri;
        String scriptName = MimeTypeUtil.normalize(itemLocation.mimeType);
        DrmSettings encryption = itemLocation.drmSettings;
        byte[] licenseId = null;
        if (encryption != null) {
            byte[] arr = encryption.keySetId;
            // The key-set ID is copied. It stays null when there are no DRM settings or no key.
            licenseId = arr != null ? Arrays.copyOf(arr, arr.length) : null;
        }
        String sequenceId = itemLocation.customCacheKey;
        List renderers = null;
        if (this.mode == 2) {
            assertPreparedWithMedia();
            ArrayList streamKeys = new ArrayList();
            renderers = streamKeys;
            ArrayList arrayList = new ArrayList();
            int periodCount = this.trackSelections.length;
            for (int periodIndex = 0; periodIndex < periodCount; periodIndex++) {
                // One list is reused for every period: all renderers' selections for the period
                // are gathered, then that period converts them to stream keys.
                arrayList.clear();
                int rendererCount = this.trackSelections[periodIndex].length;
                for (int rendererIndex = 0; rendererIndex < rendererCount; rendererIndex++) {
                    List samples = this.trackSelections[periodIndex][rendererIndex];
                    arrayList.addAll(samples);
                }
                streamKeys.addAll(this.mediaPreparer.mediaPeriods[periodIndex].getStreamKeys(arrayList));
            }
        }

        // Outside mode 2, the stream-key list is the shared ConnectionState.EMPTY.
        if (renderers == null) {
            IndexedListAdapter emptyAdapter = IndexedList.EMPTY_ADAPTER;
            renderers = ConnectionState.EMPTY;
        }

        return new ParcelableP(id, uri, scriptName, renderers, licenseId, sequenceId, serializedThumbnailSpec, null, null);
    }

    public final SelectorResult runTrackSelection(int mediaPeriodId) {
        RendererCapabilitiesList rendererCapabilities = this.rendererCapabilities;
        RendererCaps[] rendererSet = rendererCapabilities.getRendererCapabilities();

        TrackGroupSet periodState = this.trackGroupSets[mediaPeriodId];
        PeriodKey periodId = new PeriodKey(this.mediaPreparer.timeline.getUidOfPeriod(mediaPeriodId));

        TrackSelectorImpl trackSelector = this.trackSelector;
        // The selector receives every renderer's capabilities, the period's track groups, an ID
        // built from the period UID, and the timeline.
        SelectorResult r = trackSelector.selectTracks(rendererSet, periodState, periodId, this.mediaPreparer.timeline);

        for (int rendererIndex = 0; rendererIndex < r.length; rendererIndex++) {
            TrackSelectionItem trackState = ((TrackSelectionItem[]) r.selections)[rendererIndex];
            // A renderer with no selection leaves its list unchanged.
            if (trackState == null) {
                continue;
            }
            List queued = this.trackSelections[mediaPeriodId][rendererIndex];
            TrackSelectionItem trackState1 = null;
            boolean contains = false;
            for (int position = 0; position < queued.size(); position++) {
                trackState1 = (TrackSelectionItem) queued.get(position);
                // Selections are matched by track group. At most one queued entry is merged, and
                // the search then stops.
                if (trackState1.getTrackGroup().equals(trackState.getTrackGroup())) {
                    // Merge the selected track indices of both selections on the same group.
                    SparseIntArray sIA = this.scratchSet;
                    sIA.clear();
                    for (int k = 0; k < trackState1.length(); k++) {
                        int tf = trackState1.getIndexInTrackGroup(k);
                        sIA.put(tf, 0);
                    }
                    for (int k = 0; k < trackState.length(); k++) {
                        int tf = trackState.getIndexInTrackGroup(k);
                        sIA.put(tf, 0);
                    }

                    // SparseIntArray returns its keys in ascending order with duplicates
                    // collapsed, so existing {2, 0} and new {1, 2} merge to {0, 1, 2}.
                    int[] ia = new int[sIA.size()];
                    for (int i = 0; i < sIA.size(); i++) {
                        ia[i] = sIA.keyAt(i);
                    }

                    MergedTrackSelection newTrackState = new MergedTrackSelection(trackState1.getTrackGroup(), ia, 0, 0);
                    queued.set(position, newTrackState);
                    contains = true;
                    break;
                }
            }

            if (!contains) {
                // A group that was not queued before is appended exactly as the selector returned
                // it.
                queued.add(trackState);
            }
        }
        return r;
    }

    public final void setSource(PreparationCallback source) {
        // setSource may be called only once per loader.
        SpringAnimator.checkState(this.source == null);
        this.source = source;
        if (this.mode != 0) {
            // requireNonNull passes here, because a nonzero mode means a prebuilt source was
            // given.
            this.mediaPreparer = new MediaPreparer(Objects.requireNonNull(this.mediaSource), this);
        } else {
            // Without a prebuilt source no preparation runs; the callback is posted to the handler
            // instead.
            CallbackRunnable task = new CallbackRunnable(19, this, source);
            this.callbackHandler.post(task);
        }
    }
}
