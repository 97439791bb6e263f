/*
 * One adapter class stands in for many single-method callback interfaces. Each instance fixes a
 * kind, a receiver and an argument at construction. Each interface method casts the receiver and
 * argument to the types that callback needs, then either forwards them with the callback's own
 * parameter to a static handler or runs its logic inline. Methods shared by several uses switch on
 * kind, and any kind without its own case takes the default branch. The casts are checked only
 * when a callback fires, so an instance must be built with objects matching the interface it is
 * handed out as.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.actions.GoToEmbeddedAction;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.files.EmbeddedFile;
import com.pspdfkit.forms.SignatureFormElement;
import com.pspdfkit.internal.Gc;
import com.pspdfkit.internal.Lf;
import com.pspdfkit.internal.Tf;
import com.pspdfkit.signatures.DigitalSignatureValidationResult;
import com.pspdfkit.ui.PdfThumbnailBar;
import com.pspdfkit.ui.PopupToolbar;
import com.pspdfkit.ui.actionmenu.SharingMenu;
import com.pspdfkit.ui.signatures.SignatureInfoDialog;
import com.pspdfkit.ui.toolbar.popup.PopupToolbarMenuItem;
import com.solvirel.api.models.Document;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.search.SearchAutoCompleteTextView;
import com.solvirel.app.search.SearchFragment;
import com.solvirel.app.ui.SavePrompt;
import com.solvirel.app.ui.SolvirelActionBarActivity;
import com.solvirel.presentation.search.SearchWebViewFragment;
import com.solvirel.presentation.share_quote.ShareQuotePagerFragment;
import com.solvirel.presentationia.document.ReaderDisplayOption;

import component.option.OptionsToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

public final class CallbackAdapter implements OnDocumentSavedListener, ValueConsumer, IntCallback, DatabaseFunction, Handle, TabConfigurator, OnOptionSelectedListener, OnPillChangeListener, OnPillClickListener, OnClearListener, CriticalSection, Consumer2, CompletionCheck, OnQueryClearedListener, com.pspdfkit.internal.l5.a, PopupToolbar.OnPopupToolbarItemClickedListener, Function4, Gc.a {
    /**
     * Selects the branch in the methods that switch on it; the other methods ignore it.
     */
    public final int kind;
    /**
     * Primary captured object, cast in each method to the type that callback expects, such as an
     * event store, a view or a fragment.
     */
    public final Object receiver;
    /**
     * Secondary captured object bound at creation, such as a listener, a key, an option group or a
     * callable; it is also cast per method.
     */
    public final Object argument;

    @Override
    public final void accept(Object obj) {
        // Kinds 16, 17, 19, 24 and 26 each forward receiver, argument and the accepted value to
        // their own static handler. Every other kind goes to the default handler's casts.
        int kind = this.kind;
        Object argument = this.argument;
        Object receiver = this.receiver;
        switch (kind) {
            case 16:
                SharingMenu.d((SharingMenu) receiver, (Callable) argument, (List) obj);
                return;
            case 17:
                SignatureInfoDialog.o((SignatureInfoDialog) receiver, (Runnable) argument, (DigitalSignatureValidationResult) obj);
                return;
            case 19:
                Tf.h((Tf) receiver, (String) argument, (Boolean) obj);
                return;
            case 24:
                com.pspdfkit.internal.ab.i((com.pspdfkit.internal.ab) receiver, (String) argument, (OperationResult) obj);
                return;
            case 26:
                com.pspdfkit.internal.se.b((com.pspdfkit.internal.se) receiver, (SignatureFormElement) argument, (Throwable) obj);
                return;
            default:
                com.pspdfkit.internal.yb.a((com.pspdfkit.internal.yb) receiver, (GoToEmbeddedAction) argument, (EmbeddedFile) obj);
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        int kind = this.kind;
        Object argument = this.argument;
        Object receiver = this.receiver;
        switch (kind) {
            // Loads a batch of at most config.loadBatchSize persisted events from the given
            // database and attaches their stored metadata.
            case 9:
                EventStore eventStore = (EventStore) receiver;
                EventContext eventContext = (EventContext) argument;
                SQLiteDatabase database = (SQLiteDatabase) obj;
                EventStoreConfig config = eventStore.config;
                // The context's own priority is loaded first and may fill the whole batch.
                ArrayList events = eventStore.loadEvents(database, eventContext, config.loadBatchSize);
                // Fill the batch with events of the other priorities
                for (EventPriority priority : EventPriority.values()) {
                    if (priority != eventContext.priority) {
                        // Example: with batch size 100 and 70 events loaded, the next priority is
                        // asked for 30. Once 100 are held the loop stops, so priorities later in
                        // enum order may get none.
                        int remaining = config.loadBatchSize - events.size();
                        if (remaining <= 0) {
                            break;
                        }
                        events.addAll(eventStore.loadEvents(database, eventContext.withPriority(priority), remaining));
                    }
                }
                HashMap metadataById = new HashMap();
                // Builds a filter such as event_id IN (3,7,12). A comma follows each id except the
                // last, and the ids are longs written straight into the SQL.
                StringBuilder sb = new StringBuilder("event_id");
                sb.append(" IN (");
                int index = 0;
                while (index < events.size()) {
                    sb.append(((PersistedEvent) events.get(index)).id);
                    if (index < events.size() - 1) {
                        sb.append(',');
                    }
                    index++;
                }
                sb.append(')');
                // Columns come back in the order requested, so index 0 below is event_id, 1 is
                // name and 2 is value.
                Cursor query = database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
                try {
                    while (query.moveToNext()) {
                        long eventId = query.getLong(0);
                        // eventId is boxed to Long for this lookup, matching the Long keys put
                        // below, so one set collects all rows of the same event.
                        Set set = (Set) metadataById.get(eventId);
                        if (set == null) {
                            set = new HashSet();
                            metadataById.put(Long.valueOf(eventId), set);
                        }
                        set.add(new MetadataEntry(query.getString(1), query.getString(2)));
                    }
                } finally {
                    // Closing in finally releases the cursor even when reading a row throws.
                    query.close();
                }
                // Rebuild each event that has stored metadata attached
                ListIterator listIterator = events.listIterator();
                while (listIterator.hasNext()) {
                    PersistedEvent persistedEvent = (PersistedEvent) listIterator.next();
                    long id = persistedEvent.id;
                    // Events without metadata stay as loaded. Matched ones are rebuilt and
                    // replaced in place through the iterator, so batch order is kept.
                    if (metadataById.containsKey(Long.valueOf(id))) {
                        EventRecordBuilder builder = persistedEvent.event.toBuilder();
                        for (MetadataEntry entry : (Set<MetadataEntry>) metadataById.get(Long.valueOf(id))) {
                            builder.addMetadata(entry.key, entry.value);
                        }
                        // The replacement keeps the stored id and context; only the event payload
                        // gains the metadata.
                        listIterator.set(new PersistedEvent(id, persistedEvent.context, builder.build()));
                    }
                }
                return events;
            default:
                // Any kind other than 9 forwards receiver, argument and the applied string to a
                // static handler.
                return com.pspdfkit.internal.t4.e((com.pspdfkit.internal.t4) receiver, (Context) argument, (String) obj);
        }
    }

    public CallbackAdapter(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onFiltersChanged(List list) {
        // Saves the new list, records it as the current library selection, tells the listener,
        // then shows the list on the toolbar. The listener may be null; the toolbar must not be.
        FilterListener filterListener = (FilterListener) this.receiver;
        OptionsToolbar optionsToolbar = (OptionsToolbar) this.argument;
        FilterPersistence.save(list);
        LibraryFilterState.selectedFilters = list;
        if (filterListener != null) {
            filterListener.notifyFiltersChange(list);
        }
        optionsToolbar.setOptions(list);
    }

    @Override
    public final boolean a(Annotation annotation) {
        return com.pspdfkit.internal.a6.b((com.pspdfkit.internal.a6) this.receiver, (com.pspdfkit.internal.a8) this.argument, annotation);
    }

    @Override
    public final void onPillClicked(String str) {
        DownloadSet downloadSet = (DownloadSet) this.receiver;
        FilterListener filterListener = (FilterListener) this.argument;
        // The listener hears about the tap only when the name is null, meaning all filters, or
        // when the name resolves against the download set to a SelectableFilter.
        if ((str == null || (FilterResolver.resolve(str, downloadSet) instanceof SelectableFilter)) && filterListener != null) {
            filterListener.notifyFilterMenuClick(str);
        }
        Analytics2 analytics2 = AnalyticsHolder.tracker;
        String filterName;
        // The tap is logged in every case. The name is lowercased with the default locale, so
        // "Unread" logs as "unread"; a null name logs as all_filters.
        if (str != null) {
            Locale locale = Locale.getDefault();
            filterName = str.toLowerCase(locale);
        } else {
            filterName = "all_filters";
        }
        Analytics.logEvent("LIBRARY_FILTER_TAPPED", EventParams.of("filter", filterName));
    }

    @Override
    public final boolean isFinished() {
        StreamReader reader = (StreamReader) this.receiver;
        ReadWindow readWindow = (ReadWindow) this.argument;
        // Once exhausted, the reader is not touched again and true is returned at once.
        if (!reader.exhausted) {
            // Otherwise the reader must still be open. The window start advances from the reader
            // cursor, and the reader is asked to buffer up to start plus window size. A failed
            // request marks the reader exhausted.
            reader.checkOpen();
            long start = ReadWindow.advance(reader.cursor, readWindow.start);
            readWindow.start = start;
            reader.exhausted = !reader.request(reader.buffer, start + readWindow.size);
        }
        return reader.exhausted;
    }

    @Override
    public final Object execute() {
        int kind = this.kind;
        Object argument = this.argument;
        EventUploader uploader = (EventUploader) this.receiver;
        switch (kind) {
            case 20:
                // Kind 20 deletes the given event ids from the events table. With no ids, no
                // statement is compiled or run.
                Iterable iterable = (Iterable) argument;
                EventStore eventStore = (EventStore) uploader.eventStore;
                if (iterable.iterator().hasNext()) {
                    String statement = "DELETE FROM events WHERE _id in ".concat(EventStore.toInClause(iterable));
                    eventStore.getDatabase().compileStatement(statement).execute();
                }
                return null;
            default:
                // Other kinds read the argument as a map from a key string to an Integer count.
                // Each count is recorded as that many events dropped for INVALID_PAYLOD under its
                // key; an empty map records nothing.
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) argument).entrySet()) {
                    EventStore metricsStore = (EventStore) uploader.metricsStore;
                    long count = ((Integer) entry.getValue()).intValue();
                    metricsStore.recordLogEventDropped(count, DropReason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    @Override
    public final void onItemSelected(int position) {
        int kind = this.kind;
        Object argument = this.argument;
        // The kind tells which option group the argument is: 2 is text alignment, 3 line spacing,
        // 4 scroll direction, and any other kind is theme. position must be a valid index into
        // that group's list. The picked value goes to the view's option listener, and nothing
        // happens while the listener is null.
        DisplayOptionsView optionsView = (DisplayOptionsView) this.receiver;
        switch (kind) {
            case 2:
                ReaderDisplayOption.TextAlignmentOption textAlignmentOption = (ReaderDisplayOption.TextAlignmentOption) argument;
                DisplayOptionListener alignmentListener = optionsView.optionListener;
                if (alignmentListener != null) {
                    ((DisplayOptionHandler) alignmentListener).onOptionSelected((DisplayOptionValue) textAlignmentOption.getAlignments().get(position));
                }
                break;
            case 3:
                ReaderDisplayOption.LineSpacingOption lineSpacingOption = (ReaderDisplayOption.LineSpacingOption) argument;
                DisplayOptionListener lineSpacingListener = optionsView.optionListener;
                if (lineSpacingListener != null) {
                    ((DisplayOptionHandler) lineSpacingListener).onOptionSelected((DisplayOptionValue) lineSpacingOption.getLineSpacings().get(position));
                }
                break;
            case 4:
                ReaderDisplayOption.ScrollDirectionOption scrollDirectionOption = (ReaderDisplayOption.ScrollDirectionOption) argument;
                DisplayOptionListener scrollDirectionListener = optionsView.optionListener;
                if (scrollDirectionListener != null) {
                    ((DisplayOptionHandler) scrollDirectionListener).onOptionSelected((DisplayOptionValue) scrollDirectionOption.getScrollDirections().get(position));
                    break;
                }
                break;
            default:
                ReaderDisplayOption.ThemeOption themeOption = (ReaderDisplayOption.ThemeOption) argument;
                DisplayOptionListener themeListener = optionsView.optionListener;
                if (themeListener != null) {
                    ((DisplayOptionHandler) themeListener).onOptionSelected((DisplayOptionValue) themeOption.getThemes().get(position));
                    return;
                }
                return;
        }
    }

    @Override
    public final void onKeyboardShowRequested() {
        int kind = this.kind;
        Object argument = this.argument;
        Object receiver = this.receiver;
        switch (kind) {
            case 13:
                // Kind 13 resets the search. It tells the view model the query was cleared, logs
                // the cancelled suggestion and empties the field. It then focuses the field before
                // opening the drop-down and the soft keyboard, since the keyboard is requested for
                // that field.
                SearchFragment searchFragment = (SearchFragment) receiver;
                SearchAutoCompleteTextView searchAutoCompleteTextView = (SearchAutoCompleteTextView) argument;
                Annotated[] annotatedArr = SearchFragment.viewModelProperties;
                searchFragment.getViewModel().onEvent(QueryClearedEvent.INSTANCE);
                searchFragment.logSuggestedQueryCancelled();
                searchAutoCompleteTextView.setText("");
                searchAutoCompleteTextView.requestFocus();
                searchAutoCompleteTextView.showDropDown();
                ((InputMethodManager) searchFragment.getActivity().getSystemService("input_method")).showSoftInput(searchAutoCompleteTextView, 1);
                return;
            default:
                // Every other kind hands the fragment and the field to a static clear handler.
                SearchWebViewFragment.clearQuery((SearchWebViewFragment) receiver, (SearchAutoCompleteTextView) argument);
                return;
        }
    }

    @Override
    public final void onSaved(Document document) {
        // The receiver document and the prompt are passed along with the document that was just
        // saved.
        SavePrompt.updateIfSameDocument((Document) this.receiver, (SavePrompt) this.argument, document);
    }

    @Override
    public final Object create() {
        return com.pspdfkit.internal.u7.s((com.pspdfkit.internal.u7) this.receiver, (PdfDocument) this.argument);
    }

    @Override
    public final Object then(Task task) {
        // Removes the pending entry for this key and passes the task on unchanged. The removal
        // holds the handler's monitor, so other code touching that map must lock the same object.
        CompositeHandler compositeHandler = (CompositeHandler) this.receiver;
        String key = (String) this.argument;
        synchronized (compositeHandler) {
            ((PendingMap) compositeHandler.state).remove(key);
        }
        return task;
    }

    @Override
    public final void onConfigureTab(com.google.android.material.tabs.c tab, int position) {
        ShareQuotePagerFragment.configureTab((SolvirelActionBarActivity) this.receiver, (ShareQuotePagerFragment) this.argument, tab, position);
    }

    @Override
    public final Object attachCompleter(Completer completer) {
        Executor executor = (Executor) this.receiver;
        Function0 function0 = (Function0) this.argument;
        // This flag is shared between the queued CompleterRunnable and a CancelFlagRunnable
        // listening on the completer's cancellation future, when that future exists. The listener
        // runs on SameThreadExecutor and is added before the task is queued.
        AtomicBoolean cancelled = new AtomicBoolean(false);
        CallbackFuture cancellationFuture = completer.cancellationFuture;
        if (cancellationFuture != null) {
            cancellationFuture.addListener(new CancelFlagRunnable(cancelled, 1), SameThreadExecutor.INSTANCE);
        }
        executor.execute(new CompleterRunnable(cancelled, completer, function0, 1));
        return Unit.INSTANCE;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Context context = (AppCompatActivity) this.receiver;
        OutcomeSink sink = (OutcomeSink) this.argument;
        // Maps the result code to a SubscriptionFlowStatus, then through its switch-map index to
        // exactly one outcome, which is emitted to the sink.
        ActivityResult activityResult = (ActivityResult) obj;
        Intent intent = activityResult.data;
        Analytics companion = SubscriptionFlowStatus.Companion;
        int resultCode = activityResult.resultCode;
        SubscriptionFlowStatus status = Analytics.fromResultCode(resultCode);
        // A result code with no status gives index -1, which matches no case, so the sink gets
        // DefaultOutcome.
        int index = status == null ? -1 : SubscriptionFlowMappings.$SwitchMap$unnamed$SubscriptionFlowStatus[status.ordinal()];
        SubscriptionOutcome outcome;
        switch (index) {
            case 1:
                outcome = FinishedOutcome.INSTANCE;
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                // Indexes 2 to 5 share one header string and differ only in the status's own
                // message resource.
                outcome = new SubscriptionChangedOutcome(Objects.requireNonNull(context.getString(R.string.subscription_change_header)), Objects.requireNonNull(context.getString(status.messageRes)));
                break;
            case 6:
                outcome = DismissedOutcome.INSTANCE;
                break;
            case 7:
                // A missing intent or extra gives document id 0; case 9 does the same for the
                // interest id.
                int docId = intent != null ? intent.getIntExtra("doc_id", 0) : 0;
                outcome = new OpenDocumentOutcome(docId);
                break;
            case 8:
                String name = null;
                // From API 33 the content type is read through IntentCompatHelper. Older releases
                // use the untyped getParcelableExtra with key content_type. Either way, a missing
                // intent or extra leaves the name null.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (intent != null) {
                        ContentType5 contentType = (ContentType5) IntentCompatHelper.getContentType(intent);
                        if (contentType != null) {
                            name = contentType.getName();
                        }
                    }
                } else if (intent != null) {
                    ContentType5 contentType = (ContentType5) intent.getParcelableExtra("content_type");
                    if (contentType != null) {
                        name = contentType.getName();
                    }
                }
                outcome = new BrowseContentOutcome(name);
                break;
            case 9:
                int interestId = intent != null ? intent.getIntExtra("interest_id", 0) : 0;
                outcome = new OpenInterestOutcome(interestId);
                break;
            default:
                outcome = DefaultOutcome.INSTANCE;
                break;
        }
        sink.emit(outcome);
    }

    public final void onSubscribe(EmitterReference observer) {
        // Launches a producer coroutine for dataFlow and this emitter, then makes the coroutine's
        // disposable the emitter's current resource.
        CoroutineContext coroutineContext = (CoroutineContext) this.receiver;
        DataFlow dataFlow = (DataFlow) this.argument;
        // The receiver context is added after the dispatcher, so its elements override matching
        // ones from DispatcherProvider.dispatcher.
        CoroutineContext plus = DispatcherProvider.dispatcher.plus(coroutineContext);
        CoroutineStartMode coroutineStartMode = CoroutineStartMode.ATOMIC;
        StreamParams streamParams = CoroutineBuilders.launch(GlobalCoroutineScope.INSTANCE, plus, coroutineStartMode, new ProducerBlock(dataFlow, observer, null, 13));
        JobHandle jobHandle = new JobHandle(streamParams);
        CancellableDisposable disposable = new CancellableDisposable(jobHandle);
        // Install the disposable unless the emitter was disposed already
        while (true) {
            DisposableResource current = (DisposableResource) observer.get();
            if (current == DisposedState.DISPOSED) {
                // An emitter that is already disposed gets the new disposable disposed at once
                // instead of installed.
                disposable.dispose();
                return;
            }
            do {
                // After a successful swap, the previous resource, if any, is disposed so only the
                // newest stays attached. The inner loop retries only while the slot still holds
                // current; any other change restarts the outer loop, which rechecks for DISPOSED.
                if (observer.compareAndSet(current, disposable)) {
                    if (current != null) {
                        current.dispose();
                    }
                    return;
                }
            } while (observer.get() == current);
        }
    }

    @Override
    public final boolean onItemClicked(PopupToolbarMenuItem popupToolbarMenuItem) {
        return com.pspdfkit.internal.k3.y((com.pspdfkit.internal.k3) this.receiver, (Lf) this.argument, popupToolbarMenuItem);
    }

    @Override
    public final WindowInsetsCompat x(View view, WindowInsetsCompat windowInsetsCompat) {
        // x forwards the view and its insets, with the bar and its layout params, to a static
        // handler and returns that handler's insets.
        return PdfThumbnailBar.d((PdfThumbnailBar) this.receiver, (FrameLayout.LayoutParams) this.argument, view, windowInsetsCompat);
    }
}
