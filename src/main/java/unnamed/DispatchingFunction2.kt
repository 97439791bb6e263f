/*
 * Bundles many unrelated callbacks into one Function1: a constructor stores up to three captured
 * values and a caseId, and invoke picks the body by that id, casts the captures and its argument
 * to the types that body expects, and runs it. Ids 0 through 28 each have their own body, and any
 * other id runs the edit-command body at the end. Case 25 hands its argument to loadAnnotations,
 * which reads annotation rows through a prepared SQL statement. The bodies cover lifecycle and
 * effect registration, document and collection loading, layout placement, text drawing and menus,
 * scrolling and flings, and channel shutdown. Three secondary constructors fix the caseId and all
 * of them fix the slot order, so a value placed in the wrong slot only shows up as a
 * ClassCastException when invoke runs.
 */
package unnamed

import android.app.RemoteAction
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.textclassifier.TextClassification

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.solvirel.api.models.Document
import com.solvirel.api.models.legacy.AudiobookChapterLegacy
import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.app.bookpage.BookPageActivity
import com.solvirel.app.bookpage.BookPageFragment
import com.solvirel.dataia.room.model.Annotation
import com.solvirel.dataia.room.model.AnnotationType

import component.Button

import dagger.Lazy

import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.CancellationException

import kotlin.coroutines.EmptyCoroutineContext

/**
 * A single [Function1] whose body is selected by [caseId]; the three captures hold the values that body works on.
 */
@Suppress("UNCHECKED_CAST")
class DispatchingFunction2(
    @JvmField val capture0: Any?,
    @JvmField val capture1: Any?,
    @JvmField val capture2: Any?,
    @JvmField val caseId: Int
) : Function1<Any?, Any?> {

    /**
     * Moves the key into capture1 and capture2 into the third slot, which is the order the primary
     * constructor and every case body read; the caseId is passed through unchanged.
     */
    constructor(capture0: Any?, capture2: Any?, key: StateKey, caseId: Int) : this(capture0, key, capture2, caseId)

    /**
     * Fixes caseId to 4 and puts valueState in capture0 and onValueChange in capture1, matching
     * the reads in case 4, where capture1 is the callback and capture0 receives the full value.
     */
    constructor(onValueChange: Function1<*, *>, valueState: MutableValue, textState: MutableValue) :
        this(valueState, onValueChange, textState, 4)

    /**
     * Fixes caseId to 9 and stores node, job and scroll scope in the three slots in the order case
     * 9 casts them back.
     */
    constructor(node: ScrollingNode, session: ScrollSession, job: CancellableTask, scrollScope: ScrollScopeHolder) :
        this(node, job, scrollScope, 9)

    /**
     * Fixes caseId to 11 and stores the previous-value box, the consumer and the velocity box in
     * the order case 11 reads them.
     */
    constructor(previous: FloatBox, consumer: ScrollConsumer, velocity: FloatBox, flingSpec: FlingSpec) :
        this(previous, consumer, velocity, 11)

    /**
     * The result type depends on the branch: most return Unit, cases 7, 8 and 24 can return null,
     * and effect-style cases return a disposer object the caller keeps. A cast fails at this
     * point, not at construction, if the captures do not match the caseId.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseId) {
            0 -> {
                // Each lifecycle case (0, 17, 23) follows the same order: build an observer, add
                // it to the owner's lifecycle, and return an object that holds both the owner and
                // the observer.
                val owner = capture0 as LifecycleHolder
                val onEvent = capture1 as Function1<*, *>
                val onDispose = capture2 as Function0<*>
                val scope = p1 as EffectScope
                // The observer wraps onEvent, so lifecycle events reach the caller's callback for
                // as long as the observer stays registered.
                val observer = LifecycleEventCallback(0, onEvent)
                owner.lifecycle.addObserver(observer)
                // The returned DisposeAction carries onDispose together with the owner and
                // observer, the pieces needed to undo the registration above.
                return DisposeAction(onDispose, owner, observer, 0)
            }
            1 -> {
                // Case 1 takes the result of a local document lookup, works out which requested
                // ids are still missing, and asks the API for those in batches; capture0 is the
                // set of ids the caller asked for.
                val requestedIds = capture0 as HashSet<Int>
                val repository = capture1 as AnnotationsRepository
                val callback = capture2 as ResultCallback
                val result = p1 as LoadResult
                when (result) {
                    is LoadSuccess -> {
                        val docs = result.value as List<Document>
                        // An audiobook whose chapter array is null or empty counts as not found,
                        // so its id stays in the missing set and is fetched again; documents that
                        // are not audiobooks always count as found.
                        val docsWithContent = docs.filterNot { doc ->
                            if (doc.getAudiobook() != null) {
                                val chapters: Array<AudiobookChapterLegacy>? = doc.getAudiobook().getChapters()
                                chapters == null || chapters.isEmpty()
                            } else {
                                false
                            }
                        }
                        // Example: requested {1, 2, 3}, and the database returns doc 1 and an
                        // audiobook doc 2 with no chapters. foundIds is [1] and missingIds is {2,
                        // 3}.
                        val foundIds = docsWithContent.map { doc -> doc.getServerId() }
                        val missingIds = requestedIds.subtract(foundIds)
                        // allDocs still contains every document from the database, including those
                        // filtered out above, and the same list instance is handed to every
                        // response handler below.
                        val allDocs = if (docs.isEmpty()) ArrayList<Document>() else ArrayList(docs)
                        if (!missingIds.isEmpty()) {
                            LogHelper.verbose("AnnotationsRepository", "Couldn't find in database, docs with ids: $missingIds")
                            if (missingIds.isEmpty()) {
                                LogHelper.verbose("AnnotationsRepository", "Finished loading all docs")
                                callback.invoke(LoadSuccess(allDocs))
                            } else {
                                val provider: Lazy<*> = repository.batchedDocIdsProvider
                                provider.get() as BatchedDocIdsProvider
                                // Missing ids are sent in groups of at most 20 per request; for
                                // example, 45 missing ids produce three requests of 20, 20 and 5
                                // ids.
                                for (docIdsToRequest in missingIds.chunked(20)) {
                                    LogHelper.verbose("AnnotationsRepository", "Requesting info for docIds from the api: $docIdsToRequest")
                                    // Each batch gets its own handler, but all handlers share
                                    // allDocs and the caller's callback.
                                    val handler = DocsResponseHandler(4, allDocs, callback)
                                    val ids = docIdsToRequest.toIntArray()
                                    val request: BaseApiRequest = ApiRequest()
                                    val params = request.params
                                    // The id array is copied before it is stored in the request
                                    // parameters, so the parameter map does not share the array
                                    // built from this batch.
                                    params.put("document_ids", ids.copyOf())
                                    params.put("supports_html", "true")
                                    request.addParam(ApiRequest.FIELDS_PARAM, "extras")
                                    ApiCalls.call(request).enqueue(ApiCallback(0, handler))
                                }
                            }
                        } else {
                            // Reached when every requested id was found, so the callback receives
                            // the database result straight away with no network request.
                            LogHelper.verbose("AnnotationsRepository", "Finished loading all docs")
                            callback.invoke(LoadSuccess(allDocs))
                        }
                    }
                    is LoadFailure -> callback.invoke(result)
                }
                // A LoadFailure is forwarded to the callback unchanged; either branch returns Unit
                // to the caller of invoke.
                return Unit
            }
            2 -> {
                // Case 2 rebuilds the summary state from the source items and a header whose time
                // text is derived from the estimate's duration; the incoming state is only
                // type-checked and then replaced.
                val mapper = capture0 as SummaryMapper
                val source = capture1 as SummarySource
                val info = capture2 as TimeEstimateInfo
                p1 as SummaryState
                val items = mapper.mapItems(source.items)
                val resources: Resources = mapper.resources
                // Hours come from whole hours and minutes from the remainder below an hour; abs
                // makes a negative duration give positive parts. Example: 5,400,000 ms gives 1
                // hour and 30 minutes.
                val hours = Math.abs(info.durationMillis / 3600000L)
                val minutes = Math.abs(info.durationMillis / 60000L % 60L)
                // A zero part gets an empty string instead of a plural, so a 45-minute estimate
                // shows only the minutes text.
                val hoursText = if (hours > 0L) {
                    resources.getQuantityString(com.solvirel.app.reader0.docs.R.plurals.estimated_time_hours,
                            hours.toInt(), hours.toInt())
                } else {
                    ""
                }
                val minutesText = if (minutes > 0L) {
                    resources.getQuantityString(com.solvirel.app.reader0.docs.R.plurals.estimated_time_minutes,
                            minutes.toInt(), minutes.toInt())
                } else {
                    ""
                }
                // The space separator is added only when there is an hours part; when both parts
                // are zero the time string is empty.
                val timeString = if (hoursText.length > 0) "$hoursText $minutesText" else minutesText
                val header = SummaryHeader(info.title, info.subtitle, timeString, info.tag)
                return SummaryState(items, header)
            }
            3 -> {
                // Case 3 places a badge over the corner of an anchor: the anchor goes at the
                // origin, and the badge is pushed up and to the right relative to it.
                val badge = capture0 as MeasuredItem
                val density: DensityScope = capture1 as MeasureScopeImpl
                val anchor = capture2 as MeasuredItem
                val placement = p1 as PlacementContext
                // A badge wider than the small size (in pixels at the current density) is treated
                // as wide and gets larger offsets, 12 and 14 instead of 6 and 6, before they are
                // converted to pixels.
                val isWide = badge.width > density.roundToPx(BadgeMetrics.smallSize)
                val xPadding = if (isWide) 12.0f else 6.0f
                val yPadding = if (isWide) 14.0f else 6.0f
                PlacementContext.place(placement, anchor, 0, 0)
                // x is the smaller of the anchor width minus the horizontal padding and the right
                // alignment line minus the badge width. Example at a density of 2 with a narrow
                // badge: padding 6 becomes 12 px, so a 48 px anchor gives 36 unless the right-line
                // term is smaller.
                val x = Math.min(anchor.width - density.roundToPx(xPadding),
                        placement.alignmentLinePosition(BoundaryLines.right, Float.POSITIVE_INFINITY).toInt() - badge.width)
                // Starting from minus the badge height puts the badge's bottom edge on the
                // anchor's top edge; the vertical padding then moves it back down.
                val top = -badge.height
                // y is the larger of padding-plus-top and the top alignment line. Example: a 16 px
                // badge with 12 px padding gives -4, so the badge sits 4 px above the anchor
                // unless the top line lies lower.
                PlacementContext.place(placement, badge, x,
                        Math.max(density.roundToPx(yPadding) + top,
                                placement.alignmentLinePosition(BoundaryLines.top, Float.NEGATIVE_INFINITY).toInt()))
                return Unit
            }
            4 -> {
                // Case 4 handles a text field change: it keeps the full value, keeps the plain
                // text separately, and notifies only when the text itself changed.
                val onValueGathered = capture1 as Function1<Any?, Any?>
                val prevState = capture0 as MutableValue
                val state = capture2 as MutableValue
                val value = p1 as TextInputValue
                // The full value, including selection, is always stored, even when the text is
                // unchanged.
                prevState.value = value
                // This compares against the text stored by the previous call, so the check has to
                // run before state is overwritten on the next line but one.
                val unchanged = (state.value as String?) == value.annotatedString.text
                val text: AnnotatedString = value.annotatedString
                state.value = text.text
                // A change in selection or composition alone leaves the text equal and does not
                // call onValueGathered.
                if (!unchanged) {
                    onValueGathered.invoke(text.text)
                }
                return Unit
            }
            5 -> {
                // Case 5 adds one labelled semantics action to the receiver; running it goes
                // through a ScopedAction built from the task scope and the target.
                val label = capture0 as String
                val scope = capture1 as TaskScope
                val target = capture2 as ActionTarget
                val receiver = p1 as SemanticsReceiver
                val action = ScopedAction(10, scope, target)
                // The label from capture0 is attached to the action so the action is exposed under
                // that text for the key c.
                receiver.set(SemanticsActions.c, LabeledAction(label, action))
                return Unit
            }
            6 -> {
                // Case 6 collects events from the source inside the given scope for as long as the
                // launched job runs; note that onEvent comes from capture1 and the source from
                // capture2.
                val scope = capture0 as TaskScope
                val source = capture2 as EventSource
                val onEvent = capture1 as Function1<*, *>
                p1 as EffectScope
                val job = Coroutines.launch(scope, null, null, CollectBlock(source, onEvent, null, 21), 3)
                // The returned JobDisposer holds the launched job, which ties the collection to
                // the effect's lifetime.
                return JobDisposer(5, job)
            }
            7 -> {
                // Case 7 runs after a collection has been created; capture1 decides whether docs
                // are added to it or the creation is just announced.
                val holder = capture0 as SharedHolder
                val docIdsToAddTo = capture1 as List<*>?
                val newListTitle = capture2 as String?
                val createdList = p1 as CollectionLegacy
                // With ids to add, only the add task runs; the toast and the change event below
                // are skipped on that path.
                if (docIdsToAddTo != null) {
                    BackgroundTasks.run(AddToCollectionTask(holder, createdList, docIdsToAddTo, 0), null)
                } else {
                    // Without ids, a background task handles the new collection, a toast shows the
                    // new title, and a CREATE event carrying the list's server id is posted on the
                    // default event bus.
                    BackgroundTasks.run(CollectionCreatedTask(1, holder, createdList), null)
                    Toaster.show(0, (holder.owner as Context).resources
                            .getString(com.solvirel.app.reader0.docs.R.string.created_list, newListTitle))
                    val eventBus = org.greenrobot.eventbus.EventBus.getDefault()
                    val serverId = createdList.serverId
                    eventBus.post(CollectionChangeEvent(serverId, CollectionChangeType.CREATE, null))
                }
                // The null result is all the caller receives; the work itself is done by the
                // background tasks.
                return null
            }
            8 -> {
                // Case 8 removes the given document ids from a collection, first from the stored
                // collection record and then from its individual item rows, waiting for each
                // storage call to finish.
                val holder = capture0 as SharedHolder
                val collection = capture1 as CollectionLegacy
                val docIds = capture2 as List<Int>
                p1 as TaskContext
                val store = holder.delegate as CollectionStore
                val serverId = collection.serverId
                val storeImpl = store as CollectionStoreImpl
                val query = CollectionQuery(storeImpl, serverId, null, 0)
                // Query variant 0 loads the stored collection by server id; the body waits for its
                // result before editing it.
                val stored = Coroutines.runBlocking(EmptyCoroutineContext, query) as CollectionLegacy
                // The doc ids are copied into a new mutable list, so the stored collection's own
                // list is not edited in place.
                val remainingIds = ArrayList<Int>()
                for (docId in stored.docIds) {
                    remainingIds.add(docId)
                }
                // removeAll drops every copy of each id and returns true only if something was
                // removed. Example: stored [5, 7, 5, 9] with docIds [5] becomes [7, 9] with count
                // 2.
                if (remainingIds.removeAll(docIds)) {
                    // Ids, count and update time are written together and the record is saved only
                    // when the list changed; the holder's flag is set only in that case.
                    stored.setDocIds(remainingIds)
                    stored.setDocumentCount(remainingIds.size)
                    stored.setUpdatedAt(Clock.currentTimestamp())
                    (holder.delegate as CollectionStoreImpl).save(stored)
                    holder.flag = true
                }
                val itemsStore = holder.delegate as CollectionStore
                val itemsServerId = collection.serverId
                val itemsStoreImpl = itemsStore as CollectionStoreImpl
                // Query variant 1 returns the collection's item rows, which are handled separately
                // from the id list above.
                val itemsQuery = CollectionQuery(itemsStoreImpl, itemsServerId, null, 1)
                for (item in Coroutines.runBlocking(EmptyCoroutineContext, itemsQuery) as List<CollectionItem>) {
                    // Each matching item is deleted with its own blocking call, so the number of
                    // calls grows with the number of matches.
                    if (docIds.contains(item.docId)) {
                        val deletingStore = holder.delegate as CollectionStoreImpl
                        Coroutines.runBlockingDefault(CollectionItemDeletion(deletingStore, item, null, 0))
                    }
                }
                return null
            }
            9 -> {
                // Case 9 feeds one scroll step of an animation into the node and cancels the
                // animation's job when the node takes less than the full step.
                val node = capture0 as ScrollingNode
                val job = capture1 as CancellableTask
                val scrollScope = capture2 as ScrollScopeHolder
                val delta = p1 as Float
                // The sign turns the animation delta into the node's scroll direction and, applied
                // again to the result, turns the consumed amount back, so consumed and delta can
                // be compared directly.
                val sign = if (node.reverseDirection) 1.0f else -1.0f
                val scaled = sign * delta
                val logic = node.scrollLogic
                val offset = logic.reverseIfNeeded(logic.toOffset(scaled))
                val target = scrollScope.logic
                // The offset goes through the scroll scope's dispatcher and the result is reversed
                // again if needed, so consumed is in the same axis and direction as delta.
                val consumed = logic.toFloat(logic.reverseIfNeeded(target.dispatchScroll(target.scrollSource, offset, 1))) * sign
                // Example: a step of 10 where only 6 is consumed cancels the job with the message
                // "(6.0 < 10.0)"; a step consumed in full leaves the animation running.
                if (Math.abs(consumed) < Math.abs(delta)) {
                    val message = "Scroll animation cancelled because scroll was not consumed ($consumed < $delta)"
                    val exception = CancellationException(message)
                    // initCause can be called only once on a Throwable, so this fixes the cause as
                    // null before the exception is handed to cancel.
                    exception.initCause(null)
                    job.cancel(exception)
                }
                return Unit
            }
            10 -> {
                // Case 10 draws a text field: one highlight layer, then the text itself, with a
                // clip while the text is drawn if it overflows.
                val state = capture0 as EditableTextState
                val value = capture1 as TextInputValue
                val offsetMapper = capture2 as OffsetMapper
                val scope = p1 as DrawScope
                val layoutHolder = state.layoutResult()
                // With no layout result nothing is drawn at all, not even the highlight.
                if (layoutHolder != null) {
                    val canvas: Canvas = scope.drawContext.canvas
                    val highlight = (state.highlightRange.value as TextRangeValue).packed
                    val secondaryHighlight = (state.secondaryHighlightRange.value as TextRangeValue).packed
                    val layout = layoutHolder.value
                    val input = layout.input
                    val paragraphs = layout.paragraphs
                    val paint = state.highlightPaint
                    val highlightColor = state.highlightColor
                    // Only one highlight is drawn, checked in order: primary highlight range,
                    // secondary highlight range, then the current selection. A non-empty primary
                    // range hides the other two.
                    if (!TextRangeValue.isCollapsed(highlight)) {
                        paint.setColor(highlightColor)
                        // Range ends are mapped through the offset mapper because the layout uses
                        // transformed offsets, not the raw text positions.
                        val start = offsetMapper.toTransformed(TextRangeValue.startOf(highlight))
                        val end = offsetMapper.toTransformed(TextRangeValue.endOf(highlight))
                        // A range that maps to an equal start and end, for example one that sits
                        // inside collapsed transformed text, draws nothing.
                        if (start != end) {
                            canvas.drawPath(layout.getPathForRange(start, end), paint)
                        }
                    } else if (!TextRangeValue.isCollapsed(secondaryHighlight)) {
                        val textColor = input.style.color()
                        // 16L marks an unspecified color, which falls back to the default one
                        val specifiedColor = if (textColor != 16L) ColorValue(textColor) else null
                        val baseColor = if (specifiedColor != null) specifiedColor.value else ColorValue.DEFAULT
                        // The secondary highlight uses the text color at one fifth of its alpha;
                        // an opaque color with alpha 1.0 becomes 0.2.
                        paint.setColor(ColorValue.withAlpha(ColorValue.alphaOf(baseColor) * 0.2f, baseColor))
                        val start = offsetMapper.toTransformed(TextRangeValue.startOf(secondaryHighlight))
                        val end = offsetMapper.toTransformed(TextRangeValue.endOf(secondaryHighlight))
                        if (start != end) {
                            canvas.drawPath(layout.getPathForRange(start, end), paint)
                        }
                    } else if (!TextRangeValue.isCollapsed(value.selection)) {
                        paint.setColor(highlightColor)
                        val selection = value.selection
                        val start = offsetMapper.toTransformed(TextRangeValue.startOf(selection))
                        val end = offsetMapper.toTransformed(TextRangeValue.endOf(selection))
                        if (start != end) {
                            canvas.drawPath(layout.getPathForRange(start, end), paint)
                        }
                    }
                    val layoutSize = layout.size
                    // The layout size packs the width in the upper 32 bits and the height in the
                    // lower 32 bits. A clip is needed when the paragraphs are wider or taller than
                    // that size or report overflow, unless the overflow mode is 3.
                    val needsClip = ((layoutSize shr 32).toInt() < paragraphs.width || paragraphs.didOverflow ||
                            (layoutSize and 0xffffffffL).toInt() < paragraphs.height) && input.overflow != 3
                    if (needsClip) {
                        // The clip rectangle starts at offset 0 and has the layout's width and
                        // height converted to floats and repacked as raw float bits in the same
                        // upper and lower halves.
                        val bounds: Rect = RectBuilder.fromOffsetAndSize(0L,
                                ((layoutSize shr 32).toInt().toFloat().toRawBits().toLong() shl 32) or
                                        ((layoutSize and 0xffffffffL).toInt().toFloat().toRawBits().toLong() and 0xffffffffL))
                        // save and clipRect here are paired with the restore in the finally block,
                        // which runs only under the same condition.
                        canvas.save()
                        canvas.clipRect(bounds)
                    }
                    val spanStyle = input.style.spanStyle
                    val decoration = spanStyle.decoration
                    val foreground = spanStyle.foreground
                    // A missing decoration, shadow or draw style falls back to NONE, NONE and fill
                    // respectively.
                    val textDecoration = decoration ?: TextDecorationValue.NONE
                    val shadow = spanStyle.shadow ?: ShadowValue.NONE
                    val drawStyle = spanStyle.drawStyle ?: FillStyle.INSTANCE
                    try {
                        val brush = foreground.brush()
                        val unspecified = UnspecifiedForeground.INSTANCE
                        // A foreground that provides a brush is painted with that brush; the alpha
                        // is used only when the foreground is not the unspecified one, and
                        // otherwise it is 1.
                        if (brush != null) {
                            ParagraphGroup.paintBrush(paragraphs, canvas, brush,
                                    if (foreground !== unspecified) foreground.alpha else 1.0f,
                                    shadow, textDecoration, drawStyle)
                        } else {
                            // Without a brush the text is painted with a single color, which is
                            // the default color when the foreground is unspecified.
                            val color = if (foreground !== unspecified) foreground.color() else ColorValue.DEFAULT
                            ParagraphGroup.paintColor(paragraphs, canvas, color, shadow, textDecoration, drawStyle)
                        }
                    } finally {
                        // Restoring in finally keeps the canvas state balanced even if painting
                        // throws.
                        if (needsClip) {
                            canvas.restore()
                        }
                    }
                }
                return Unit
            }
            11 -> {
                // Case 11 runs on each frame of a fling animation: it passes the movement since
                // the last frame to the consumer and records the current value and velocity.
                val previous = capture0 as FloatBox
                val consumer = capture1 as ScrollConsumer
                val velocity = capture2 as FloatBox
                val animation = p1 as AnimationScopeHandle
                // delta is the animation's current value minus the value stored on the previous
                // frame.
                val delta = (animation.valueState.value as Number).toFloat() - previous.value
                val consumed = consumer.consume(delta)
                // previous is updated after consume, so the next frame's delta is measured from
                // this frame's value.
                previous.value = (animation.valueState.value as Number).toFloat()
                // Velocity is converted from the animation's vector form back to a float with the
                // animation's converter.
                velocity.value = (animation.converter.fromVector.invoke(animation.velocityVector) as Number).toFloat()
                // Example: the value moves from 100 to 112 and the consumer takes 11; the
                // shortfall of 1 is over 0.5, so the animation is cancelled. A shortfall of 0.5 or
                // less is tolerated.
                if (Math.abs(delta - consumed) > 0.5f) {
                    animation.cancelAnimation()
                }
                return Unit
            }
            12 -> {
                // Case 12 turns the text menu entries into menu items, in list order; entries of
                // any other type are skipped.
                val menuItems = capture0 as TextMenuItems
                val context = capture1 as Context?
                val menuState = capture2 as TextMenuState
                val builder = p1 as MenuScope
                val items = menuItems.items
                val size = items.size
                // An index loop over the items list, with the size read once before the loop.
                for (i in 0 until size) {
                    val item = items[i] as TextMenuEntry
                    // Custom actions get an icon only when their icon resource id is non-zero; a
                    // click runs a ScopedAction tied to the menu state.
                    if (item is TextMenuAction) {
                        MenuScope.addItem(builder, MenuLabel(11, item),
                                if (item.iconRes == 0) null
                                else composableLambdaInstance(-1930700965, true, IconContent(1, item)),
                                ScopedAction(24, item, menuState), 6)
                    } else if (item is ClassifierMenuAction) {
                        // Classifier items appear only on API 28 and above and only when a context
                        // is available; otherwise they are dropped without a placeholder.
                        if (Build.VERSION.SDK_INT >= 28) {
                            if (context != null) {
                                val index = item.actionIndex
                                val classification: TextClassification = item.classification
                                // A negative index means the classification itself is the item:
                                // its own label and icon are used, and a click goes through the
                                // context.
                                if (index < 0) {
                                    val label = ClassificationLabel(18, classification)
                                    val icon: Drawable? = classification.icon
                                    MenuScope.addItem(builder, label,
                                            if (icon != null) composableLambdaInstance(-1123224187, true, IconContent(3, icon))
                                            else null,
                                            ClassificationClick(23, context, classification), 6)
                                } else {
                                    // A non-negative index picks one of the classification's
                                    // remote actions, so it has to be inside the bounds of that
                                    // actions list.
                                    val action: RemoteAction = classification.actions[index]
                                    // The first action always shows an icon; later actions show
                                    // one only when the action asks for it.
                                    val isPrimary = index == 0
                                    MenuScope.addItem(builder, ClassificationLabel(19, action),
                                            if (!isPrimary && !action.shouldShowIcon()) null
                                            else composableLambdaInstance(-1261173016, true, IconContent(4, action)),
                                            RemoteActionClick(9, action), 6)
                                }
                            }
                        }
                    } else if (item is TextMenuDivider) {
                        // A divider adds the shared divider component directly to the builder's
                        // entries instead of going through addItem.
                        builder.entries.add(MenuComponents.divider)
                    }
                }
                return Unit
            }
            13 -> {
                // Case 13 places a swipeable child at the state's offset along the node's
                // orientation.
                val measureScope: LookaheadAware = capture0 as MeasureScopeImpl
                val node = capture1 as SwipeableNode
                val placeable = capture2 as MeasuredItem
                val placement = p1 as PlacementContext
                // During lookahead the child is placed where the target value's anchor sits, which
                // is its final resting position; otherwise it is placed at the current offset,
                // which requireOffset expects to be available.
                val lookingAhead = measureScope.isLookingAhead
                val swipeState = node.state
                val offset = if (lookingAhead) {
                    swipeState.anchors().positionOf((node.state.targetValue as StateCell).value)
                } else {
                    swipeState.requireOffset()
                }
                val orientation = node.orientation
                // Only the axis matching the orientation gets the offset; the other coordinate
                // stays 0.
                val x = if (orientation == DragOrientation.Horizontal) offset else 0.0f
                val y = if (orientation != DragOrientation.Vertical) 0.0f else offset
                // The flag is set only around this one placeAt call and cleared right after, so
                // other placements in the same pass are not affected.
                placement.motionFramePlacement = true
                // Coordinates are rounded to whole pixels; for example 12.6 becomes 13.
                placement.placeAt(placeable, Rounding.roundToInt(x), Rounding.roundToInt(y), 0.0f)
                placement.motionFramePlacement = false
                return Unit
            }
            14 -> {
                // Case 14 is the anchored version of case 13 and adds mirroring for right-to-left
                // layouts.
                val measureScope: LookaheadAware = capture0 as MeasureScopeImpl
                val node = capture1 as AnchoredNode
                val placeable = capture2 as MeasuredItem
                val placement = p1 as PlacementContext
                val lookingAhead = measureScope.isLookingAhead
                val anchoredState = node.state
                val offset = if (lookingAhead) {
                    anchoredState.anchors().positionOf((node.state.targetValue as StateCell).value)
                } else {
                    anchoredState.requireOffset()
                }
                // horizontal offsets are mirrored in right-to-left layouts
                val direction = if (NodeUtils.requireLayoutNode(node).layoutDirection == LayoutDir.Rtl &&
                        node.orientation == DragOrientation.Horizontal) -1.0f else 1.0f
                val orientation = node.orientation
                // Example: an offset of 40 in a horizontal right-to-left node places the child at
                // x = -40; vertical nodes never get mirrored.
                val x = if (orientation == DragOrientation.Horizontal) direction * offset else 0.0f
                val y = if (orientation != DragOrientation.Vertical) 0.0f else offset
                // As in case 13, the flag covers only this placeAt call.
                placement.motionFramePlacement = true
                placement.placeAt(placeable, Rounding.roundToInt(x), Rounding.roundToInt(y), 0.0f)
                placement.motionFramePlacement = false
                return Unit
            }
            15 -> {
                // Case 15 handles edition actions on a book page: switching to another edition,
                // loading editions, or opening one directly.
                val controller = capture0 as BookPageController
                val fragment = controller.fragment
                val edition = capture1 as Document
                val viewModel = capture2 as EditionsViewModel
                val action = p1 as EditionAction
                when (action) {
                    SwitchEditionAction -> {
                        // Playback for the current book is stopped before the page changes.
                        fragment.playbackHelper().stop()
                        val hostActivity: FragmentActivity? = fragment.activity
                        val activity = hostActivity as BookPageActivity
                        val tag = edition.serverId.toString()
                        val fragmentManager: FragmentManager = activity.supportFragmentManager
                        // The back stack entry is tagged with the edition's server id; if such an
                        // entry exists, popping to it reuses that page, and the activity's
                        // fragment reference is reset to whatever now fills the main content
                        // container.
                        if (fragmentManager.popBackStackImmediate(tag, 0)) {
                            activity.bookPageFragment = fragmentManager
                                    .findFragmentById(com.solvirel.app.reader0.docs.R.id.main_content) as BookPageFragment?
                        } else {
                            // Otherwise a new page is built from a bundle holding the edition, its
                            // id and title, and both reading flags set to false.
                            val bundle = Bundle()
                            bundle.putParcelable("doc", edition)
                            bundle.putInt("doc_id", edition.serverId)
                            bundle.putString("title", edition.title)
                            bundle.putBoolean("direct_reading", false)
                            bundle.putBoolean("from_reader", false)
                            val currentFragment: Fragment? = activity.bookPageFragment
                            if (currentFragment != null && currentFragment.view != null) {
                                // Visibility 4 is View.INVISIBLE: the current page is hidden, not
                                // removed, before the new page is shown, and only when it already
                                // has a view.
                                activity.bookPageFragment?.view?.visibility = 4
                            }
                            activity.showBookPage(bundle)
                        }
                        val source = controller.document
                        // The event is recorded on both paths; doc_id and source_doc_id both hold
                        // the current document's id, and the destination fields describe the
                        // chosen edition.
                        Analytics.track("BOOK_PAGE_SWITCH_EDITION",
                                EventParams.of("doc_id", source.serverId, "source_doc_id", source.serverId,
                                        "destination_doc_id", edition.serverId, "source_doc_type",
                                        source.documentType, "destination_doc_type", edition.documentType))
                    }
                    LoadEditionAction -> {
                        val serverId = edition.serverId
                        // Loading runs as an EditionLoadTask launched in the view model's scope
                        // with the edition's server id.
                        ScopeLauncher.launchDefault(viewModel, null, null, null, null, null,
                                EditionLoadTask(serverId, viewModel, null), 31)
                    }
                    // Primary and secondary actions take the same path and open the edition with
                    // the same arguments.
                    PrimaryEditionAction -> fragment.openDocument(edition, true, -1)
                    SecondaryEditionAction -> fragment.openDocument(edition, true, -1)
                }
                return Unit
            }
            16 -> {
                // Case 16 binds the action button of a document row from the button state.
                val holder = capture0 as DocumentViewHolder
                val binder = capture1 as DocumentItemBinder
                val document = capture2 as Document
                val buttonState = p1 as ButtonState
                val button: Button = holder.actionButton
                // Only a VisibleButtonState shows the button, with its label from the state's
                // resource id and a click listener tied to this document; every other state hides
                // it.
                if (buttonState is VisibleButtonState) {
                    ViewVisibility.setVisible(button, true)
                    button.setText(binder.context.getString(buttonState.labelRes))
                    button.setOnClickListener(ActionClickListener(binder, document, 2))
                } else {
                    ViewVisibility.hide(button)
                }
                return Unit
            }
            17 -> {
                // Case 17 registers a TrackingObserver, which reports through the tracker and
                // onEvent, on the owner's lifecycle.
                val owner = capture0 as LifecycleHolder
                val tracker = capture2 as LifecycleTracker
                val onEvent = capture1 as Function1<*, *>
                p1 as EffectScope
                // The same ValueHolder goes into the observer and the returned DisposeAction, so
                // both see the same value.
                val holder = ValueHolder(0)
                val observer = TrackingObserver(tracker, holder, onEvent, 0)
                owner.lifecycle.addObserver(observer)
                return DisposeAction(owner, observer, holder)
            }
            18 -> {
                // Case 18 animates the sheet toward the target value passed in as the argument,
                // launched in the given scope.
                val scope = capture0 as TaskScope
                val sheetState = capture1 as SheetStateHolder
                val onDone = capture2 as Function0<*>
                val target = p1 as Float
                Coroutines.launch(scope, null, null, AnimateToBlock(sheetState, target, null, 2), 3)
                        .invokeOnCompletion(CompletionCallback(sheetState, onDone, 1))
                return Unit
            }
            19 -> {
                // Case 19 builds the main list: a header, a section header, one row per item, then
                // an empty-state row if there are no items.
                val content = capture0 as ListContent
                val selected = capture2 as MutableValue
                val onItemClick = capture1 as Function1<*, *>
                val list = p1 as LazyListBuilder
                // The header content gets the list content and the selected-value holder; these
                // two items always come first.
                LazyListBuilder.item(list, null,
                        composableLambdaInstance(-382765214, true, HeaderContent(7, content, selected)), 3)
                LazyListBuilder.item(list, null, ListSections.header, 3)
                val items = content.items
                val keySelector = KeySelector(12)
                val size = items.size
                // Keys for each row come from the item at that index through the key selector, so
                // rows keep their identity when the list changes.
                val keyMapper = ItemKeyMapper(13, keySelector, items)
                val contentType = ContentTypeProvider(3, items)
                val itemContent: ComposableLambda = composableLambdaInstance(802480018, true,
                        ItemRow(items, onItemClick, 0))
                val listImpl = list as LazyListBuilderImpl
                // Rows are added after the headers, so their positions follow the two header
                // items.
                listImpl.items(size, keyMapper, contentType, itemContent)
                // The empty-state item is added only after an empty items call, so an empty list
                // still shows both headers above it.
                if (content.items.isEmpty()) {
                    LazyListBuilder.item(listImpl, null, ListSections.emptyState, 3)
                }
                return Unit
            }
            20 -> {
                // Case 20 builds the secondary list: one row per secondary item, without keys,
                // followed by a footer.
                val content = capture0 as ListContent
                val onItemClick = capture1 as Function1<*, *>
                val padding = capture2 as ContentPadding
                val list = p1 as LazyListBuilder
                val entries = content.secondaryItems
                val size = entries.size
                val contentType = ContentTypeProvider(4, entries)
                val itemContent: ComposableLambda = composableLambdaInstance(2039820996, true,
                        SecondaryItemRow(entries, onItemClick, padding))
                val listImpl = list as LazyListBuilderImpl
                // A null key mapper means rows are identified only by position.
                listImpl.items(size, null, contentType, itemContent)
                LazyListBuilder.item(listImpl, null, ListSections.footer, 3)
                return Unit
            }
            21 -> {
                // Case 21 draws the content with a gap cut out behind a label that sits on the top
                // edge, as in outlined fields.
                val labelSize = capture0 as SizeProvider
                val padding = capture1 as PaddingSource
                val alignment = capture2 as HorizontalAlign
                val scope = p1 as ContentDrawScope
                // The label size packs width and height as raw float bits, with the width in the
                // upper half and the height in the lower half.
                val size = (labelSize.get() as PackedSize).packed
                val labelWidth = Float.fromBits((size shr 32).toInt())
                // A label width of 0, for example before the label has been measured, skips the
                // cut and draws the content as is.
                if (labelWidth > 0.0f) {
                    val gap = scope.n0(4.0f)
                    val startPadding = scope.n0(padding.startPadding(scope.layoutDirection))
                    val endPadding = scope.n0(padding.endPadding(scope.layoutDirection))
                    // The label's start is its alignment inside the width left after subtracting
                    // both paddings, moved right by the start padding.
                    val labelStart = alignment.align(Rounding.roundToInt(labelWidth),
                            Rounding.roundToInt(Float.fromBits((scope.b() shr 32).toInt()) - startPadding - endPadding),
                            scope.layoutDirection) + startPadding
                    val halfWidth = labelWidth / 2.0f
                    val labelCenter = labelStart + halfWidth
                    // Example: labelStart 16, width 60 and gap 4 give a centre of 46 and a cut
                    // from 12 to 80; the cut is then clamped to the drawing width.
                    val left = labelCenter - halfWidth - gap
                    val clipLeft = if (left < 0.0f) 0.0f else left
                    val right = labelCenter + halfWidth + gap
                    val fullWidth = Float.fromBits((scope.b() shr 32).toInt())
                    val clipRight = if (right > fullWidth) fullWidth else right
                    val labelHeight = Float.fromBits((size and 0xffffffffL).toInt())
                    // The cut spans half the label height above and below the top edge, so the
                    // label straddles that edge.
                    val top = -labelHeight / 2.0f
                    val bottom = labelHeight / 2.0f
                    val drawContext: DrawContext = scope.drawContext
                    val previousSize = drawContext.b()
                    // The saved canvas state is undone by the restorer in the finally block, which
                    // also puts back the size read just before.
                    drawContext.canvas.save()
                    try {
                        // clip away the area behind the label
                        (drawContext.c().b as CanvasDrawContext).canvas.clipRect(clipLeft, top, clipRight, bottom, 0)
                        scope.drawContent()
                    } finally {
                        DrawContextRestorer.restore(drawContext, previousSize)
                    }
                } else {
                    // Without a label, the content is drawn with no clip and no save.
                    scope.drawContent()
                }
                return Unit
            }
            22 -> {
                // Case 22 handles UI events; an ActionEvent is processed in a coroutine launched
                // in the scope, with the sink and the event.
                val scope = capture0 as TaskScope
                val sink = capture2 as EventSink
                val event = p1 as UiEvent
                return when (event) {
                    is ActionEvent -> {
                        Coroutines.launch(scope, null, null, EventHandlerBlock(sink, event, null, 15), 3)
                        Unit
                    }
                }
            }
            23 -> {
                // Case 23 registers callbacks for start and stop; onStop is read from capture1 and
                // onStart from capture2.
                val owner = capture0 as LifecycleHolder
                val onStart = capture2 as Function0<*>
                val onStop = capture1 as Function0<*>
                p1 as EffectScope
                val observer = LifecycleCallbacks(2, onStart, onStop)
                owner.lifecycle.addObserver(observer)
                // The returned action holds the owner and the observer, the pair needed to remove
                // the observer again.
                return RemoveObserverAction(3, owner, observer)
            }
            24 -> {
                // Case 24 registers a registry entry under a key, allowing each key only once at a
                // time.
                val holder = capture0 as SaveableStatesHolder
                val key = capture1
                val entry = capture2 as RegistryEntry
                p1 as EffectScope
                val registries = holder.registries
                // On first use of a key, any saved state stored under it is dropped before the
                // entry is added, and the returned DisposeAction keeps the holder, key and entry.
                if (!registries.containsKey(key)) {
                    holder.savedStates.remove(key)
                    registries.put(key, entry)
                    return DisposeAction(holder, key, entry, 3)
                } else {
                    // A key that is already present goes to RuntimeChecks.fail with a message
                    // naming the key.
                    RuntimeChecks.fail("Key $key was used multiple times ")
                }
                return null
            }
            // The argument is the SQL connection that the annotation query runs on.
            25 -> return loadAnnotations(p1)
            26 -> {
                // Case 26 handles a pointer change on a text field: it moves the selection to the
                // pointer position when the field can take it.
                val holder = capture0 as SharedHolder
                val adjuster = capture1 as SelectionAdjuster
                val handledFlag = capture2 as BoolBox
                val change = p1 as PointerChange
                val position = change.position
                val controller = holder.delegate as TextFieldController
                var handled = false
                // The selection moves only when the field is editable, its text is non-empty and a
                // layout result exists.
                if (controller.isEditable() && controller.currentValue().annotatedString.text.length != 0) {
                    val textState = controller.state
                    if (textState != null && textState.layoutResult() != null) {
                        holder.updateSelection(controller.currentValue(), position, false, adjuster)
                        handled = true
                    }
                }
                // The change is consumed and the flag is set only when the selection was updated;
                // otherwise both are left as they were, and the flag is never reset to false here.
                if (handled) {
                    change.consume()
                    handledFlag.value = true
                }
                return Unit
            }
            27 -> {
                // Case 27 runs when a channel is cancelled: it calls the cancel handler, cancels
                // the channel with the same cause, then hands leftover elements to the undelivered
                // handler.
                val onCancel = capture0 as CancelHandler
                val owner = capture1 as ChannelOwner
                val onUndelivered = capture2 as UndeliveredHandler
                val cause = p1 as Throwable?
                onCancel.invoke(cause)
                val channel = owner.channel as BufferedChannel
                // The channel is cancelled before draining, so the loop below sees only what was
                // already buffered.
                channel.cancelWith(cause, false)
                // hand every element still buffered to the undelivered handler
                while (true) {
                    // The loop ends when tryReceive yields no value; each element received before
                    // that is passed along with the same cause, which may be null.
                    val element = ReceiveResults.valueOrNull(channel.tryReceive()) ?: return Unit
                    onUndelivered.invoke(element, cause)
                }
            }
            28 -> {
                // Case 28 is applied to styled ranges one after another, and the box carries state
                // from one range to the next, so order matters.
                val matched = capture0 as BoolBox
                val original = capture1 as StyledRange
                val replacementStyle = capture2 as SpanStyleData?
                val range = p1 as StyledRange
                val result: StyledRange
                // A range is replaced only when the previous range equalled the original and this
                // range is a span style with exactly the original's bounds.
                if (matched.value) {
                    val item = range.item
                    val end = range.end
                    val start = range.start
                    if (item is SpanStyleData && start == original.start && end == original.end) {
                        // A null replacement style becomes a default SpanStyleData, so the matched
                        // range keeps its bounds but loses its styling.
                        val style = replacementStyle ?: SpanStyleData()
                        result = StyledRange(style, start, end)
                    } else {
                        result = range
                    }
                } else {
                    result = range
                }
                // The flag is set after the check, so it describes this range for the next call.
                // Example: the original range followed by a span style with the same bounds
                // replaces the second one.
                matched.value = original == range
                return result
            }
            else -> {
                // Any caseId without its own branch runs this body: it applies a list of edit
                // commands and passes the result on.
                val processor = capture0 as EditProcessor
                val onValueChange = capture1 as Function1<Any?, Any?>
                val sessionHolder = capture2 as ValueHolder
                val commands = p1 as List<*>
                val session = sessionHolder.value as InputSession?
                val newValue = processor.apply(commands)
                // The input session, if one exists, gets the new value before the value-change
                // callback runs.
                if (session != null) {
                    session.updateState(null, newValue)
                }
                onValueChange.invoke(newValue)
                return Unit
            }
        }
    }

    /**
     * Runs the SQL in capture0 with the ids in capture1 bound as integer parameters and turns each
     * row into an Annotation.
     */
    private fun loadAnnotations(connectionArg: Any?): ArrayList<Annotation> {
        val sql = capture0 as String
        val ids = capture1 as ArrayList<*>
        val connection = connectionArg as SqlConnection
        val cursor = connection.prepare(sql)
        try {
            // Parameters are numbered from 1, so ids [12, 40] bind 12 to parameter 1 and 40 to
            // parameter 2; each id has to be a Number.
            ids.forEachIndexed({ pos, id ->
                    cursor.bindInt(pos + 1, (id as Number).toInt())
                })
            // Every column is looked up by name before any row is read, and a missing column
            // throws before any row is read.
            val _cursorIndexOfId = StatementColumns.indexOrThrow(cursor, "_id")
            val _cursorIndexOfServerId = StatementColumns.indexOrThrow(cursor, "server_id")
            val _cursorIndexOfCreatedAt = StatementColumns.indexOrThrow(cursor, "created_at")
            val _cursorIndexOfDocumentId = StatementColumns.indexOrThrow(cursor, "document_id")
            val _cursorIndexOfPageNumber = StatementColumns.indexOrThrow(cursor, "page_number")
            val _cursorIndexOfOffset = StatementColumns.indexOrThrow(cursor, "offset")
            val _cursorIndexOfEndOffset = StatementColumns.indexOrThrow(cursor, "end_offset")
            val _cursorIndexOfPreviewText = StatementColumns.indexOrThrow(cursor, "preview_text")
            val _cursorIndexOfFirstBlock = StatementColumns.indexOrThrow(cursor, "first_block")
            val _cursorIndexOfType = StatementColumns.indexOrThrow(cursor, "type")
            val _cursorIndexOfDeleted = StatementColumns.indexOrThrow(cursor, "deleted")
            val _cursorIndexOfNote = StatementColumns.indexOrThrow(cursor, "note")
            val _cursorIndexOfPdfRects = StatementColumns.indexOrThrow(cursor, "pdf_rects")
            val _result = ArrayList<Annotation>()
            // An empty result gives an empty list, not null.
            while (cursor.step()) {
                val _tmpId = if (cursor.isNull(_cursorIndexOfId)) { null } else { cursor.getLong(_cursorIndexOfId) }
                // Integer columns are read as Long and narrowed with toInt, which keeps only the
                // low 32 bits; only _id stays a Long. A NULL column becomes null.
                val _tmpServerId = if (cursor.isNull(_cursorIndexOfServerId)) { null } else { cursor.getLong(_cursorIndexOfServerId).toInt() }
                val _tmpCreatedAt = if (cursor.isNull(_cursorIndexOfCreatedAt)) { null } else { cursor.getLong(_cursorIndexOfCreatedAt).toInt() }
                val _tmpDocumentId = if (cursor.isNull(_cursorIndexOfDocumentId)) { null } else { cursor.getLong(_cursorIndexOfDocumentId).toInt() }
                val _tmpPageNumber = if (cursor.isNull(_cursorIndexOfPageNumber)) { null } else { cursor.getLong(_cursorIndexOfPageNumber).toInt() }
                val _tmpOffset = if (cursor.isNull(_cursorIndexOfOffset)) { null } else { cursor.getLong(_cursorIndexOfOffset).toInt() }
                val _tmpEndOffset = if (cursor.isNull(_cursorIndexOfEndOffset)) { null } else { cursor.getLong(_cursorIndexOfEndOffset).toInt() }
                val _tmpPreviewText = if (cursor.isNull(_cursorIndexOfPreviewText)) { null } else { cursor.getText(_cursorIndexOfPreviewText) }
                val _tmpFirstBlock = if (cursor.isNull(_cursorIndexOfFirstBlock)) { null } else { cursor.getText(_cursorIndexOfFirstBlock) }
                // The type and the PDF rectangles go through converters, which receive null when
                // the column is NULL.
                val _tmpType: AnnotationType = AnnotationTypeConverter.fromString(if (cursor.isNull(_cursorIndexOfType)) { null } else { cursor.getText(_cursorIndexOfType) })
                val _tmpDeleted = if (cursor.isNull(_cursorIndexOfDeleted)) { null } else { cursor.getLong(_cursorIndexOfDeleted).toInt() }
                val _tmpNote = if (cursor.isNull(_cursorIndexOfNote)) { null } else { cursor.getText(_cursorIndexOfNote) }
                val _tmpPdfRects = PdfRectsConverter.parse(if (cursor.isNull(_cursorIndexOfPdfRects)) { null } else { cursor.getText(_cursorIndexOfPdfRects) })
                _result.add(Annotation(_tmpId, _tmpServerId, _tmpCreatedAt, _tmpDocumentId, _tmpPageNumber, _tmpOffset, _tmpEndOffset, _tmpPreviewText, _tmpFirstBlock, _tmpType, _tmpDeleted, _tmpNote, _tmpPdfRects))
            }
            return _result
        } finally {
            // The cursor is closed in finally, so it is released even when binding or reading
            // throws.
            cursor.close()
        }
    }
}
