/*
 * Packs up to three captured objects and an integer tag into one object that implements many
 * listener, continuation, transformer and command interfaces, so a single class can be handed to
 * many different APIs. Each interface method casts first, second and third to the types it
 * expects, then either forwards them to one static helper or runs logic inline. Methods that serve
 * several call sites switch on tag to pick a branch. The largest branches are in transform: tag 27
 * writes an event with its transport context, payload chunks and metadata, tag 28 reads event rows
 * back from a cursor, and the default branch builds a client metrics snapshot from drop counts.
 * execute creates a tag 27 instance and hands it to the event store's inTransaction, which ties
 * persistence to that branch.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.CancellationSignal;
import android.print.PrintDocumentAdapter;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.fullstory.FS;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.appearance.AppearanceStreamGenerator;
import com.pspdfkit.annotations.measurements.MeasurementValueConfiguration;
import com.pspdfkit.annotations.measurements.Scale;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.configuration.rendering.AnnotationRenderConfiguration;
import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.html.HtmlToPdfConverter;
import com.pspdfkit.document.processor.PdfProcessor;
import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.internal.C8;
import com.pspdfkit.internal.I0;
import com.pspdfkit.internal.Ib;
import com.pspdfkit.internal.Oa;
import com.pspdfkit.internal.annotations.note.ui.NoteReplyStatusDialogView;
import com.pspdfkit.internal.views.document.DocumentView;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.PdfOutlineView;
import com.pspdfkit.ui.inspector.annotation.DefaultAnnotationCreationInspectorController;
import com.pspdfkit.ui.inspector.views.PrecisionPickerInspectorView;
import com.pspdfkit.ui.inspector.views.ScalePickerInspectorView;
import com.pspdfkit.ui.inspector.views.SwitchInspectorView;
import com.pspdfkit.ui.inspector.views.UnitsPickerInspectorView;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;
import com.solvirel.api.models.Document;
import com.solvirel.app.components.ComponentsActivity;

import component.drawer.Drawer;
import component.option.OptionsListView;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Nothing checks the captured values when they are stored, so a mismatch between the tag, the
 * argument order and the method that is later invoked only shows up as a ClassCastException when
 * the call runs.
 */
public final class DispatchingCallback2 implements ItemActionListener, ValueConsumer, ScalePickerInspectorView.ScalePickerListener,
        SwitchInspectorView.SwitchListener, UnitsPickerInspectorView.UnitPickerListener, TokenContinuation, TrackCandidateFactory,
        TaskContinuation, ValueTransformer, EventInvoker, ResultApplier, CompleterResolver, OptionSelectionListener, ViewCommand,
        NoteReplyStatusDialogView.b, Ib.c, ResultListener, C8.a, GuardedWork, ProcessingCallback, ViewCallback {
    /**
     * Read only by a(ProcessorEmitter), accept, transform, then and attachCompleter. Each switch
     * matches its own values (24; 19; 12, 13, 14, 27 and 28; 1 and 2; 16), and any other tag falls
     * to that switch's default branch.
     */
    public final int tag;
    /**
     * Its runtime type depends on the method and tag that read it: for example the event store for
     * transform tags 27 and 28 and its default branch, or the PdfFragment for a(DocumentView).
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The tag comes last, after the three captured values. Callers must pass objects whose types
     * match the casts of the method that will later run on this instance.
     */
    public DispatchingCallback2(Object first, Object second, Object third, int tag) {
        this.tag = tag;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Forwards the captured fragment, annotation tool and tool variant, together with the incoming
     * view, to PdfFragment.g1.
     */
    @Override
    public final void a(DocumentView documentView) {
        PdfFragment.g1((PdfFragment) this.first, documentView, (AnnotationTool) this.second, (AnnotationToolVariant) this.third);
    }

    /**
     * Forwards the captured Oa, ua and AlertDialog, plus the dialog result, to Oa.b.
     */
    @Override
    public final void a(com.pspdfkit.internal.wa.b dialogResult) {
        Oa.b((Oa) this.first, (com.pspdfkit.internal.ua) this.second, (AlertDialog) this.third, dialogResult);
    }

    /**
     * Tag 24 writes the processed document to the OutputStream held in third through
     * PdfProcessor.b. Any other tag treats third as a File and uses PdfProcessor.a. In both
     * branches first is the processor task and second is the save options.
     */
    @Override
    public final void a(ProcessorEmitter emitter) {
        int tag = this.tag;
        Object target = this.third;
        Object options = this.second;
        Object task = this.first;
        switch (tag) {
            case 24:
                PdfProcessor.b((PdfProcessorTask) task, (DocumentSaveOptions) options, (OutputStream) target, emitter);
                return;
            default:
                PdfProcessor.a((PdfProcessorTask) task, (DocumentSaveOptions) options, (File) target, emitter);
                return;
        }
    }

    /**
     * Tag 19 binds an action on the incoming target. Every other tag passes the value as a
     * DocumentView to PdfFragment.k0, along with the captured fragment, document and a8 object.
     */
    @Override
    public final void accept(Object value) {
        int tag = this.tag;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (tag) {
            case 19:
                ActionBinding actionBinding = (ActionBinding) first;
                ActionValue actionValue = (ActionValue) second;
                ActionArgument actionArgument = (ActionArgument) third;
                ((ActionTarget) value).bind(actionBinding.key, actionValue, actionArgument);
                return;
            default:
                PdfFragment.k0((PdfFragment) first, (PdfDocument) second, (com.pspdfkit.internal.a8) third, (DocumentView) value);
                return;
        }
    }

    /**
     * Tag 12 converts HTML through HtmlToPdfConverter, with input as the print adapter. Tags 13
     * and 14 produce annotation bitmaps through I0. Tags 27 and 28 write and read events, with
     * input being the open database or a query cursor. Every other tag builds a metrics snapshot
     * from a cursor of drop counts.
     */
    @Override
    public final Object transform(Object input) {
        int tag = this.tag;
        // Read once here because two branches use it: the size check of tag 27 and reason code 2
        // in the default branch.
        DropReason cacheFull = DropReason.CACHE_FULL;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (tag) {
            case 12:
                return HtmlToPdfConverter.c((HtmlToPdfConverter) first, (File) second, (CancellationSignal) third, (PrintDocumentAdapter) input);
            case 13:
                return I0.b((Annotation) first, (Bitmap) second, (AnnotationRenderConfiguration) third, (Bitmap) input);
            case 14:
                return I0.c((AppearanceStreamGenerator) first, (Annotation) second, (AnnotationRenderConfiguration) third, (Bitmap) input);
            // Stores one event and returns its new events row id as a Long, or -1L when the
            // database has already reached its size cap.
            case 27: {
                EventStore store = (EventStore) first;
                EventRecord event = (EventRecord) second;
                EncodedPayload payload = event.payload;
                String transportName = event.transportName;
                TransportDestination destination = (TransportDestination) third;
                SQLiteDatabase db = (SQLiteDatabase) input;
                // One boxed zero is reused for next_request_ms of a new context row and
                // num_attempts of the new event row.
                Integer zero = 0;
                long pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                // Size in bytes is page size times page count. For example, 4096-byte pages times
                // 250 pages gives 1,024,000 bytes. At or above config.maxStorageBytes the event is
                // not written, and one CACHE_FULL drop is recorded for its transport name.
                long databaseSize = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                StoreConfig config = store.config;
                if (databaseSize >= config.maxStorageBytes) {
                    store.recordLogEventDropped(1L, cacheFull, transportName);
                    return -1L;
                }
                // Reuses an existing transport context row for this destination. Otherwise it
                // inserts one with the backend name, the priority code and next_request_ms 0.
                // Extras are added as Base64 (flag 0, default encoding) only when they are
                // non-null.
                Long existingContextId = EventStore.getTransportContextId(db, destination);
                long contextId;
                if (existingContextId != null) {
                    contextId = existingContextId;
                } else {
                    ContentValues contextValues = new ContentValues();
                    contextValues.put("backend_name", destination.backendName);
                    contextValues.put("priority", Integer.valueOf(PriorityCodes.toCode(destination.priority)));
                    contextValues.put("next_request_ms", zero);
                    byte[] extras = destination.extras;
                    if (extras != null) {
                        contextValues.put("extras", Base64.encodeToString(extras, 0));
                    }
                    contextId = db.insert("transport_contexts", null, contextValues);
                }
                int maxBlobSize = config.maxBlobBytesPerRow;
                byte[] bytes = payload.bytes;
                // Payloads larger than one row are stored in chunks in event_payloads
                boolean inline = bytes.length <= maxBlobSize;
                ContentValues contentValues = new ContentValues();
                contentValues.put("context_id", Long.valueOf(contextId));
                contentValues.put("transport_name", transportName);
                contentValues.put("timestamp_ms", Long.valueOf(event.eventMillis));
                contentValues.put("uptime_ms", Long.valueOf(event.uptimeMillis));
                contentValues.put("payload_encoding", payload.encoding.name);
                contentValues.put("code", event.code);
                contentValues.put("num_attempts", zero);
                contentValues.put("inline", Boolean.valueOf(inline));
                // A chunked event gets an empty byte array rather than its data, so the payload
                // column still receives a value; its bytes live only in event_payloads.
                contentValues.put("payload", inline ? bytes : new byte[0]);
                contentValues.put("product_id", event.productId);
                contentValues.put("pseudonymous_id", event.pseudonymousId);
                contentValues.put("experiment_ids_clear_blob", event.experimentIdsClear);
                contentValues.put("experiment_ids_encrypted_blob", event.experimentIdsEncrypted);
                // This row id links the chunk rows and metadata rows inserted below to the event.
                long insert = db.insert("events", null, contentValues);
                if (!inline) {
                    // Sequence numbers start at 1. For example, 2500 bytes with a 1000-byte limit
                    // gives ceil(2.5) = 3 chunks covering [0,1000), [1000,2000) and [2000,2500);
                    // the last chunk is shorter.
                    int chunkCount = (int) Math.ceil((double) bytes.length / maxBlobSize);
                    for (int sequence = 1; sequence <= chunkCount; sequence++) {
                        byte[] chunk = Arrays.copyOfRange(bytes, (sequence - 1) * maxBlobSize, Math.min(sequence * maxBlobSize, bytes.length));
                        ContentValues chunkValues = new ContentValues();
                        chunkValues.put("event_id", Long.valueOf(insert));
                        chunkValues.put("sequence_num", Integer.valueOf(sequence));
                        chunkValues.put("bytes", chunk);
                        db.insert("event_payloads", null, chunkValues);
                    }
                }
                // Adds one event_metadata row per metadata entry. An empty map adds no rows.
                for (Iterator iterator = Collections.unmodifiableMap(event.metadata).entrySet().iterator(); iterator.hasNext();) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    ContentValues metadataValues = new ContentValues();
                    metadataValues.put("event_id", Long.valueOf(insert));
                    metadataValues.put("name", (String) entry.getKey());
                    metadataValues.put("value", (String) entry.getValue());
                    db.insert("event_metadata", null, metadataValues);
                }
                return Long.valueOf(insert);
            }
            // Turns each cursor row into a PersistedEvent, appends it to the list captured in
            // second, and returns null, so the caller sees the results only through that list.
            // Column positions are fixed: 0 id, 1 transport name, 2 event time, 3 uptime, 4
            // encoding, 5 inline payload, 6 code, 7 inline flag, 8 product id, 9 pseudonymous id,
            // 10 and 11 experiment id blobs.
            case 28: {
                EventStore store = (EventStore) first;
                ArrayList events = (ArrayList) second;
                TransportDestination destination = (TransportDestination) third;
                Cursor cursor = (Cursor) input;
                while (cursor.moveToNext()) {
                    long eventId = cursor.getLong(0);
                    boolean inline = cursor.getInt(7) != 0;
                    EventRecordBuilder builder = new EventRecordBuilder(2);
                    builder.metadata = new HashMap<>();
                    String transportName = cursor.getString(1);
                    // A null transport name is reported and ends the whole loop, so later rows are
                    // not read. Events added before that row stay in the list.
                    if (transportName == null) {
                        NullChecks.reportNull("Null transportName");
                        break;
                    }
                    builder.transportName = transportName;
                    builder.eventMillis = cursor.getLong(2);
                    builder.uptimeMillis = cursor.getLong(3);
                    if (inline) {
                        String encodingName = cursor.getString(4);
                        // A null encoding column falls back to EventStore.DEFAULT_ENCODING; the
                        // same rule applies to chunked payloads below.
                        Encoding encoding = encodingName == null ? EventStore.DEFAULT_ENCODING : new Encoding(encodingName);
                        builder.payload = new EncodedPayload(encoding, cursor.getBlob(5));
                    } else {
                        String encodingName = cursor.getString(4);
                        Encoding encoding = encodingName == null ? EventStore.DEFAULT_ENCODING : new Encoding(encodingName);
                        // Chunks are ordered by sequence_num, so concatenating them restores the
                        // byte order in which tag 27 split them.
                        Cursor query = store.getDatabase().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(eventId)}, null, null, "sequence_num");
                        byte[] bytes;
                        try {
                            ArrayList chunks = new ArrayList<>();
                            int totalLength = 0;
                            while (query.moveToNext()) {
                                byte[] blob = query.getBlob(0);
                                chunks.add(blob);
                                totalLength += blob.length;
                            }
                            // Works in two passes: the first collects chunks and sums their
                            // lengths, the second copies them into one array of exactly that size.
                            // With no chunk rows the payload is an empty array.
                            bytes = new byte[totalLength];
                            int offset = 0;
                            for (int index = 0; index < chunks.size(); index++) {
                                byte[] chunk = (byte[]) chunks.get(index);
                                System.arraycopy(chunk, 0, bytes, offset, chunk.length);
                                offset += chunk.length;
                            }
                        } finally {
                            query.close();
                        }
                        builder.payload = new EncodedPayload(encoding, bytes);
                    }
                    // Each nullable column sets its builder field only when present; otherwise the
                    // builder keeps its default.
                    if (!cursor.isNull(6)) {
                        builder.code = cursor.getInt(6);
                    }
                    if (!cursor.isNull(8)) {
                        builder.productId = cursor.getInt(8);
                    }
                    if (!cursor.isNull(9)) {
                        builder.pseudonymousId = cursor.getString(9);
                    }
                    if (!cursor.isNull(10)) {
                        builder.experimentIdsClear = cursor.getBlob(10);
                    }
                    if (!cursor.isNull(11)) {
                        builder.experimentIdsEncrypted = cursor.getBlob(11);
                    }
                    EventRecord event = builder.build();
                    events.add(new PersistedEvent(eventId, destination, event));
                }
                return null;
            }
            // Groups rows of (transport name, reason code, count) per transport into the map in
            // second, and adds one SourceMetrics per transport to the list of the store held in
            // third. It then sets the time window, storage stats and app name on that store and
            // returns a snapshot read back from it.
            default: {
                EventStore store = (EventStore) first;
                HashMap droppedByTransport = (HashMap) second;
                UnifiedStore unifiedStore = (UnifiedStore) third;
                ArrayList storeList = (ArrayList) unifiedStore.sourceMetrics;
                Cursor cursor = (Cursor) input;
                while (cursor.moveToNext()) {
                    String transportName = cursor.getString(0);
                    int reasonCode = cursor.getInt(1);
                    DropReason reason = DropReason.REASON_UNKNOWN;
                    // Codes map as 0 to REASON_UNKNOWN, 1 to MESSAGE_TOO_OLD, 2 to CACHE_FULL, 3
                    // to PAYLOAD_TOO_BIG, 4 to MAX_RETRIES_REACHED, 5 to INVALID_PAYLOD and 6 to
                    // SERVER_ERROR. Any other code, for example 9, is logged as a warning and
                    // counted as REASON_UNKNOWN.
                    if (reasonCode != 0) {
                        if (reasonCode == 1) {
                            reason = DropReason.MESSAGE_TOO_OLD;
                        } else if (reasonCode == 2) {
                            reason = cacheFull;
                        } else if (reasonCode == 3) {
                            reason = DropReason.PAYLOAD_TOO_BIG;
                        } else if (reasonCode == 4) {
                            reason = DropReason.MAX_RETRIES_REACHED;
                        } else if (reasonCode == 5) {
                            reason = DropReason.INVALID_PAYLOD;
                        } else if (reasonCode == 6) {
                            reason = DropReason.SERVER_ERROR;
                        } else {
                            Logging.warn(reasonCode, "SQLiteEventStore",
                                    "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN");
                        }
                    }
                    long count = cursor.getLong(2);
                    // The first row seen for a transport creates its list, so several reasons for
                    // one transport end up in one list in cursor order.
                    if (!droppedByTransport.containsKey(transportName)) {
                        droppedByTransport.put(transportName, new ArrayList<>());
                    }
                    ((List) droppedByTransport.get(transportName)).add(new DroppedEventCount(count, reason));
                }
                // Each list is wrapped unmodifiable before it goes into SourceMetrics. HashMap
                // iteration fixes no order among transports.
                for (Map.Entry entry : (Set<Map.Entry>) droppedByTransport.entrySet()) {
                    int marker = SourceMetrics.MARKER;
                    new ArrayList<>();
                    String name = (String) entry.getKey();
                    List counts = Collections.unmodifiableList((List) entry.getValue());
                    storeList.add(new SourceMetrics(name, counts));
                }
                // The window runs from the stored last upload time to this moment. For example,
                // last 1000 and now 61000 give a 60,000 ms window.
                long now = store.clock.getTime();
                SQLiteDatabase db = store.getDatabase();
                db.beginTransaction();
                TimeWindow timeWindow;
                try {
                    Cursor rawQuery = db.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
                    try {
                        rawQuery.moveToNext();
                        long lastUploadMillis = rawQuery.getLong(0);
                        timeWindow = new TimeWindow(lastUploadMillis, now);
                    } finally {
                        rawQuery.close();
                    }
                    // The transaction is marked successful only after the read finished;
                    // endTransaction in the finally block runs whether or not the read threw.
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                // The unifiedStore fields are assigned one by one and read back with casts in the
                // return, so each must be set before it.
                unifiedStore.timeWindow = timeWindow;
                long pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long databaseSize = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                // Size is measured as in tag 27, but the limit reported in the stats comes from
                // StoreConfig.DEFAULT.
                long maxStorageBytes = StoreConfig.DEFAULT.maxStorageBytes;
                StorageStats storageStats = new StorageStats(databaseSize, maxStorageBytes);
                unifiedStore.storageMetrics = new StorageMetrics(storageStats);
                unifiedStore.appName = (String) store.appNameSupplier.get();
                return new ClientMetricsSnapshot((TimeWindow) unifiedStore.timeWindow, Collections.unmodifiableList(storeList),
                        (StorageMetrics) unifiedStore.storageMetrics, (String) unifiedStore.appName);
            }
        }
    }

    /**
     * Forwards the captured outline view, document and configuration, plus the incoming pager
     * adapter, to PdfOutlineView.m.
     */
    @Override
    public final void apply(Object adapter) {
        PdfOutlineView.m((PdfOutlineView) this.first, (PdfDocument) this.second, (PdfConfiguration) this.third,
                (PdfOutlineView.OutlinePagerAdapter) adapter);
    }

    /**
     * Reports the item event with type DOCUMENT_CAROUSEL, the literal false, the given action and
     * the page view UUID of the context's screen. third must hold a DocumentContext to pass the
     * cast.
     */
    @Override
    public final void onItemAction(int position, String action) {
        CarouselItemHandler handler = (CarouselItemHandler) this.first;
        PageSource pageSource = (PageSource) this.second;
        ItemType itemType = ItemType.DOCUMENT_CAROUSEL;
        ScreenContext context = (DocumentContext) this.third;
        handler.analytics.trackItemEvent(position, pageSource, itemType, false,
                ((PageViewSession) context.screen.pageView).getPageViewUUID().toString(), action);
    }

    /**
     * A non-null id continues only when it names a SelectableOption in activity.options. A null id
     * continues straight away, so single-option mode is then set with null and the drawer is still
     * set to MATCH_CONTENT.
     */
    @Override
    public final void onOptionSelected(String optionId) {
        ComponentsActivity activity = (ComponentsActivity) this.first;
        OptionsListView optionsListView = (OptionsListView) this.second;
        Drawer drawer = (Drawer) this.third;
        if (optionId != null) {
            if (!(CommonUtils.findOption(optionId, activity.options) instanceof SelectableOption)) {
                return;
            }
        } else {
            int mode = ComponentsActivity.MODE;
        }
        optionsListView.setSingleOptionMode(optionId);
        drawer.setState(DrawerHeight.MATCH_CONTENT);
    }

    /**
     * Logs at debug level when that level is enabled for the tag, delegates the write to transform
     * tag 27 through store.inTransaction, and only afterwards schedules work for the destination
     * with arguments 1 and false. Returns null.
     */
    @Override
    public final Object execute() {
        EventPersister persister = (EventPersister) this.first;
        TransportDestination destination = (TransportDestination) this.second;
        EventRecord event = (EventRecord) this.third;
        EventStore store = persister.eventStore;
        EventPriority priority = destination.priority;
        String transportName = event.transportName;
        String backendName = destination.backendName;
        String logTag = Logging.makeTag("SQLiteEventStore");
        if (Log.isLoggable(logTag, 3)) {
            FS.log_d(logTag, "Storing event with priority=" + priority + ", name=" + transportName + " for destination " + backendName);
        }
        ((Long) store.inTransaction(new DispatchingCallback2(store, event, destination, 27))).longValue();
        persister.workScheduler.schedule(destination, 1, false);
        return null;
    }

    /**
     * Builds one TrackCandidate per track in the group, pairing track i with support[i], so
     * support needs at least group.length entries. All candidates share the same parameters,
     * preferred language and preferred label.
     */
    @Override
    public final BuiltSequence createTracks(int rendererIndex, TrackGroup group, int[] support) {
        TrackParameters parameters = (TrackParameters) this.first;
        String preferredLanguage = (String) this.second;
        String preferredLabel = (String) this.third;
        SequenceBuilder builder = ImmutableSequence.builder();
        for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
            builder.add(new TrackCandidate(rendererIndex, group, trackIndex, parameters, support[trackIndex], preferredLanguage, preferredLabel));
        }
        return builder.build();
    }

    @Override
    public final Object then(Task task) {
        int tag = this.tag;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (tag) {
            // Both tasks must have succeeded. The token task is checked first, so when both failed
            // only its exception is reported.
            case 1: {
                RealtimeConnectionHandler handler = (RealtimeConnectionHandler) first;
                Task tokenTask = (Task) second;
                Task installationIdTask = (Task) third;
                URL url = null;
                CompletableTask result;
                if (!tokenTask.isSuccessful()) {
                    result = CommonUtils.forException(new RealtimeConnectionException("Firebase Installations failed to get installation auth token for config update listener connection.", tokenTask.getException()));
                } else if (!installationIdTask.isSuccessful()) {
                    result = CommonUtils.forException(new RealtimeConnectionException("Firebase Installations failed to get installation ID for config update listener connection.", installationIdTask.getException()));
                } else {
                    HttpURLConnection httpURLConnection;
                    try {
                        try {
                            url = new URL(handler.buildUrl(handler.namespace));
                        } catch (MalformedURLException e) {
                            FS.log_e("FirebaseRemoteConfig", "URL is malformed");
                        }
                        // An IOException from opening the connection or setting its properties
                        // becomes a failed task rather than a thrown exception.
                        httpURLConnection = (HttpURLConnection) FS.urlconnection_wrapInstance(url.openConnection());
                        String authToken = ((InstallationToken) tokenTask.getResult()).token;
                        // The installation id and the token string from the token task result go
                        // into the request properties.
                        handler.setRequestProperties(httpURLConnection, (String) installationIdTask.getResult(), authToken);
                    } catch (IOException e) {
                        return CommonUtils.forException(new RealtimeConnectionException("Failed to open HTTP stream connection", e));
                    }
                    result = CommonUtils.forResult(httpURLConnection);
                }
                return result;
            }
            // Copies the outcome into relay: the result on success, or the exception when one is
            // present. Otherwise the completed flag is set to true, and the cancellation handle's
            // task gets a null result only if the flag was already true. Every path returns a
            // completed null task.
            case 2: {
                ResultRelay relay = (ResultRelay) first;
                AtomicBoolean completed = (AtomicBoolean) second;
                CancellationHandle cancellationHandle = (CancellationHandle) third;
                if (task.isSuccessful()) {
                    relay.setResult(task.getResult());
                } else if (task.getException() != null) {
                    relay.setException(task.getException());
                } else if (completed.getAndSet(true)) {
                    ((CompletableTask) ((TaskSource) cancellationHandle.source).task).setResult(null);
                }
                return CommonUtils.forResult(null);
            }
            // Returns FALSE when the fetch failed or gave null, or when the active config has the
            // same fetchTime. Otherwise it runs two cache steps with the fetched config on the
            // cache executor, then ActivationCallback on the activator's executor.
            default: {
                ConfigActivator activator = (ConfigActivator) first;
                Task fetchedTask = (Task) second;
                Task activeTask = (Task) third;
                Task activationTask;
                if (fetchedTask.isSuccessful() && fetchedTask.getResult() != null) {
                    ConfigContainer fetched = (ConfigContainer) fetchedTask.getResult();
                    if (activeTask.isSuccessful()) {
                        ConfigContainer active = (ConfigContainer) activeTask.getResult();
                        // Nothing to activate when the fetched config is the one already active
                        if (active != null && fetched.fetchTime.equals(active.fetchTime)) {
                            return CommonUtils.forResult(Boolean.FALSE);
                        }
                    }
                    ConfigCache cache = activator.cache;
                    Executor executor = cache.executor;
                    activationTask = CommonUtils.call(executor, new SwitchCallable2(0, cache, fetched))
                            .chainOnSuccess(executor, new SwitchContinuation(6, cache, fetched))
                            .chainContinue(activator.executor, new ActivationCallback(activator));
                } else {
                    activationTask = CommonUtils.forResult(Boolean.FALSE);
                }
                return activationTask;
            }
        }
    }

    @Override
    public final Object attachCompleter(Completer completer) {
        int tag = this.tag;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (tag) {
            // Looks up a parent job in the context under BenchmarkTracker.KEY and, when the
            // completer has a future, registers a cancel task for that job on it via the direct
            // executor. It then passes a scope over the same context, the start mode and a block
            // wrapping the completer to CoroutineBuilders.async.
            case 16: {
                CoroutineContext parentContext = (CoroutineContext) first;
                CoroutineStartMode mode = (kotlinx.coroutines.CoroutineStart) second;
                Function2 block = (Function2) third;
                ParentJob parentJob = (ParentJob) parentContext.get(BenchmarkTracker.KEY);
                DispatchTask3 cancelTask = new DispatchTask3(3, parentJob);
                DirectExecutor directExecutor = DirectExecutor.INSTANCE;
                CompletionFuture future = completer.future;
                if (future != null) {
                    future.addListener(cancelTask, directExecutor);
                }
                return CoroutineBuilders.async(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(parentContext), null, mode,
                        new CompleterBlock(block, completer, null, 26), 1);
            }
            // Runs the supplier on the executor through SupplierRunnable, which shares a cancel
            // flag that the future's listener sets through CancelFlagSetter. Returns second at
            // once, without waiting for the supplier.
            default: {
                Executor executor = (Executor) first;
                String value = (String) second;
                Function0 supplier = (Function0) third;
                AtomicBoolean cancelled = new AtomicBoolean(false);
                CancelFlagSetter cancelFlagSetter = new CancelFlagSetter(cancelled, 0);
                DirectExecutor directExecutor = DirectExecutor.INSTANCE;
                CompletionFuture future = completer.future;
                if (future != null) {
                    future.addListener(cancelFlagSetter, directExecutor);
                }
                executor.execute(new SupplierRunnable(cancelled, completer, supplier, 0));
                return value;
            }
        }
    }

    /**
     * The listener arrives as the argument, while both states are captured. The reason and the
     * media info of the previous and current states are passed to onMediaChanged.
     */
    @Override
    public final void invoke(Object listener) {
        StateHolder previous = (StateHolder) this.first;
        StateHolder current = (StateHolder) this.second;
        Integer reason = (Integer) this.third;
        StateListener stateListener = (StateListener) listener;
        MediaInfo previousInfo = ((SessionState) previous.value).media.info;
        MediaInfo currentInfo = ((SessionState) current.value).media.info;
        stateListener.onMediaChanged(reason, previousInfo, currentInfo);
    }

    /**
     * Forwards the controller, measurement configuration and precision picker, plus the chosen
     * scale, to DefaultAnnotationCreationInspectorController.f.
     */
    @Override
    public final void onScalePicked(Scale scale) {
        DefaultAnnotationCreationInspectorController.f((DefaultAnnotationCreationInspectorController) this.first,
                (MeasurementValueConfiguration) this.second, (PrecisionPickerInspectorView) this.third, scale);
    }

    /**
     * Ignores value and reads the config from the captured task; a null container publishes
     * nothing. A RolloutsException while converting or dispatching is logged as a warning and
     * swallowed, so the method returns normally.
     */
    @Override
    public final void onSuccess(Object value) {
        RolloutsPublisher publisher = (RolloutsPublisher) this.first;
        Task configTask = (Task) this.second;
        RolloutsSubscriber subscriber = (RolloutsSubscriber) this.third;
        try {
            ConfigContainer container = (ConfigContainer) configTask.getResult();
            if (container != null) {
                RolloutsSnapshot snapshot = ((RolloutsConverter) publisher.converter).toSnapshot(container);
                ((Executor) publisher.executor).execute(new PublishTask(subscriber, snapshot, 1));
            }
            return;
        } catch (RolloutsException e) {
            FS.log_w("FirebaseRemoteConfig",
                    "Exception publishing RolloutsState to subscriber. Continuing to listen for changes.", e);
            return;
        }
    }

    /**
     * Forwards the controller, a8 object and list, plus the new switch state, to
     * DefaultAnnotationCreationInspectorController.b.
     */
    @Override
    public final void onSwitchValueChange(boolean checked) {
        DefaultAnnotationCreationInspectorController.b((DefaultAnnotationCreationInspectorController) this.first,
                (com.pspdfkit.internal.a8) this.second, (ArrayList) this.third, checked);
    }

    /**
     * Forwards the controller, precision picker and a8 object, plus the picked unit, to
     * DefaultAnnotationCreationInspectorController.c.
     */
    @Override
    public final void onUnitPicked(Scale.UnitTo unitTo) {
        DefaultAnnotationCreationInspectorController.c((DefaultAnnotationCreationInspectorController) this.first,
                (PrecisionPickerInspectorView) this.second, (com.pspdfkit.internal.a8) this.third, unitTo);
    }

    /**
     * Records the remove analytics event, triggers feedback with code 4, and passes host, adapter
     * and document to a background RemoveDocumentTask. Always returns true.
     */
    @Override
    public final boolean perform(View view, CommandArguments arguments) {
        DocumentListHost host = (DocumentListHost) this.first;
        DocumentListAdapter adapter = (DocumentListAdapter) this.second;
        Document document = (Document) this.third;
        Tracker tracker = Tracking.DEFAULT;
        Analytics.track("ACTIONS_DOCUMENT_REMOVE_FROM_LIST");
        Feedback.trigger(4);
        BackgroundRunner.run(new RemoveDocumentTask(host, adapter, document, 1), null);
        return true;
    }

    /**
     * Saves the token in shared preferences, then broadcasts a NEW_TOKEN intent, but only for the
     * default app and only when the token differs from the previous one. Returns a completed task
     * holding the token.
     */
    @Override
    public final Task persistToken(Object result) {
        FirebaseMessaging messaging = (FirebaseMessaging) this.first;
        String scope = (String) this.second;
        StoredToken previousToken = (StoredToken) this.third;
        String token = (String) result;
        DelegatingHost store = FirebaseMessaging.c(messaging.b);
        AppHandle app = messaging.a;
        app.ensureActive();
        // The default app uses an empty subtype. With scope S, its key is |T|S|*, while another
        // app's key is its persistence key followed by |T|S|*.
        String subtype = "[DEFAULT]".equals(app.name) ? "" : app.persistenceKey();
        String appVersion = messaging.h.getAppVersion();
        // Writes through the same store object are serialized by this lock. A null encoding result
        // skips the write.
        synchronized (store) {
            String encoded = StoredToken.encode(System.currentTimeMillis(), token, appVersion);
            if (encoded != null) {
                SharedPreferences.Editor edit = ((SharedPreferences) store.delegate).edit();
                edit.putString(subtype + "|T|" + scope + "|*", encoded);
                // SharedPreferences.commit writes synchronously, so the token is stored before any
                // intent below is sent.
                edit.commit();
            }
        }
        // A missing previous token counts as a change; an unchanged token sends no intent.
        if (previousToken == null || !token.equals((String) previousToken.token)) {
            AppHandle defaultApp = messaging.a;
            defaultApp.ensureActive();
            if ("[DEFAULT]".equals(defaultApp.name)) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    defaultApp.ensureActive();
                    FS.log_d("FirebaseMessaging", "Invoking onNewToken for app: " + defaultApp.name);
                }
                Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN");
                intent.putExtra("token", token);
                new ScopeRegistry(messaging.b).dispatch(intent);
            }
        }
        return CommonUtils.forResult(token);
    }

    /**
     * Fixes the tag at 8 for item actions. onItemAction reads the handler, page source and
     * document context from the three fields.
     */
    public DispatchingCallback2(CarouselItemHandler handler, PageSource pageSource, DocumentContext documentContext) {
        this.tag = 8;
        EnumEntryList entries = ItemType.entries;
        this.first = handler;
        this.second = pageSource;
        this.third = documentContext;
    }
}
