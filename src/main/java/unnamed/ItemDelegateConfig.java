/*
 * Holds one of several unrelated roles in five untyped slots (source, queue, separator, holder,
 * state), with kind recording which constructor filled them. The roles are view bindings for list
 * items and a dictionary card, a string queue read from SharedPreferences, paragraph splitting of
 * an annotated string for layout, timed cues looked up by time, a lazily created view model, event
 * scheduling, bookmark toggling and demand requests. Each interface or instance method casts the
 * slots to the types one constructor stores, so a method only works on an instance built by that
 * constructor. Data moves one way: a constructor fills the slots, and the matching methods read or
 * update them.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.compose.ui.text.AnnotatedString;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelStore;

import com.fullstory.FS;
import com.solvirel.app.discover_modules.interests_carousel.CategoriesCarouselView;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.SaveIcon;
import com.solvirel.app.viewer.DocumentViewFragment;
import com.solvirel.app.viewer.PDFViewFragment;
import com.solvirel.dataia.room.model.AnnotationType;
import com.solvirel.presentation.modules.document_list_item.CatalogLabel;
import com.solvirel.presentation.modules.document_list_item.DocumentHeader;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.SolvirelImageView;
import component.TextView;
import component.option.OptionsToolbar;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Methods cast the slots to the types their constructor stores, so calling one on an instance of
 * another kind fails at the first cast or at a null slot.
 */
public final class ItemDelegateConfig implements Uploadable, TimedCues, Subscription, Timeline, Lazy2 {
    /**
     * Equals the kind set by the constructor that takes a ConstraintLayout, three TextViews, a
     * ThumbnailView and a LinearLayout.
     */
    public static final int DEFAULT_KIND = 0;
    /**
     * Set once by each constructor; getRoot and toString switch on it to know how the slots were
     * filled.
     */
    public final int kind;
    /**
     * The meaning and type of this and the next four slots change with kind, so read the
     * constructor that matches kind before using them.
     */
    public Object source;
    public Object queue;
    public Object separator;
    public Object holder;
    public Object state;

    /**
     * Kind 13 starts all five slots as empty HashMaps.
     */
    public ItemDelegateConfig() {
        this.kind = 13;
        this.source = new HashMap();
        this.queue = new HashMap();
        this.separator = new HashMap();
        this.holder = new HashMap();
        this.state = new HashMap();
    }

    /**
     * The marker only selects this overload; kind 15 leaves every slot null.
     */
    public ItemDelegateConfig(EmptyMarker marker) {
        this.kind = 15;
        this.source = null;
        this.queue = null;
        this.separator = null;
        this.holder = null;
        this.state = null;
    }

    /**
     * Kind 14: holder is the in-memory queue that fromPreferences fills, queue is the preference
     * key, separator is the item delimiter and state keeps the executor.
     */
    public ItemDelegateConfig(SharedPreferences sharedPreferences, ScheduledThreadPoolExecutor scheduledThreadPoolExecutor) {
        this.kind = 14;
        this.holder = new ArrayDeque();
        this.source = sharedPreferences;
        this.queue = "topic_operation_queue";
        this.separator = ",";
        this.state = scheduledThreadPoolExecutor;
    }

    /**
     * Kind 0 view binding; getRoot returns the ConstraintLayout in source, and the LinearLayout
     * argument is not stored.
     */
    public ItemDelegateConfig(ConstraintLayout constraintLayout, TextView textView, TextView textView2, TextView textView3, ThumbnailView thumbnailView, LinearLayout linearLayout) {
        this.kind = 0;
        this.source = constraintLayout;
        this.queue = textView;
        this.separator = textView2;
        this.holder = textView3;
        this.state = thumbnailView;
    }

    /**
     * Kind 1 stores its views in a different slot order than kind 0, so code reading them must
     * follow this mapping.
     */
    public ItemDelegateConfig(LinearLayout linearLayout, LinearLayout linearLayout2, SolvirelImageView solvirelImageView, TextView textView, ThumbnailView thumbnailView, TextView textView2) {
        this.kind = 1;
        this.source = linearLayout;
        this.holder = solvirelImageView;
        this.queue = textView;
        this.state = thumbnailView;
        this.separator = textView2;
    }

    /**
     * Kind 2 view binding; getRoot casts source back to LinearLayout.
     */
    public ItemDelegateConfig(LinearLayout linearLayout, CatalogLabel catalogLabel, TextView textView, SolvirelImageView solvirelImageView, TextView textView2) {
        this.kind = 2;
        this.source = linearLayout;
        this.holder = catalogLabel;
        this.queue = textView;
        this.state = solvirelImageView;
        this.separator = textView2;
    }

    /**
     * Kind 3 view binding with the carousel in holder and the progress bar in state.
     */
    public ItemDelegateConfig(ConstraintLayout constraintLayout, CategoriesCarouselView categoriesCarouselView, TextView textView, TextView textView2, ProgressBar progressBar) {
        this.kind = 3;
        this.source = constraintLayout;
        this.holder = categoriesCarouselView;
        this.queue = textView;
        this.separator = textView2;
        this.state = progressBar;
    }

    /**
     * Kind 4 splits the text into paragraph ranges that never overlap, each with a fully merged
     * paragraph style and its own measurer; state receives the resulting list.
     */
    public ItemDelegateConfig(AnnotatedString annotatedString, TextStyleSpec style, List list, DensityScale density, FontResolver fontResolver) {
        AnnotatedString emptyString;
        this.kind = 4;
        this.source = annotatedString;
        this.queue = list;
        kotlin.LazyThreadSafetyMode threadSafetyMode = kotlin.LazyThreadSafetyMode.NONE;
        // Both widths are computed on first access; LazyThreadSafetyMode.NONE means the lazy
        // values have no locking, so the instance must not be read from several threads at once;
        // getMinIntrinsicWidth reads separator and getMaxIntrinsicWidth reads holder.
        this.separator = kotlin.LazyKt.lazy(threadSafetyMode, new WidthCalculator(this, 0));
        this.holder = kotlin.LazyKt.lazy(threadSafetyMode, new WidthCalculator(this, 1));
        ParagraphStyleSpec defaultStyle = style.paragraphStyle;
        emptyString = AnnotatedStrings.EMPTY;
        ArrayList paragraphAnnotations = annotatedString.d;
        List sortedRanges;
        // Without paragraph annotations, or if sorting yields null, the loop below runs zero times
        // and the whole text falls to the default style.
        if (paragraphAnnotations == null || (sortedRanges = CollectionsKt.o0(paragraphAnnotations, new RangeComparator(9))) == null) {
            sortedRanges = EmptyList.INSTANCE;
        }
        ArrayList ranges = new ArrayList();
        // openRanges works as a stack of nested, still-open ranges; length is the offset up to
        // which output ranges have already been emitted.
        RangeDeque openRanges = new RangeDeque();
        int size = sortedRanges.size();
        int length = 0;
        for (int i = 0; i < size; i++) {
            StyleRange range = (StyleRange) sortedRanges.get(i);
            // Each range carries its style merged over the default, so every output range holds a
            // complete style.
            StyleRange merged = StyleRange.copy(range, defaultStyle.merge((ParagraphStyleSpec) range.item), 0, 14);
            Object item = merged.item;
            int start = merged.start;
            int end = merged.end;
            // close the open ranges that end before this range starts
            while (length < start && !openRanges.isEmpty()) {
                StyleRange open = (StyleRange) openRanges.last();
                int openEnd = open.end;
                Object openItem = open.item;
                // When the open range runs past the new start it is cut at start and kept open;
                // otherwise it is emitted to its end.
                if (start < openEnd) {
                    ranges.add(new StyleRange(openItem, length, start));
                    length = start;
                } else {
                    ranges.add(new StyleRange(openItem, length, openEnd));
                    length = open.end;
                    // Pops every stacked range that ends at the same offset, so ranges closing
                    // together are closed at once.
                    while (!openRanges.isEmpty() && length == ((StyleRange) openRanges.last()).end) {
                        openRanges.removeLast();
                    }
                }
            }
            // A gap with no paragraph annotation is filled with the default style, so the output
            // covers the text with no holes.
            if (length < start) {
                ranges.add(new StyleRange(defaultStyle, length, start));
                length = start;
            }
            // Example: text of length 10 with A [0,10) and B [2,5) yields A [0,2), then A merged
            // with B [2,5) from the drain below, then A [5,10).
            StyleRange top = (StyleRange) openRanges.lastOrNull();
            if (top != null) {
                int topEnd = top.end;
                Object topItem = top.item;
                int topStart = top.start;
                // A range with the same bounds as the top is merged into it rather than stacked.
                if (topStart == start && topEnd == end) {
                    openRanges.removeLast();
                    openRanges.addLast(new StyleRange(((ParagraphStyleSpec) topItem).merge((ParagraphStyleSpec) item), start, end));
                } else if (topStart == topEnd) {
                    ranges.add(new StyleRange(topItem, topStart, topEnd));
                    openRanges.removeLast();
                    openRanges.addLast(new StyleRange(item, start, end));
                } else if (topEnd >= end) {
                    openRanges.addLast(new StyleRange(((ParagraphStyleSpec) topItem).merge((ParagraphStyleSpec) item), start, end));
                } else {
                    // A range that starts inside the top but ends after it is rejected here
                    // instead of being split.
                    Checks.fail();
                    throw null;
                }
            } else {
                openRanges.addLast(new StyleRange(item, start, end));
            }
        }
        // Drains the stack after the last annotation, emitting each open range from length to its
        // end.
        while (length <= annotatedString.getText().length() && !openRanges.isEmpty()) {
            StyleRange open = (StyleRange) openRanges.last();
            Object openItem = open.item;
            int openEnd = open.end;
            ranges.add(new StyleRange(openItem, length, openEnd));
            while (!openRanges.isEmpty() && openEnd == ((StyleRange) openRanges.last()).end) {
                openRanges.removeLast();
            }
            length = openEnd;
        }
        // Text after the last annotated range gets the default style.
        if (length < annotatedString.getText().length()) {
            ranges.add(new StyleRange(defaultStyle, length, annotatedString.getText().length()));
        }
        // Empty text with no annotations still yields a single empty paragraph [0,0), so state is
        // never an empty list.
        if (ranges.isEmpty()) {
            ranges.add(new StyleRange(defaultStyle, 0, 0));
        }
        int size2 = ranges.size();
        ArrayList paragraphs = new ArrayList(size2);
        int size3 = ranges.size();
        for (int i = 0; i < size3; i++) {
            StyleRange range = (StyleRange) ranges.get(i);
            int start = range.start;
            int end = range.end;
            // Zero-length ranges get empty text instead of a substring call.
            String substring = start != end ? annotatedString.getText().substring(start, end) : "";
            List annotations = AnnotatedStrings.filterAnnotations(annotatedString, start, end, new AnnotationFilter(11));
            if (annotations == null) {
                annotations = EmptyList.INSTANCE;
            }
            AnnotatedString paragraphText = new AnnotatedString(substring, annotations);
            ParagraphStyleSpec paragraphStyle = (ParagraphStyleSpec) range.item;
            // A textDirection of 0 is replaced by the default style's direction before merging.
            if (paragraphStyle.textDirection == 0) {
                int textDirection = defaultStyle.textDirection;
                paragraphStyle = new ParagraphStyleSpec(paragraphStyle.textAlign, textDirection, paragraphStyle.lineHeight, paragraphStyle.textIndent, paragraphStyle.platformStyle, paragraphStyle.lineHeightStyle, paragraphStyle.lineBreak, paragraphStyle.hyphens, paragraphStyle.textMotion);
            }
            String text = paragraphText.getText();
            TextStyleSpec paragraphTextStyle = new TextStyleSpec(style.spanStyle, defaultStyle.merge(paragraphStyle));
            List spanStyles = paragraphText.a;
            if (spanStyles == null) {
                spanStyles = EmptyList.INSTANCE;
            }
            // queue holds the placeholder list passed to this constructor.
            List placeholders = (List) this.queue;
            ArrayList paragraphPlaceholders = new ArrayList(placeholders.size());
            int placeholderCount = placeholders.size();
            for (int j = 0; j < placeholderCount; j++) {
                StyleRange placeholder = (StyleRange) placeholders.get(j);
                int placeholderStart = placeholder.start;
                int placeholderEnd = placeholder.end;
                // A placeholder touching this paragraph must lie wholly inside it; otherwise
                // illegalArgument is called.
                if (AnnotatedStrings.intersects(start, end, placeholderStart, placeholderEnd)) {
                    if (start > placeholderStart || placeholderEnd > end) {
                        ErrorHandler.illegalArgument("placeholder can not overlap with paragraph.");
                    }
                    // Offsets become paragraph-relative: paragraph [5,12) with placeholder [7,8)
                    // gives [2,3).
                    paragraphPlaceholders.add(new StyleRange(placeholder.item, placeholderStart - start, placeholderEnd - start));
                }
            }
            ParagraphMeasure measure = new ParagraphMeasure(text, paragraphTextStyle, spanStyles, paragraphPlaceholders, fontResolver, density);
            paragraphs.add(new ParagraphMeasureRange(measure, start, end));
        }
        // hasVisibleSpans reads this list.
        this.state = paragraphs;
    }

    /**
     * Kind 12 view binding; the second ConstraintLayout and the ModelProvider are not stored, and
     * getRoot falls to its default branch and returns the ConstraintLayout in source.
     */
    public ItemDelegateConfig(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ModelProvider modelProvider, SaveIcon saveIcon, DocumentHeader documentHeader, TextView textView, TextView textView2) {
        this.kind = 12;
        this.source = constraintLayout;
        this.holder = saveIcon;
        this.state = documentHeader;
        this.queue = textView;
        this.separator = textView2;
    }

    /**
     * Used for kinds with no dedicated constructor; the caller must pass slot values of the types
     * the methods for that kind cast to, such as an OptionsToolbar in source for kind 7 in
     * getRoot.
     */
    public ItemDelegateConfig(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i) {
        this.kind = i;
        this.source = obj;
        this.queue = obj2;
        this.separator = obj3;
        this.holder = obj4;
        this.state = obj5;
    }

    /**
     * Kind 10; bind passes the same CardView as both source and state.
     */
    public ItemDelegateConfig(CardView cardView, CardView cardView2, TextView textView, TextView textView2, TextView textView3) {
        this.kind = 10;
        this.source = cardView;
        this.state = cardView2;
        this.queue = textView;
        this.separator = textView2;
        this.holder = textView3;
    }

    /**
     * Kind 11: source is a copy of the initial values, while separator and holder map the same
     * keys to flows that set() updates; getClass throws on a null map.
     */
    public ItemDelegateConfig(Map map) {
        this.kind = 11;
        map.getClass();
        this.source = new LinkedHashMap(map);
        this.queue = new LinkedHashMap();
        this.separator = new LinkedHashMap();
        this.holder = new LinkedHashMap();
        // StateSaver receives this instance.
        this.state = new StateSaver(5, this);
    }

    /**
     * Only kind is set; every slot stays null until the caller fills it.
     */
    public ItemDelegateConfig(int i) {
        this.kind = i;
    }

    /**
     * Kind 20: client and options must be non-null, and whether hashMap is non-empty is passed to
     * AnalyticsUtil.checkArgument; holder starts at InitialState.DEFAULT and source is an empty
     * ConcurrentHashMap.
     */
    public ItemDelegateConfig(SourceClient client, SourceOptions options, HashMap hashMap) {
        this.kind = 20;
        this.source = new ConcurrentHashMap();
        client.getClass();
        this.queue = client;
        options.getClass();
        this.separator = options;
        this.state = hashMap;
        AnalyticsUtil.checkArgument(!hashMap.isEmpty());
        this.holder = InitialState.DEFAULT;
    }

    /**
     * Kind 19: the three functions supply the store, factory and extras that getValue uses, and
     * state caches the created model.
     */
    public ItemDelegateConfig(ModelClass modelClass, Function0 function0, Function0 function02, Function0 function03) {
        this.kind = 19;
        modelClass.getClass();
        this.source = modelClass;
        this.queue = function0;
        this.separator = function02;
        this.holder = function03;
    }

    /**
     * Kind 17: gathers every event time in the tree into a TreeSet, so the long[] in queue is
     * sorted ascending with no duplicates, which findIndexAt's binary search and getSampleTime
     * rely on.
     */
    public ItemDelegateConfig(TimedNode root, HashMap styles, HashMap regions, HashMap images) {
        this.kind = 17;
        this.source = root;
        this.holder = regions;
        this.state = images;
        // Styles are wrapped so getCuesAt cannot change the caller's map through this view.
        this.separator = Collections.unmodifiableMap(styles);
        TreeSet treeSet = new TreeSet();
        root.collectEventTimes(treeSet, false);
        long[] times = new long[treeSet.size()];
        Iterator it = treeSet.iterator();
        int index = 0;
        while (it.hasNext()) {
            times[index] = ((Long) it.next()).longValue();
            index++;
        }
        this.queue = times;
    }

    /**
     * Kind 8: queue gets 32 random bytes as Base64 text, and holder gets the Base64 SHA-256 digest
     * of that text's ASCII bytes, so the two always belong together.
     */
    public ItemDelegateConfig(AuthClient authClient, String str, Map map) {
        this.kind = 8;
        this.source = authClient;
        this.separator = str;
        SecureRandom secureRandom = new SecureRandom();
        byte[] bArr = new byte[32];
        secureRandom.nextBytes(bArr);
        String encodeToString = Base64.encodeToString(bArr, 11);
        this.queue = encodeToString;
        byte[] bytes = encodeToString.getBytes(StandardCharsets.US_ASCII);
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(bytes, 0, bytes.length);
            this.holder = Base64.encodeToString(messageDigest.digest(), 11);
            this.state = map;
        } catch (NoSuchAlgorithmException e) {
            FS.log_e("z7", "Failed to get SHA-256 signature", e);
            // Without SHA-256 the error is logged and Assertions.fail is called, followed by throw
            // null, so no instance is returned without a digest.
            Assertions.fail("Failed to get SHA-256 signature", e);
            throw null;
        }
    }

    /**
     * Kind 18: statusSource must be non-null; the error code and message may be null, and toString
     * leaves them out.
     */
    public ItemDelegateConfig(TimeMark timeMark, StatusSource statusSource, StatusCode statusCode, Integer num, String str) {
        this.kind = 18;
        statusSource.getClass();
        this.source = timeMark;
        this.queue = statusSource;
        this.separator = statusCode;
        this.holder = num;
        this.state = str;
    }

    /**
     * Binds the dictionary card: i tracks the id being looked up, so the log names the first view
     * not found, and null is returned instead of a partial binding.
     */
    public static ItemDelegateConfig bind(View view) {
        int i = R.id.dictionaryDefinition;
        CardView cardView = (CardView) view;
        TextView textView = (TextView) ViewFinder.findById(R.id.dictionaryDefinition, view);
        if (textView != null) {
            i = R.id.dictionaryPronunciation;
            TextView textView2 = (TextView) ViewFinder.findById(R.id.dictionaryPronunciation, view);
            if (textView2 != null) {
                i = R.id.dictionaryWord;
                TextView textView3 = (TextView) ViewFinder.findById(R.id.dictionaryWord, view);
                if (textView3 != null) {
                    return new ItemDelegateConfig(cardView, cardView, textView, textView2, textView3);
                }
            }
        }
        LogHelper.error("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }

    /**
     * Rebuilds the in-memory queue from the stored string while holding the deque's lock, so
     * readers locking on the same deque never see a half-filled queue.
     */
    public static ItemDelegateConfig fromPreferences(SharedPreferences sharedPreferences, ScheduledThreadPoolExecutor scheduledThreadPoolExecutor) {
        ItemDelegateConfig itemDelegateConfig = new ItemDelegateConfig(sharedPreferences, scheduledThreadPoolExecutor);
        synchronized ((ArrayDeque) itemDelegateConfig.holder) {
            ((ArrayDeque) itemDelegateConfig.holder).clear();
            String string = ((SharedPreferences) itemDelegateConfig.source).getString((String) itemDelegateConfig.queue, "");
            // A stored value without the separator loads nothing, so one item with no trailing
            // delimiter is skipped; a stored "a,b," splits with limit -1 into "a", "b" and "", and
            // the empty part is dropped, giving [a, b].
            if (!TextUtils.isEmpty(string) && string.contains((String) itemDelegateConfig.separator)) {
                String[] split = string.split((String) itemDelegateConfig.separator, -1);
                if (split.length == 0) {
                    FS.log_e("FirebaseMessaging", "Corrupted queue. Please check the queue contents and item separator provided");
                }
                int length = split.length;
                for (int i = 0; i < length; i++) {
                    if (!TextUtils.isEmpty(split[i])) {
                        ((ArrayDeque) itemDelegateConfig.holder).add(split[i]);
                    }
                }
            }
        }
        return itemDelegateConfig;
    }

    /**
     * Replaces the list in queue with the bookmark annotations on page i; toggleBookmark uses that
     * list to choose between creating and deleting.
     */
    public final void setPageBookmarks(int i, List list) {
        ArrayList arrayList = (ArrayList) this.queue;
        arrayList.clear();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            DocAnnotation annotation = (DocAnnotation) it.next();
            if (annotation.type == AnnotationType.BOOKMARK && annotation.page == i) {
                arrayList.add(annotation);
            }
        }
    }

    /**
     * Stores the value under the key in source, then pushes it to any flow registered for that key
     * in separator or holder; a null key throws before anything is stored.
     */
    public final void set(Object obj, String str) {
        str.getClass();
        ((LinkedHashMap) this.source).put(str, obj);
        FlowHolder flow = (FlowHolder) ((LinkedHashMap) this.separator).get(str);
        if (flow != null) {
            ((HelpUri) flow).setValue(obj);
        }
        FlowHolder flow2 = (FlowHolder) ((LinkedHashMap) this.holder).get(str);
        if (flow2 != null) {
            ((HelpUri) flow2).setValue(obj);
        }
    }

    /**
     * Builds an event from the transport name in queue, the transformer in holder and the encoding
     * in separator, and runs it on the runtime's scheduler; a null name or transformer only logs,
     * returns without scheduling, and never calls the callback.
     */
    public final void schedule(TransportEvent event, ScheduleCallback callback) {
        EventRuntime runtime = (EventRuntime) this.state;
        String str2 = (String) this.queue;
        if (str2 == null) {
            LogHelper.error("Null transportName");
            return;
        }
        PayloadTransformer transformer = (PayloadTransformer) this.holder;
        if (transformer == null) {
            LogHelper.error("Null transformer");
        } else {
            PayloadEncoding encoding = (PayloadEncoding) this.separator;
            EventScheduler scheduler = runtime.scheduler;
            // The context in source is copied with the event's priority.
            EventContext context = ((EventContext) this.source).withPriority(event.priority);
            EventBuilder builder = new EventBuilder(2);
            builder.metadata = new HashMap();
            // Both timestamps come from the runtime's clocks when the event is built, not when the
            // task later runs.
            builder.eventMillis = runtime.eventClock.getTime();
            builder.uptimeMillis = runtime.uptimeClock.getTime();
            builder.transportName = str2;
            builder.payload = new EncodedData(encoding, (byte[]) transformer.apply(event.payload));
            builder.code = null;
            ProductInfo productInfo = event.productInfo;
            // productId is set only when the event carries product info.
            if (productInfo != null) {
                builder.productId = productInfo.productId;
            }
            InternalEvent internalEvent = builder.build();
            scheduler.executor.execute(new ScheduleTask(scheduler, context, callback, internalEvent, 0));
        }
    }

    /**
     * queue's owner must be a PDFViewFragment; the chapters fragment, if present, gets the
     * annotation before the ViewerTask with code 5 is run.
     */
    public final void notifyAnnotationAdded(DocAnnotation annotation) {
        DocumentViewFragment documentViewFragment = (PDFViewFragment) ((CodedStream) this.queue).owner;
        if (documentViewFragment.findChaptersFragment() != null) {
            documentViewFragment.findChaptersFragment().addAnnotation(annotation);
        }
        ScheduledRunner.run(new ViewerTask(5, this, annotation), null);
    }

    @Override
    public final boolean hasVisibleSpans() {
        // true as soon as any paragraph's measure reports visible spans; with no paragraphs it is
        // false.
        ArrayList arrayList = (ArrayList) this.state;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            if (((ParagraphMeasureRange) arrayList.get(i)).intrinsics.hasVisibleSpans()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final float getMaxIntrinsicWidth() {
        // The first call computes the width through WidthCalculator; later calls return the stored
        // value.
        return ((Number) ((Lazy2) this.holder).getValue()).floatValue();
    }

    @Override
    public final int findIndexAt(long j) {
        long[] jArr = (long[]) this.queue;
        // An index at or past the end of the time array is reported as -1.
        int index = MediaUtil.binarySearchCeil(jArr, j, false);
        return index < jArr.length ? index : -1;
    }

    @Override
    public final float getMinIntrinsicWidth() {
        return ((Number) ((Lazy2) this.separator).getValue()).floatValue();
    }

    /**
     * Builds the cues active at time j: image cues first, then one text cue per region in TreeMap
     * key order.
     */
    @Override
    public final List getCuesAt(long j) {
        TimedNode root = (TimedNode) this.source;
        Map styles = (Map) this.separator;
        HashMap regions = (HashMap) this.holder;
        HashMap images = (HashMap) this.state;
        ArrayList imageEntries = new ArrayList();
        root.collectImages(j, root.regionId, imageEntries);
        TreeMap regionTexts = new TreeMap();
        root.collectTexts(j, false, root.regionId, regionTexts);
        root.applyStyles(j, styles, regions, root.regionId, regionTexts);
        ArrayList cues = new ArrayList();
        Iterator it = imageEntries.iterator();
        while (it.hasNext()) {
            Pair pair = (Pair) it.next();
            // Image entries whose id has no Base64 data in images are skipped; their region must
            // exist, or getClass throws.
            String str = (String) images.get(pair.second);
            if (str != null) {
                byte[] decode = Base64.decode(str, 0);
                Bitmap decodeByteArray = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                TimedRegion region = (TimedRegion) regions.get(pair.first);
                region.getClass();
                float position = region.position;
                float line = region.line;
                int lineAnchor = region.lineAnchor;
                cues.add(new TextCue(null, null, null, decodeByteArray, line, 0, lineAnchor, position, 0, Integer.MIN_VALUE, -3.4028235E38f, region.width, region.height, false, -16777216, region.verticalType, 0.0f, 0));
            }
        }
        Iterator it2 = regionTexts.entrySet().iterator();
        while (it2.hasNext()) {
            Map.Entry entry = (Map.Entry) it2.next();
            TimedRegion region = (TimedRegion) regions.get(entry.getKey());
            region.getClass();
            CueBuilder cueBuilder = (CueBuilder) entry.getValue();
            CharSequence cueText = cueBuilder.text;
            cueText.getClass();
            SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) cueText;
            // Text marked as deleted is removed before spacing is normalized, so its spaces are
            // not kept.
            for (DeletedSpan deletedSpan : spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), DeletedSpan.class)) {
                spannableStringBuilder.replace(spannableStringBuilder.getSpanStart(deletedSpan), spannableStringBuilder.getSpanEnd(deletedSpan), "");
            }
            // collapse runs of spaces into a single space
            for (int i = 0; i < spannableStringBuilder.length(); i++) {
                if (spannableStringBuilder.charAt(i) == ' ') {
                    int runStart = i + 1;
                    int runEnd = runStart;
                    while (runEnd < spannableStringBuilder.length() && spannableStringBuilder.charAt(runEnd) == ' ') {
                        runEnd++;
                    }
                    int extraSpaces = runEnd - runStart;
                    if (extraSpaces > 0) {
                        // For "a   b", i is 1, runStart 2, runEnd 4, extraSpaces 2, and deleting
                        // [1,3) leaves "a b".
                        spannableStringBuilder.delete(i, extraSpaces + i);
                    }
                }
            }
            // After collapsing, each remaining run is one space, so each step below removes at
            // most one character; " a \n b " becomes "a\nb" by the end.
            if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(0) == ' ') {
                spannableStringBuilder.delete(0, 1);
            }
            // Removes a space right after a newline.
            for (int i = 0; i < spannableStringBuilder.length() - 1; i++) {
                if (spannableStringBuilder.charAt(i) == '\n') {
                    int next = i + 1;
                    if (spannableStringBuilder.charAt(next) == ' ') {
                        spannableStringBuilder.delete(next, i + 2);
                    }
                }
            }
            // Removes one trailing space.
            if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(spannableStringBuilder.length() - 1) == ' ') {
                spannableStringBuilder.delete(spannableStringBuilder.length() - 1, spannableStringBuilder.length());
            }
            // Removes a space right before a newline.
            for (int i = 0; i < spannableStringBuilder.length() - 1; i++) {
                if (spannableStringBuilder.charAt(i) == ' ') {
                    int next = i + 1;
                    if (spannableStringBuilder.charAt(next) == '\n') {
                        spannableStringBuilder.delete(i, next);
                    }
                }
            }
            // Only a single trailing newline is removed.
            if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(spannableStringBuilder.length() - 1) == '\n') {
                spannableStringBuilder.delete(spannableStringBuilder.length() - 1, spannableStringBuilder.length());
            }
            // Line, position, size, text size and vertical type all come from the cue's region.
            float line = region.line;
            int lineType = region.lineType;
            cueBuilder.line = line;
            cueBuilder.lineType = lineType;
            cueBuilder.lineAnchor = region.lineAnchor;
            cueBuilder.position = region.position;
            cueBuilder.size = region.width;
            float textSize = region.textSize;
            int textSizeType = region.textSizeType;
            cueBuilder.textSize = textSize;
            cueBuilder.textSizeType = textSizeType;
            cueBuilder.verticalType = region.verticalType;
            cues.add(cueBuilder.build());
        }
        return cues;
    }

    @Override
    public final Object getValue() {
        // state caches the model, so the suppliers are invoked only until the first successful
        // creation.
        ViewModelInstance model = (ViewModelInstance) this.state;
        if (model != null) {
            return model;
        }
        ViewModelStore store = (ViewModelStore) ((Function0) this.queue).invoke();
        ModelFactory factory = (ModelFactory) ((Function0) this.separator).invoke();
        ModelExtras extras = (ModelExtras) ((Function0) this.holder).invoke();
        store.getClass();
        factory.getClass();
        extras.getClass();
        ModelProvider provider = new ModelProvider(store, factory, extras);
        ModelClass modelClass = (ModelClass) this.source;
        modelClass.getClass();
        String name = modelClass.getQualifiedName();
        if (name != null) {
            // The key joins a fixed prefix with the class's qualified name, so each model class
            // gets one instance per store.
            return this.state = provider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(name));
        }
        // Local and anonymous classes have no qualified name, so no key can be built for them.
        ErrorReporter2.fail("Local and anonymous classes can not be ViewModels");
        return null;
    }

    @Override
    public final View getRoot() {
        // Kinds not listed, such as 12, fall to the default branch and need a ConstraintLayout in
        // source.
        switch (this.kind) {
            case 0:
                return (ConstraintLayout) this.source;
            case 1:
                return (LinearLayout) this.source;
            case 2:
                return (LinearLayout) this.source;
            case 3:
                return (ConstraintLayout) this.source;
            case 7:
                return (OptionsToolbar) this.source;
            case 10:
                return (CardView) this.source;
            default:
                return (ConstraintLayout) this.source;
        }
    }

    /**
     * Creates a bookmark when the page has none in queue; otherwise deletes all of them, and in
     * both cases records a tap event.
     */
    public final void toggleBookmark(String str, int i, String str2, boolean z, int i2) {
        ArrayList arrayList = (ArrayList) this.queue;
        boolean isEmpty = arrayList.isEmpty();
        if (isEmpty) {
            ScheduledRunner.run(new CreateBookmarkTask(this, i, i2), null);
        } else {
            // When deleting, the page reported is taken from the first existing bookmark rather
            // than the argument.
            i2 = ((DocAnnotation) arrayList.get(0)).page;
            // The copy is taken because the list is cleared next and the removed items must still
            // reach the delete task and the fragment.
            ArrayList removed = new ArrayList(arrayList);
            arrayList.removeAll(removed);
            ScheduledRunner.run(new ViewerTask(6, this, removed), null);
            // holder must be the PDFViewFragment whose annotations, note count and bookmark icon
            // are updated here.
            DocumentViewFragment documentViewFragment = (PDFViewFragment) this.holder;
            ArrayList annotations = documentViewFragment.annotations;
            annotations.removeAll(removed);
            documentViewFragment.updateNoteCount(annotations.size());
            documentViewFragment.updateBookmarkIcon();
        }
        // Tap event: type is create or delete, location is book when z is true and hud when it is
        // false, and numbers are sent as strings.
        HashMap params = AnalyticsParamMaps.of("type", isEmpty ? "create" : "delete", "location", z ? "book" : "hud", "document_id", String.valueOf(i), "doc_type", str, "reader_type", str2, "page_num", String.valueOf(i2), "reader_version", "1.0");
        EventChannel channel = EventChannels.DEFAULT;
        Analytics.track("BOOKMARK_TAPPED", params);
    }

    @Override
    public final long getSampleTime(int i) {
        // Times are in ascending order, as set by the timed-tree constructor.
        return ((long[]) this.queue)[i];
    }

    @Override
    public final int size() {
        return ((long[]) this.queue).length;
    }

    @Override
    public final void request(long j) {
        // Non-positive requests are ignored entirely.
        if (j > 0) {
            StackTraceHolder.add((AtomicLong) this.source, j);
            ((Upstream) this.queue).request(j);
            // compareAndSet lets only one request move the flag from true to false, so the pending
            // task in state is enqueued once even if requests race.
            if (((AtomicBoolean) this.separator).compareAndSet(true, false)) {
                ((TaskQueue) this.holder).enqueue((PendingTask) this.state);
            }
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            // Example: "since " + mark + " " + code, then " error 5" when holder is 5 and ": msg"
            // when state is "msg"; null parts are left out.
            case 18: {
                String str = (String) this.state;
                StringBuilder sb = new StringBuilder("since ").append((TimeMark) this.source).append(' ').append((StatusCode) this.separator);
                Integer num = (Integer) this.holder;
                return sb.append(num != null ? " error " + num.intValue() : "").append(str != null ? ": ".concat(str) : "").toString();
            }
            default:
                return super.toString();
        }
    }
}
