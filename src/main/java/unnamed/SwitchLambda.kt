/*
 * Packs a set of single-argument callbacks into one class: each instance holds an opcode and two
 * captured values, and invoke casts them and the argument to the types that opcode expects, then
 * runs that branch. The branches cover database inserts and an interest query, notification icon
 * scaling, Compose list and drawing callbacks, share sheet and player state copies, survey event
 * batching, metadata placeholder substitution and consent toggles. Opcode 20 creates an opcode 21
 * instance for its draw step, so those two run in that order. A captured value that does not match
 * the opcode fails with ClassCastException when invoke runs.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Build

import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.pspdfkit.ui.settings.components.SettingsComponentsKt
import com.solvirel.app.notifications.SolvirelFcmListenerService
import com.solvirel.dataia.room.model.DbOfflineAudioDrm
import com.solvirel.dataia.room.model.Interest
import com.solvirel.dataia.room.model.SeamlessSyncEventRoomEntity
import com.solvirel.dataia.room.model.User
import com.solvirel.presentation.account.subscription_plans.SubscriptionPlanListFragment
import com.talsano.surveys.entities.models.ContactAction
import com.talsano.surveys.entities.models.Respondent

import component.TextView

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone

/**
 * Each instance is one callback: opcode selects the branch of invoke, and field0 and field1 are
 * the values it captured. Nothing checks that the fields fit the opcode until invoke casts them.
 */
class SwitchLambda(val opcode: Int, val field0: Any?, val field1: Any?) : Function1<Any?, Any?> {
    /**
     * Takes the opcode last and discards its first argument, so it builds the same instance as the
     * primary constructor.
     */
    constructor(ignored: Any?, field0: Any?, field1: Any?, opcode: Int) : this(opcode, field0, field1)

    /**
     * Dispatches on opcode; each branch casts p1 to the one type it expects and returns either a
     * computed value or Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (opcode) {
 0 -> {
                val self = field0 as AnnotationConverters
                val dbUser = field1 as User
                val database = p1 as SqlDatabase
                // Inserts the user on the given connection and returns the id that
                // insertAndReturnId produces.
                return self.userAdapter.insertAndReturnId(database, dbUser)
            }
 1 -> {
                val sql = field0 as String
                val interestIds = field1 as List<*>
                val database = p1 as SqlDatabase
                // The statement is closed in the finally block, so it is released even when
                // binding, a column lookup or a row read throws.
                val statement = database.prepare(sql)
                try {
                    // Binding starts at 1 because SQLite parameter indexes are one-based; the id
                    // order must match the placeholders in sql, and an empty list binds nothing.
                    var index = 1
                    for (id in interestIds) {
                        statement.bindLong(index, (id as Number).toInt().toLong())
                        index++
                    }
                    // Column indexes are resolved once, before stepping; a missing column throws
                    // instead of yielding a bad index.
                    val serverIdColumnIndex = CursorUtil.getColumnIndexOrThrow(statement, "server_id")
                    val titleColumnIndex = CursorUtil.getColumnIndexOrThrow(statement, "title")
                    val shortTitleColumnIndex = CursorUtil.getColumnIndexOrThrow(statement, "short_title")
                    val isGroupColumnIndex = CursorUtil.getColumnIndexOrThrow(statement, "is_group")
                    val analyticsIdColumnIndex = CursorUtil.getColumnIndexOrThrow(statement, "analytics_id")
                    val dst = ArrayList<Interest>()
                    // Each step reads one row into an Interest; an empty result returns an empty
                    // list.
                    while (statement.step()) {
                        val serverId = statement.getLong(serverIdColumnIndex).toInt()
                        val title = statement.getText(titleColumnIndex)
                        val shortTitle = statement.getText(shortTitleColumnIndex)
                        val isGroup = statement.getLong(isGroupColumnIndex).toInt()
                        // analytics_id is the only column checked for NULL; the others are read
                        // directly.
                        val analyticsId = if (statement.isNull(analyticsIdColumnIndex)) null else statement.getText(analyticsIdColumnIndex)
                        dst.add(Interest(serverId, title, shortTitle, isGroup, analyticsId))
                    }
                    return dst
                } finally {
                    statement.close()
                }
            }
 2 -> {
                val self = field0 as AnnotationConverters
                val entity = field1 as DbOfflineAudioDrm
                val _connection = p1 as SqlDatabase
                // Inserts the DRM entity on the given connection; nothing is returned to the
                // caller.
                self.offlineAudioDrmAdapter.insert(_connection, entity)
                return Unit
            }
 3 -> {
                val self = field0 as SolvirelFcmListenerService
                val inAppNotificationWrapper = field1 as NotificationWrapper
                val bmp = p1 as Bitmap
                val IMAGE_SIZE = SolvirelFcmListenerService.IMAGE_SIZE
                // The square icon side, in pixels, comes from the notification large-icon
                // dimension resource.
                val largeIconSize = self.getResources()
                        .getDimensionPixelSize(com.solvirel.app.reader0.docs.R.dimen.notif_large_icon_size)
                val width = bmp.width
                val height = bmp.height
                val largeBmp = Bitmap.createBitmap(largeIconSize, largeIconSize, Bitmap.Config.ARGB_8888)
                val source: Rect
                // The longer side is fit to the square and the shorter side is scaled by the same
                // ratio and centered. For a 200x400 bitmap and a 96-pixel icon, desiredWidth is 96
                // / 400 * 200 = 48 and startX is 24, so the image spans 24 to 72 horizontally at
                // full height. Square inputs take this branch.
                if (height >= width) {
                    val desiredWidth = RoundingUtil.round(
                            largeIconSize.toDouble() / height.toDouble() * width.toDouble())
                    val startX = (largeIconSize - desiredWidth) / 2
                    source = Rect(startX, 0, startX + desiredWidth, largeIconSize)
                } else {
                    val desiredHeight = RoundingUtil.round(
                            largeIconSize.toDouble() / width.toDouble() * height.toDouble())
                    val startY = (largeIconSize - desiredHeight) / 2
                    source = Rect(0, startY, largeIconSize, startY + desiredHeight)
                }
                // A null source rect draws the whole bitmap scaled into the centered rect; the
                // rest of the ARGB_8888 bitmap stays transparent.
                Canvas(largeBmp).drawBitmap(bmp, null, source, null)
                inAppNotificationWrapper.setLargeIcon(largeBmp)
                return Unit
            }
 4 -> {
                val self = field0 as ScrollChannel
                val startEvent = field1 as ScrollState3
                val position = p1 as DragEvent2
                // A reversed drag flips the sign of the delta before it is sent.
                val direction = if (position.reversed) -1.0f else 1.0f
                // The orientation picks the second argument to withAxisValue, 1 for horizontal and
                // 2 otherwise, with 0.0f as the first; the result is scaled by the direction and
                // sent with the value 1.
                self.send(1, OffsetUtil.scale(
                        direction, if (startEvent.orientation == ScrollOrientation.Horizontal)
                            OffsetUtil.withAxisValue(0.0f, 1, position.delta)
                        else
                            OffsetUtil.withAxisValue(0.0f, 2, position.delta)))
                return Unit
            }
 5 -> {
                val self = field0 as SyncEventStore
                val entity = field1 as SeamlessSyncEventRoomEntity
                val _connection = p1 as SqlDatabase
                // Inserts the sync event on the given connection.
                self.eventAdapter.insert(_connection, entity)
                return Unit
            }
 6 -> {
                val self = field0 as CompositeHandler
                val viewFactory = field1 as ModuleViewFactory
                val query = p1 as String
                // titleView is cast to TextView, so this branch needs the handler's title view to
                // be that type.
                val stateView = self.titleView as TextView
                // The no-result title string is formatted with the query as its argument.
                stateView.setText(viewFactory.context.getString(
                        com.solvirel.app.reader0.docs.R.string.search_no_result_overview_title, query))
                return Unit
            }
 7 -> {
                val onClick = field0 as () -> Unit
                val titleProvider = field1 as TitleProvider
                val adapter = p1 as com.pspdfkit.internal.j4
                return SettingsComponentsKt.d(onClick, titleProvider, adapter)
            }
 8 -> {
                val self = field0 as ShareSheetState
                val action = field1 as ShareActionHandler
                val previous = p1 as ShareSheetViewModel
                val srcFileName = self.srcFileName
                val shareUrl = self.shareUrl
                val featureToken = self.featureToken
                val onDidShareAnalysisUrl = self.onDidShareAnalysisUrl
                val title = self.title
                val description = self.description
                val surface = self.surface
                // Maps the surface ordinal to an item type: ordinals 1, 6, 9 and 10 have their own
                // types and every other ordinal falls back to BOOK. The mapping follows enum
                // declaration order, so reordering that enum changes the result.
                val itemType = when (surface.ordinal) {
                    1 -> ShareItemType.BOOK
                    6 -> ShareItemType.AUDIOBOOK
                    9 -> ShareItemType.PODCAST_EPISODE
                    10 -> ShareItemType.PODCAST_SERIES
                    else -> ShareItemType.BOOK
                }
                val isUGC = self.isUGC
                val platforms = self.platforms
                // Capacity is the collection size when platforms is a Collection, and 10
                // otherwise.
                val dst = ArrayList<ShareChannelOption>(((platforms as? Collection<*>)?.size ?: 10))
                for (elem in platforms) {
                    val channel = elem as ShareChannel
                    // Channel ordinals 0 through 4 map to options; any other ordinal goes to
                    // ErrorReporter2.unreachable and the whole callback returns null instead of a
                    // model.
                    val option = when (channel.ordinal) {
                        0 -> ShareChannelOption.INSTAGRAM
                        1 -> ShareChannelOption.TIKTOK
                        2 -> ShareChannelOption.COPY_LINK
                        3 -> ShareChannelOption.DOWNLOAD
                        4 -> ShareChannelOption.MORE
                        else -> {
                            ErrorReporter2.unreachable()
                            return null
                        }
                    }
                    dst.add(option)
                }
                // Fields read from the state replace those of the previous model, which supplies
                // everything else in the copy.
                return ShareSheetViewModel.copy(previous,
                        srcFileName, shareUrl, featureToken, onDidShareAnalysisUrl, title, description, itemType,
                        isUGC, dst, self.metadata, null, 1024)
            }
 9 -> {
                val self = field0 as PlayerUiState
                val handler = field1 as (Any?) -> Unit
                val scope = p1 as ComposeScope

                // Mode 0 renders a header plus one item per entry. Mode 1 and every other mode
                // each render a single PlayerStateContent item, which differs only in its last
                // argument: 0 for mode 1, 1 otherwise.
                val kind = self.mode

                if (kind == 0) {
                    ComposeScope.item(scope, null, PlayerComposables.header, 3)
                    // The item count is the entry count, and keys and content types are computed
                    // from the same list, so all three stay aligned.
                    val entries = self.items
                    (scope as ComposeScopeImpl).items(entries.size,
                        KeyFunction(15, ConstantFactory(29), entries), ContentTypeFunction(6, entries),
                        composableLambdaInstance(2039820996, true, ItemContent(entries, handler, 1)))
                } else if (kind != 1) {
                    ComposeScope.item(scope, null, composableLambdaInstance(
                            -793875664, true, PlayerStateContent(self, handler, 1)), 3)
                } else {
                    ComposeScope.item(scope, null, composableLambdaInstance(
                            -1994133616, true, PlayerStateContent(self, handler, 0)), 3)
                }
                return Unit
            }
 10 -> {
                val context = field0 as Context
                val uriRaw = field1 as String
                val it = p1 as ImageRequestTarget
                // The raw uri is resolved against the context before it becomes the request data.
                ImageLoader.setData(it, CatalogTierResolver.resolveUri(context, uriRaw))
                return Unit
            }
 11 -> {
                val self = field0 as PlayerController
                val progress = field1 as ProgressTracker
                val state = p1 as PlayerUiState
                // Items come from the controller's current flow value, not from state; the
                // returned copy combines those rebuilt items with the other fields of the incoming
                // state.
                val playbackItems = (self.stateHolder.flow.value as PlayerUiState).items
                val items = ArrayList<PlaybackItem>(((playbackItems as? Collection<*>)?.size ?: 10))
                for (elem in playbackItems) {
                    var item = elem as PlaybackItem
                    // Only timed items are rebuilt; other items go into the list unchanged.
                    if (item is PlaybackItemTimed) {
                        // never use a rewind window shorter than one minute
                        val rewindWindow = Math.max(
                                (progress as PlaybackSettings).rewindMillis, 60000L)
                        // The label is formatted from the clamped window, so it matches the stored
                        // value: a 30000 ms setting becomes 60000 ms and its label describes 60000
                        // ms.
                        val rewindLabel = self.formatDuration(rewindWindow)
                        val startMillis = item.startMillis
                        val index = item.index
                        val position = item.position
                        val count = item.count
                        val iconRes = item.iconRes
                        val labelRes = item.labelRes
                        item = PlaybackItemTimed(
                                rewindWindow, rewindLabel, startMillis, index,
                                position, count, iconRes, labelRes)
                    }
                    items.add(item)
                }
                return PlayerUiState.copy(state, items, 0, null, false, null, false, 126)
            }
 12 -> {
                val self = field0 as PlayerController
                val tracker = field1 as PlaybackTracker
                val playlistItemId = p1 as Long?
                if (playlistItemId != null)
                    CoroutineLauncher.launch(self, null, null, null, null, null,
                            PlaybackJob(tracker, playlistItemId, self, null), 31)
                return Unit
            }
 13 -> {
                val handler = field0 as (Any?) -> Unit

                val state = field1 as SliderState
                val position = p1 as Float

                val newPosition = position
                (state as SliderValueHolder).update(newPosition)
                handler(position)
                return Unit
            }
 14 -> {
                val self = field0 as SubscriptionPlanListFragment
                // Hands the captured list and the new list to onPlanItemsChanged and returns its
                // result.
                return SubscriptionPlanListFragment.onPlanItemsChanged(self, field1 as List<*>, p1 as List<*>)
            }
 15 -> {
                val self = field0 as ContactPresenter

                val event = field1 as ContactAction.InvokeEvent
                val actions = p1 as List<ContactAction>
                // Only the last InvokeEvent among the actions can be merged into, and only when
                // its user id, user key and respondent uuid all match the new event.
                val last = ContactPresenter.invokeEvents(actions).lastOrNull() as ContactAction.InvokeEvent?
                if (last != null && last.userId == event.userId &&
                        last.userKey == event.userKey && last.respondentUuid == event.respondentUuid) {
                    val size = last.events.size
                    // merge into the last pending event while the batch stays within 100 events
                    if (event.events.size + size <= 100) {
                        // With 60 events pending and 40 new, the total is 100 and they merge; with
                        // 41 new, the total is 101 and the event is appended instead.
                        val dst = ArrayList<ContactAction>(
                                ((actions as? Collection<*>)?.size ?: 10))
                        for (elem in actions) {
                            // An element equal to last is replaced by a copy whose events are its
                            // old events followed by the new ones, keeping its scheduled flag;
                            // other elements keep their order.
                            val action = if (elem == last)
                                ContactAction.InvokeEvent(last.userId, last.userKey, last.respondentUuid,
                                        last.events + event.events, last.isScheduled)
                            else
                                elem
                            dst.add(action)
                        }
                        return dst
                    }
                }
                // When no merge applies, the event is appended as a new action; neither path
                // changes the input list.
                return actions + event
            }
 16 -> {
                val self = field0 as Respondent
                val filter = field1 as RespondentFilter
                p1 as List<*>
                return RespondentMerger.merge(self, filter, p1)
            }
 17 -> {
                val self = field0 as SeamlessSyncStore
                val entity = field1 as SeamlessSyncEntity
                val _connection = p1 as SqlDatabase
                // Inserts the sync entity on the given connection.
                self.entityAdapter.insert(_connection, entity)
                return Unit
            }
 18 -> {
                val self = field0 as ListScope
                val block = field1 as (Any?) -> Unit
                val scope = p1 as ComposeScope
                val entries = self.items
                (scope as ComposeScopeImpl).items(entries.size, null, ContentTypeFunction(7, entries),
                        composableLambdaInstance(802480018, true,
                                RowContent(entries, self, block, 2)))
                return Unit
            }
 19 -> {
                val animatedValue = field0 as AnimatedValueHolder
                val sizeState = field1 as SizeState
                val newSize = p1 as PackedSize

                // The animated value is read as a fraction that scales both dimensions below.
                val percent = (animatedValue.getValue() as Number).toFloat()
                // PackedSize keeps the width's float bits in the high 32 bits and the height's in
                // the low 32. For a 100 by 50 size and a fraction of 0.5, the result is 50 by 25.
                val width = Float.fromBits((newSize.packed shr 32).toInt()) * percent
                val height = Float.fromBits((newSize.packed and 0xffffffffL).toInt()) * percent
                // The state is written only when either dimension differs, so an equal value is
                // never written back.
                if (Float.fromBits(((sizeState.getValue() as PackedSize).packed shr 32).toInt()) != width ||
                        Float.fromBits(((sizeState.getValue() as PackedSize).packed and 0xffffffffL).toInt()) != height) {
                    // Repacks the scaled pair in the same layout; masking the height bits keeps a
                    // negative float's sign extension out of the high half.
                    val packedSize = (width.toRawBits().toLong() shl 32) or
                            (height.toRawBits().toLong() and 0xffffffffL)
                    sizeState.setValue(PackedSize(packedSize))
                }
                return Unit
            }
 20 -> {
                val self = field0 as LayoutShape
                val style = field1 as ColorProvider
                val drawContext = p1 as DrawContext2

                val params = drawContext.params
                // The layout is built from the current draw size and layout direction.
                val resolveTextLayout = self.createLayout(params.size(),
                        params.layoutDirection, drawContext)
                // Drawing is deferred: an opcode 21 instance captures the layout and the color
                // provider and is handed to onDraw inside a DrawFunction.
                return drawContext.onDraw(DrawFunction(10, SwitchLambda(21, resolveTextLayout, style)))
            }
 21 -> {
                val self = field0 as TextLayoutBlock
                val style = field1 as ColorProvider
                val drawScope = p1 as DrawScope

                // The color is read from the provider at draw time, so each draw uses its current
                // value.
                TextDecorationDrawer.draw(drawScope, self, style.color())
                return Unit
            }
 22 -> {
                val output = field0 as SizeState
                val updater = field1 as ModifierSpec
                p1 as EffectScope
                // Returns a new StateEffect built from the captured size state and spec; the
                // effect scope argument is only cast.
                return StateEffect(4, output, updater)
            }
 23 -> {
                val computation = field0 as () -> Unit

                val condition = field1 as (() -> Boolean)?
                val closeable = p1 as Closeable2
                // computation always runs first. The closeable is then closed when condition is
                // absent or returns true. If computation throws, close is skipped.
                computation()
                if (if (condition != null) condition() else true)
                    closeable.close()
                return Unit
            }
 24 -> {
                val range = field0 as StyledRange
                val options = (field1 as TextStyleHolder).options
                val compute = p1 as LazyValue

                // Styles cascade: the base style is merged with the focused style, that result
                // with the hovered style, and that with the pressed style. Bits 1, 2 and 4 of
                // options.mask() enable the focused, hovered and pressed layers, and a cleared bit
                // drops that layer.
                val link = range.item as LinkItem
                val spanStyle = link.styles()?.style
                var focusedStyle = if ((options.mask() and 1) != 0) link.styles()?.focusedStyle else null
                if (spanStyle != null) focusedStyle = spanStyle.merge(focusedStyle)
                var hoveredStyle = if ((options.mask() and 2) != 0) link.styles()?.hoveredStyle else null
                if (focusedStyle != null) hoveredStyle = focusedStyle.merge(hoveredStyle)
                val pressedStyle = if ((options.mask() and 4) != 0) link.styles()?.pressedStyle else null
                val mergedStyle = if (hoveredStyle != null)
                    hoveredStyle.merge(pressedStyle)
                else pressedStyle
                // The merged style, which may be null, goes into the styled range factory, and the
                // factory's result is stored in compute.value.
                compute.value = compute.factory.create(StyledRangeFactory(SpanTransform(0), range, mergedStyle, 28))
                return Unit
            }
 25 -> {
                val oldValue = field0 as SelectionState2
                val newValue = field1 as StyledRange
                val controller = p1 as SelectionController

                val prevValue = oldValue.text
                val layoutState = oldValue.layoutState
                val prevValue1 = layoutState.value as TextLayoutResultHolder?
                val path = if (prevValue == prevValue1?.input?.text) {
                    val value = layoutState.value as TextLayoutResultHolder?
                    if (value != null) {
                        val helper = value.lineHelper
                        // A null selection range gives no path.
                        val selection = SelectionState2.selectionRange(newValue, value)
                        if (selection != null) {
                            val rangeEnd = selection.end
                            val rangeStart = selection.start
                            val lastVisibleLine = value.pathForRange(rangeStart, rangeEnd)
                            val selectionStartRect = value.boundsAt(rangeStart)
                            // Bounds are taken at rangeEnd - 1, which treats the end as exclusive
                            // and reads the last character inside the range.
                            val selectionEndRect = value.boundsAt(rangeEnd - 1)
                            // When start and end lie on one line, the path is shifted by the
                            // smaller of the two left edges; across lines the horizontal shift is
                            // 0.
                            val left = if (helper.lineAt(rangeStart) == helper.lineAt(rangeEnd - 1))
                                Math.min(selectionEndRect.left, selectionStartRect.left)
                            else 0.0f
                            // The top of the first selected character becomes the vertical origin
                            // of the path.
                            val top = selectionStartRect.top
                            // move the path by the negated (left, top) offset
                            lastVisibleLine.translate(((left.toRawBits().toLong() shl 32) or
                                    (top.toRawBits().toLong() and 0xffffffffL)) xor 0x8000000080000000UL.toLong())
                            lastVisibleLine
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
                val highlight = if (path != null) HighlightPath(path) else null
                // Without a path the controller is left untouched; this branch never hides the
                // highlight.
                if (highlight != null) {
                    controller.setHighlight(highlight)
                    controller.setVisible(true)
                }
                return Unit
            }
 26 -> {
                val paddings = field0 as List<*>?
                val external = field1 as List<*>?
                val placement = p1 as PlacementContext
                // Padding pairs carry their offset value directly. External pairs carry an
                // optional provider that is invoked at placement time, and a missing provider
                // places the item at 0L. All padding items are placed before external ones, and a
                // null list is skipped.
                if (paddings != null)
                    for (element in paddings) {
                        val dt = element as Pair<*, *>
                        PlacementContext.place(placement, dt.first as LayoutItem, (dt.second as ColorValue).value)
                    }
                if (external != null)
                    for (element in external) {
                        val dt = element as Pair<*, *>
                        val item = dt.first as LayoutItem
                        val provider = dt.second as Function0<*>?
                        val offset = if (provider != null) (provider.invoke() as ColorValue).value else 0L
                        PlacementContext.place(placement, item, offset)
                    }
                return Unit
            }
 27 -> {
                val self = field0 as DateMatcher

                val type = field1 as DateFormatKind
                val match = p1 as MatchResult

                // Group 2 is the fallback text returned when no substitution applies, or empty if
                // that group is absent; group 1 is the lookup key.
                val dateString = match.groups[2]?.value ?: ""
                val rawDate = match.groups[1]?.value
                if (rawDate != null) {
                    // Ordinal 0 looks up a document metadata field, 1 looks up contributor names
                    // by numeric id, and any other ordinal goes to unreachable and returns null.
                    when (type.ordinal) {
                        0 -> {
                            val document = (self.metadataSource as MetadataSource).document
                            val field = document.fields()
                                .firstOrNull { (it as MetadataField).key == rawDate } as MetadataField?
                            val value = field?.value?.takeIf { !it.isBlank() }
                            if (value != null) {
                                // Values that parseIsoDate accepts are parsed and re-formatted as
                                // yyyy-MM-dd in UTC with a US locale. If parsing throws or gives
                                // null, the value is returned as stored; values parseIsoDate
                                // rejects are also returned as stored.
                                if (DateStrings.parseIsoDate(value) != null) {
                                    var formatted: String? = null
                                    try {
                                        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                                        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"))
                                        val date = inputFormat.parse(value)
                                        if (date != null) {
                                            formatted = inputFormat.format(date)
                                        }
                                    } catch (ex: ParseException) {
                                        // unparseable date: fall back to the raw value
                                    }
                                    if (formatted != null) {
                                        return formatted
                                    }
                                }
                                return value
                            }
                        }
                        1 -> {
                            val contributors = self.contributors as ContributorIndex
                            // toLong throws NumberFormatException when group 1 is not a number,
                            // and this branch does not catch it.
                            val id = rawDate.toLong()
                            val entry = contributors.entries
                                .firstOrNull { (it as ContributorEntry).id == id } as ContributorEntry?
                            val names = entry?.names?.joinToString(", ")
                            if (names != null && !names.isBlank()) {
                                return names
                            }
                        }
                        else -> {
                            ErrorReporter2.unreachable()
                            return null
                        }
                    }
                }
                return dateString
            }
 28 -> {
                val self = field0 as ConsentViewModel

                val vendorInfo = field1 as VendorInfo
                val checked = p1 as Boolean

                val vendorId = vendorInfo.vendorId
                // The action is dispatched only on API level 26 and above, and only when a
                // dispatcher is present; otherwise the change is dropped.
                if (Build.VERSION.SDK_INT >= 26) {
                    self.state.dispatcher?.dispatch(VendorRestoreAction(vendorId, checked))
                }
                return Unit
            }
 else -> {
                // Every opcode outside 0 to 28 lands here: the vendor comes from a map entry's
                // value, and the action dispatched is ToggleVendor rather than
                // VendorRestoreAction.
                val self = field0 as ConsentViewModel

                val entry = field1 as Map.Entry<*, *>
                val checked = p1 as Boolean

                val vendorId = (entry.value as VendorInfo).vendorId
                if (Build.VERSION.SDK_INT >= 26) {
                    self.state.dispatcher?.dispatch(ToggleVendor(vendorId, checked))
                }
                return Unit
            }
        }
    }
}
