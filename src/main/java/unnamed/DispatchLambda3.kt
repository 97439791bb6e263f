/*
 * Routes one-argument callbacks through a single function object: switchId picks a branch, and the
 * two captured values and the call's input are cast to the types that branch expects. Branches
 * cover empty-state text for list screens, survey comment edits, text-decoration drawing,
 * observation bookkeeping, channel signalling, settings toggles and database inserts. The captures
 * are fixed at construction, so each switchId must be paired with captures of the matching types;
 * a mismatch fails with a ClassCastException on the first invoke. Most branches return Unit.
 * Branches 0, 18 and 20 can reach a return of null, and branch 28 and the else branch return the
 * adapter's insertReturning result.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import com.fullstory.FS
import com.solvirel.app.reader0.docs.R
import com.solvirel.dataia.room.model.DocumentEntitlements
import com.solvirel.dataia.room.model.Edition
import com.solvirel.dataia.room.model.ReadingHistory
import com.solvirel.presentation.library.LibraryFollowingFragment
import com.solvirel.presentation.modules.RecentTitlesFragment
import com.solvirel.presentation.thumbnail.ThumbnailView
import com.talsano.surveys.presentation.matrix.micro.MicroSurveyPointMatrixContentView
import com.talsano.surveys.presentation.multiple.micro.MicroSurveyPointMultipleContentView
import com.talsano.surveys.presentation.single.micro.MicroSurveyPointSingleContentView
import com.talsano.surveys.presentation.text.micro.MicroSurveyPointTextContentView
import component.ContentStateView
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Holds no state beyond its three constructor values, so one instance runs the same branch with
 * the same captures on every call.
 */
class DispatchLambda3(
    val switchId: Int,
    val captureFirst: Any?,
    val captureSecond: Any?,
) : (Any?) -> Any? {
    /**
     * Ids outside 0 through 28, including negative ones, fall to the else branch and are handled
     * as a reading-history insert.
     */
    override fun invoke(input: Any?): Any? {
        when (switchId) {
            0 -> {
                val b = captureFirst as LibraryFollowingFragment
                val c = captureSecond as ContentStateView
                val state = input as FollowingEmptyState
                // Both known states use the no-saved-books image and clear the button text. Only
                // the no-results state formats its search query into the title, and only the
                // nothing-followed state sets a description.
                if (state is FollowingNoResultsState) {
                    c.setEmptyImage(R.drawable.gr_em_nosavedbooks)
                    c.setEmptyTitle(b.getString(R.string.search_no_results, state.query))
                    c.setEmptyDescription(null)
                    c.setEmptyButtonText(null)
                    return Unit
                } else if (state is FollowingNothingFollowedState) {
                    c.setEmptyImage(R.drawable.gr_em_nosavedbooks)
                    c.setEmptyTitle(b.getString(R.string.library_following_empty_state_title))
                    c.setEmptyDescription(b.getString(R.string.library_following_empty_state_subtitle))
                    c.setEmptyButtonText(null)
                    return Unit
                } else {
                    // Any other state reaches BranchGuard.noMatch; if that call returns, the
                    // branch gives null instead of Unit.
                    BranchGuard.noMatch()
                    return null
                }
            }
            1 -> {
                val b = captureFirst as ThumbnailHolder
                val c = captureSecond as HomeModuleDelegate
                val thumbnailModel = input as ThumbnailModel
                val shapeableImageView = b.thumbnail
                val fragment = c.fragment
                // Width and height both read full_thumbnail_height, so both sides get the same
                // pixel size, and both are set before the model is applied.
                shapeableImageView.setThumbnailWidth(fragment.getResources().getDimensionPixelSize(R.dimen.full_thumbnail_height))
                shapeableImageView.setThumbnailHeight(fragment.getResources().getDimensionPixelSize(R.dimen.full_thumbnail_height))
                shapeableImageView.setModel(thumbnailModel)
                // The view is made visible only after its size and model are set.
                ViewVisibility.setVisible(shapeableImageView, true)
                return Unit
            }
            2 -> {
                val list = captureFirst as List<*>
                val function0 = captureSecond as DecorationProvider
                val textDecorationDrawer = input as TextDecorationDrawer
                // If createSemanticsPairs returns null, nothing is drawn. Otherwise each pair
                // holds a decoration kind and an optional color supplier.
                val listPair = ComposeUtils.createSemanticsPairs(list, function0.pairsSource)
                if (listPair != null) {
                    for (item in listPair) {
                        val pair = item as Pair<*, *>
                        val first = pair.first as TextDecorationKind
                        val second = pair.second as (() -> Any?)?
                        val colorValue_packedValue = if (second != null) (second.invoke() as ColorValue).packedValue else 0L
                        // A pair with no supplier draws with packed color 0L. Otherwise the
                        // supplier's ColorValue is unpacked and passed on.
                        TextDecorationDrawer.drawAtOffset(textDecorationDrawer, first, colorValue_packedValue)
                    }
                }
                return Unit
            }
            3 -> {
                val listState = captureFirst as ItemListState
                val itemActions = captureSecond as ItemActions
                val scope = input as ComposeScope
                // Registers list.size items, with the key, content-type and content lambdas all
                // built over the same list so they stay aligned by index. The scope must be a
                // ComposeScopeImpl for the cast to succeed.
                val list = listState.items
                (scope as ComposeScopeImpl).items(list.size, IndexedKeyLambda(12, KeySelectorLambda(10), list), ContentTypeLambda(2, list), composableLambdaInstance(2039820996, true, ItemContentLambda(list, itemActions, 2)))
                return Unit
            }
            4 -> {
                val answerItem = captureFirst as MatrixAnswerItem
                val matrixContentView = captureSecond as MicroSurveyPointMatrixContentView
                val str = input as String
                // The comment is stored on the item before the view's b callback runs, so the
                // callback reads the new text.
                answerItem.comment = str
                matrixContentView.b?.invoke()
                return Unit
            }
            5 -> {
                val answerItem = captureFirst as MultipleAnswerItem
                val multipleContentView = captureSecond as MicroSurveyPointMultipleContentView
                val str = input as String
                answerItem.comment = str
                // Unlike the matrix branch, this branch and the single-answer branch pass the item
                // id and the new text to the view's c callback.
                multipleContentView.c?.invoke(answerItem.id, str)
                return Unit
            }
            6 -> {
                val answerItem = captureFirst as SingleAnswerItem
                val singleContentView = captureSecond as MicroSurveyPointSingleContentView
                val str = input as String
                answerItem.comment = str
                singleContentView.c?.invoke(answerItem.id, str)
                return Unit
            }
            7 -> {
                val questionItem = captureFirst as TextQuestionItem
                val textContentView = captureSecond as MicroSurveyPointTextContentView
                val editText = textContentView.c
                val str = input as String
                val answer = questionItem.answer
                // The answer text is updated on every call. The trimming below runs only when g()
                // returns true.
                answer.text = str
                if (textContentView.g()) {
                    // indexOf is -1 when the question is not in a_3, and it equals the last index
                    // when the last question was edited; both cases skip the trim.
                    var indexOf: Int = textContentView.a_3.indexOf(questionItem)
                    // Editing an earlier question drops every question and view after it
                    if (indexOf >= 0 && indexOf < textContentView.a_3.size - 1) {
                        // Keeps the questions up to and including the edited one. Example: with
                        // a_3 of [q0, q1, q2] and q0 edited, a_3 becomes [q0] and indexOf becomes
                        // 1.
                        val subList = textContentView.a_3.subList(0, indexOf + 1)
                        textContentView.a_3 = subList
                        indexOf = subList.size
                        textContentView.h()
                        // The i and j views are removed from the container and set to null only
                        // when present, so a later trim does not try to remove them again.
                        val view = textContentView.i
                        if (view != null) {
                            editText.removeView(view)
                            textContentView.i = null
                        }
                        val view2 = textContentView.j
                        if (view2 != null) {
                            editText.removeView(view2)
                            textContentView.j = null
                        }
                        val children = ViewChildren(editText)
                        // The generated sequence over the container's children is walked to
                        // position indexOf - 1, which is the edited question's old index; in the
                        // example above, that is position 0.
                        val childSequenceImpl = SequenceFactory.generate(SequenceSeedLambda(2, children), SequenceNextLambda(26))
                        var indexedValue: IndexedValue<*>?
                        if (indexOf - 1 >= 0) {
                            val extractedChildSequenceImpl = GeneratedSequenceIterator(childSequenceImpl)
                            var position = 0

                            while (true) {
                                if (!extractedChildSequenceImpl.hasNext()) {
                                    // If the sequence ends before that position, indexedValue
                                    // stays null and no views are removed.
                                    indexedValue = null
                                    break
                                }

                                val child = extractedChildSequenceImpl.next()
                                if (position == indexOf - 1) {
                                    indexedValue = child as IndexedValue<*>?
                                    break
                                }

                                position += 1
                            }
                        } else {
                            indexedValue = null
                        }

                        if (indexedValue != null) {
                            // Removes every child after the matched child index. Example: a match
                            // at index 3 among 7 children removes 3 views starting at index 4.
                            // Nothing is removed when the match is already the last child.
                            if (indexedValue.index + 1 < editText.getChildCount()) {
                                editText.removeViews(indexedValue.index + 1, editText.getChildCount() - (indexedValue.index + 1))
                            }
                        }
                    }
                }
                // The view's b callback runs after every edit, whether or not a trim happened.
                textContentView.b?.invoke()
                return Unit
            }
            8 -> {
                val headerState = captureFirst as HeaderState
                val animatedValue = captureSecond as AnimatedValue
                val controller = input as SelectionController
                // If the header height is NaN, or the layer height is NaN or zero, the transform
                // is skipped; this also keeps the division below from dividing by zero.
                val headerHeight = (headerState.layout.heightState as FloatStateHolder).current()
                // The low 32 bits of controller.size hold a float's raw bits, which intBitsToFloat
                // turns into the layer height.
                val layerHeight = java.lang.Float.intBitsToFloat((0xffffffffL and controller.size).toInt())
                if (!java.lang.Float.isNaN(headerHeight) && !java.lang.Float.isNaN(layerHeight) && layerHeight != 0.0f) {
                    // Both axes take the same animated value, and ScaleCalculator converts it
                    // separately for each axis.
                    val scale = (animatedValue.currentValue() as Number).toFloat()
                    controller.setScaleX(ScaleCalculator.horizontal(controller, scale))
                    controller.setScaleY(ScaleCalculator.vertical(controller, scale))
                    // The origin's x is 0.5 and its y is (headerHeight + layerHeight) /
                    // layerHeight. Example: a header of 50 and a layer of 100 give 1.5.
                    controller.setOrigin(OriginPacker.pack(0.5f, (headerHeight + layerHeight) / layerHeight))
                }

                return Unit
            }
            9 -> {
                val imageRequestTarget = input as ImageRequestTarget

                // The description may be null, and it is passed to ImageLoader.setDescription
                // unchanged.
                val accessibility_description = captureFirst as String?

                val accessibility_action_description = captureSecond as () -> Any?

                imageRequestTarget.set(SemanticsProperties.u, 1.0f)
                ImageLoader.setDescription(imageRequestTarget, accessibility_description)
                // The action has no label and wraps the captured function in ActionLambda.
                imageRequestTarget.set(SemanticsActions.b, LabeledAction(null, ActionLambda(11, accessibility_action_description)))
                return Unit
            }
            10 -> {
                val tracker = captureFirst as ObservationTracker
                val scope = captureSecond as ObservedScope
                // This branch only queues the input together with the captured scope; it
                // invalidates nothing itself.
                tracker.pendingChanges.add(PendingChange(input, scope))
                return Unit
            }
            11 -> {
                val set = captureFirst as Set<*>
                val tracker = captureSecond as ObservationTracker
                // Inputs not in the captured set are ignored. A matching input maps either to one
                // ObservedScope or to a ScopeSet, and every scope found is added to
                // tracker.invalidated.
                if (set.contains(input)) {
                    val scopeMap = tracker.scopeMap
                    val transformer = tracker.invalidated
                    val t = scopeMap.get(input)
                    if (t != null) {
                        if (t is ScopeSet) {
                            val elements = t.elements
                            val metadata = t.metadata
                            // The loop scans metadata words 0 through size - 2; with fewer than
                            // two words there is nothing to scan.
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var i = 0
                                while (true) {
                                    var word = metadata[i]
                                    // Skip control words that hold no occupied slot
                                    if ((word.inv() shl 7 and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                        // count is 8 for every word before the last and 7 for the
                                        // last. Example with lastIndex 2: at i = 0, (0 - 2).inv()
                                        // is 1 and ushr 31 gives 0; at i = 2, (0).inv() is -1 and
                                        // ushr 31 gives 1.
                                        val count = 8 - ((i - lastIndex).inv() ushr 31)
                                        for (j in 0 until count) {
                                            // The word is read one byte per slot, lowest byte
                                            // first. A byte below 128 adds element i * 8 + j, so
                                            // byte 3 of word 1 reads elements[11].
                                            if ((word and 0xffL) < 128L) {
                                                transformer.add(elements[(i shl 3) + j] as ObservedScope)
                                            }
                                            word = word shr 8
                                        }
                                        // A count other than 8 occurs only on the last word, so
                                        // the scan ends there.
                                        if (count != 8) {
                                            break
                                        }
                                    }
                                    if (i == lastIndex) {
                                        break
                                    }
                                    i++
                                }
                            }
                        } else {
                            transformer.add(t as ObservedScope)
                        }
                    }
                }

                return Unit
            }
            12 -> {
                val b = captureFirst as File
                val channel = captureSecond as EventChannel
                // Only an input equal to the captured file's name signals the channel, so a null
                // input never does.
                val fileName = input as String?
                if (fileName == b.name) {
                    val channelImpl = channel as EventChannelImpl
                    // A non-blocking send is tried first. If it reports failure, Unit is sent
                    // again inside runBlocking, which blocks the calling thread until that send
                    // finishes.
                    val sendResult = channelImpl.trySend(Unit)
                    if (sendResult !is FailedResult) {
                        sendResult as Unit
                    } else {
                        val dsl = BlockingSendLambda(channelImpl, Unit, null)
                        (BlockingRunner.runBlocking(EmptyCoroutineContext, dsl) as ResultHolder).value
                    }
                }
                return Unit
            }
            13 -> {
                val job = captureFirst as CancellableJob
                val channel = captureSecond as EventChannel
                val nr = input as ChannelEvent
                // The job is cancelled before the event is forwarded. Unlike branch 12, the
                // trySend result is not checked.
                job.cancel(null)
                val channelImpl = channel as EventChannelImpl
                channelImpl.trySend(nr)
                return Unit
            }
            14 -> {
                val offsetNode = captureFirst as OffsetNode
                val textDecorationKind = captureSecond as TextDecorationKind
                val textDecorationDrawer = input as TextDecorationDrawer
                // The offset arrives as one Long, with x in the high 32 bits and y in the low 32
                // bits. Example: 0x0000000A00000014 gives x = 10 and y = 20.
                val packedValue = (offsetNode.offsetProvider.invoke(textDecorationDrawer) as ColorValue).packedValue
                if (offsetNode.relative) {
                    TextDecorationDrawer.drawRelative(textDecorationDrawer, textDecorationKind, (packedValue shr 32).toInt(), (4294967295L and packedValue).toInt())
                } else {
                    TextDecorationDrawer.drawWithLayer(
                        textDecorationDrawer,
                        textDecorationKind,
                        (packedValue shr 32).toInt(),
                        (4294967295L and packedValue).toInt(),
                        null,
                        12
                    )
                }
                return Unit
            }
            15 -> {
                val offsetNode = captureFirst as FixedOffsetNode
                val textDecorationKind = captureSecond as TextDecorationKind
                val textDecorationDrawer = input as TextDecorationDrawer
                val relative = offsetNode.relative
                val dOffset = offsetNode.x
                // Unlike branch 14, the offset comes from the fixed x and y fields converted with
                // toPixels, and the non-relative path passes 0.0f as its last argument.
                if (relative) {
                    TextDecorationDrawer.drawRelativeAt(
                        textDecorationDrawer,
                        textDecorationKind,
                        textDecorationDrawer.toPixels(dOffset),
                        textDecorationDrawer.toPixels(offsetNode.y)
                    )
                } else {
                    textDecorationDrawer.drawAt(
                        textDecorationKind,
                        textDecorationDrawer.toPixels(dOffset),
                        textDecorationDrawer.toPixels(offsetNode.y),
                        0.0f
                    )
                }
                return Unit
            }
            16 -> {
                val toggleSetting = captureFirst as ToggleSetting
                val function1 = captureSecond as (Any?) -> Any?
                val checked = input as Boolean
                // Matching is by enum ordinal, so only ordinals 4, 5 and 6 send an event and any
                // other type does nothing. Reordering the enum's constants would change which
                // event is sent.
                when (toggleSetting.type.ordinal) {
                    4 -> function1.invoke(FirstToggleChanged(checked))
                    5 -> function1.invoke(SecondToggleChanged(checked))
                    6 -> function1.invoke(ThirdToggleChanged(checked))
                }
                return Unit
            }
            17 -> {
                val composite_triple = captureFirst as ModuleDao
                val cashback_rewards_activity = captureSecond as ModuleRecord
                val database = input as SqlDatabase
                // Inserts the captured record on the database passed in and returns Unit rather
                // than the insert's result.
                composite_triple.adapter.insert(database, cashback_rewards_activity)
                return Unit
            }
            18 -> {
                val holder = captureFirst as IssueModuleHolder
                val fragment = (captureSecond as ModuleHost).fragment
                val issues = input as List<*>
                val container = holder.container as LinearLayout
                // Clearing the container first lets this branch run again on new input without
                // adding duplicate columns.
                container.removeAllViews()
                // Wide layouts get two columns and others get one. Each column holds at most two
                // issues, taken by the index column * 2 + row.
                val columnCount = if (AppUtils.isWideLayout()) 2 else 1

                for (column in 0 until columnCount) {
                    val columnLayout = LinearLayout(fragment.requireContext())
                    columnLayout.setOrientation(1)
                    // -2 is WRAP_CONTENT for both sides, and the weight of 1.0 shares spare width
                    // equally among the columns.
                    columnLayout.setLayoutParams(LinearLayout.LayoutParams(-2, -2, 1.0f))
                    container.addView(columnLayout)

                    for (row in 0 until 2) {
                        // Example: three issues on a wide layout put issues 0 and 1 in column 0
                        // and issue 2 in column 1, whose second row stops at index 3. A narrow
                        // layout shows only the first two issues.
                        val index = column * 2 + row
                        if (index >= issues.size) {
                            break
                        }

                        val issue = issues[index] as IssueItem
                        val view: View = fragment.getLayoutInflater().inflate(R.layout.module_issue_list_item, null, false)
                        // missingId starts at the thumbnail id and moves to the next id after each
                        // lookup succeeds, so it names the first view that was not found.
                        var missingId = R.id.issueThumbnail
                        val thumbnail = ViewFinder.findById(R.id.issueThumbnail, view) as ThumbnailView?
                        if (thumbnail != null) {
                            val subtitle: TextView? = ViewFinder.findById(R.id.subtitle, view) as component.TextView?
                            if (subtitle != null) {
                                val title: TextView? = ViewFinder.findById(R.id.title, view) as component.TextView?
                                if (title != null) {
                                    val item = view as LinearLayout
                                    title.setText(issue.title)
                                    subtitle.setText(issue.subtitle)
                                    thumbnail.setModel(issue.thumbnail)
                                    // Each row gets its own click listener bound to its issue.
                                    item.setOnClickListener(ViewClickListener(11, issue))
                                    columnLayout.addView(item)
                                    continue
                                }

                                missingId = R.id.title
                            } else {
                                missingId = R.id.subtitle
                            }
                        }

                        // A missing view logs its resource name and returns null at once. Rows
                        // already added stay in place, and the remaining issues are skipped.
                        LogHelper.error("Missing required view with ID: " + view.getResources().getResourceName(missingId))
                        return null
                    }
                }

                return Unit
            }
            19 -> {
                val backgroundColorValue = captureFirst as ObservableValue
                val raw_arguments = captureSecond as ObservableValue
                val gd = input as DrawScope
                // The stroke width is n0 of 2.0f, and half of it is subtracted from both drawn
                // sizes. Example: a stroke width of 4 makes the outlined size defaultWidth - 2.
                val fStrokeWidth: Float = gd.n0(2.0f)
                val colorValue = backgroundColorValue.value as DrawColor
                val defaultWidth: Float = gd.n0(IndicatorDimensions.size / 2.0f)
                val defaultHeight: Float = fStrokeWidth / 2.0f
                DrawScope.o0(
                    gd,
                    colorValue.packed,
                    defaultWidth - defaultHeight,
                    0L,
                    StrokeStyle(fStrokeWidth, 0.0f, 0, 0, 30),
                    108
                )
                // The filled draw happens only when the captured DpValue compares greater than 0.
                // Both draws read their color from backgroundColorValue.
                if (DpValue.compare((raw_arguments.value as DpValue).value, 0.0f) > 0) {
                    DrawScope.o0(
                        gd,
                        (backgroundColorValue.value as DrawColor).packed,
                        gd.n0((raw_arguments.value as DpValue).value) - defaultHeight,
                        0L,
                        FillStyle.instance,
                        108
                    )
                }

                return Unit
            }
            20 -> {
                val recentTitlesFragment = captureFirst as RecentTitlesFragment
                val contentStateView = captureSecond as ContentStateView
                val state = input as RecentEmptyState
                // The no-history state is matched by equality with its single instance, and the
                // other states by type.
                if (state == RecentNoHistoryState.instance) {
                    contentStateView.setEmptyImage(R.drawable.gr_em_noreadinghistory)
                    contentStateView.setEmptyTitle(recentTitlesFragment.getString(R.string.jump_back_empty_title))
                    contentStateView.setEmptyDescription(recentTitlesFragment.getString(R.string.jump_back_empty_body))
                    contentStateView.setEmptyButtonText(recentTitlesFragment.getString(R.string.start_exploring))
                    return Unit
                } else if (state is RecentNoResultsState) {
                    contentStateView.setEmptyImage(R.drawable.gr_em_nosavedbooks)
                    contentStateView.setEmptyTitle(
                        recentTitlesFragment.getString(
                            R.string.search_no_results,
                            state.query
                        )
                    )
                    contentStateView.setEmptyDescription(null)
                    contentStateView.setEmptyButtonText(null)
                    return Unit
                } else if (state !is RecentHiddenState) {
                    // Any state other than the three known ones reaches BranchGuard.noMatch and a
                    // return of null. The hidden state sets the image to 0 and every text to null.
                    BranchGuard.noMatch()
                    return null
                } else {
                    contentStateView.setEmptyImage(0)
                    contentStateView.setEmptyTitle(null)
                    contentStateView.setEmptyDescription(null)
                    contentStateView.setEmptyButtonText(null)
                    return Unit
                }
            }
            21 -> {
                val menuItem = captureFirst as SelectionModeFlag
                val recentTitlesFragment = captureSecond as RecentTitlesFragment
                val item = input as Boolean
                // The flag is updated for both values, but only true can start an action mode, and
                // only when none is active, so repeated true inputs never start a second one.
                // False does not end an existing mode here.
                menuItem.update(item)
                if (item) {
                    val menuProvider = recentTitlesFragment.menuProvider
                    if (menuProvider.actionMode == null) {
                        val activity = menuProvider.fragment.requireActivity()
                        val actionMode = activity.startActionMode(menuProvider.callback)
                        menuProvider.actionMode = actionMode
                    }
                }
                return Unit
            }
            22 -> {
                // Every input is recorded on the recorder, and it is added to the scope set only
                // when a set was captured.
                val recorder = captureFirst as CompositionRecorder
                val scopeSet = captureSecond as ScopeSet?
                recorder.recordWrite(input)
                scopeSet?.add(input)
                return Unit
            }
            23 -> {
                // The whole update runs while synchronized on recomposer.c, so the stored cause
                // and the ShutDown state change together.
                val recomposer = captureFirst as Recomposer
                var cause = captureSecond as Throwable?
                var t = input as Throwable?
                synchronized(recomposer.c) {
                    if (cause != null) {
                        if (t != null) {
                            // A CancellationException input is dropped. Any other input is
                            // attached as suppressed to the captured cause, so cause
                            // IllegalStateException plus input IOException stores the former with
                            // the latter suppressed. A null cause stores null, whatever the input.
                            if (t is CancellationException) {
                                t = null
                            }

                            if (t != null) {
                                ThrowableUtils.addSuppressed(cause, t)
                            }
                        }
                    } else {
                        cause = null
                    }

                    recomposer.e = cause
                    val eFlowImpl = recomposer.u
                    eFlowImpl.update(null, RecomposerState.ShutDown)
                }
                return Unit
            }
            24 -> {
                val selectInterestsFragment = captureFirst as ConsentScreenModel
                val privacyPolicyLinkHandler = captureSecond as (Any?) -> Any?
                val dorrotroConfig = selectInterestsFragment.configHolder.state.value as ConsentConfig?
                var shimmerLayout: String? = null
                if (dorrotroConfig != null) {
                    val links = dorrotroConfig.additionalLinks
                    if (links != null) {
                        // Only the first entry of additionalLinks is used, and its "url" value is
                        // read. A missing config, a null or empty list, or a missing url all fall
                        // through to the warning log.
                        val link = links.firstOrNull() as Map<*, *>?
                        if (link != null) {
                            shimmerLayout = link["url"] as String?
                        }
                    }
                }
                if (shimmerLayout != null) {
                    privacyPolicyLinkHandler.invoke(shimmerLayout)
                } else {
                    FS.log_w(
                        "DorrotroSDK",
                        "Additional policy link clicked but no URL found in additionalLinks."
                    )
                }
                return Unit
            }
            25 -> {
                val holder = captureFirst as CombinedValueHolder
                val previous = captureSecond as InsetsValue
                val current = input as InsetsValue
                // Each call replaces the state with a new pair of the captured previous value and
                // the current input; previous is fixed at construction and never moves forward.
                holder.state.value = CombinedInsets(previous, current)
                return Unit
            }
            26 -> {
                val documentDao = captureFirst as DocumentDao
                val cashback_rewards_activity = captureSecond as DocumentRecord
                val db = input as SqlDatabase
                // Same pattern as branch 17, using the document record adapter; the next branch
                // does the same with the entitlements adapter.
                documentDao.recordAdapter.insert(db, cashback_rewards_activity)
                return Unit
            }
            27 -> {
                val documentDao = captureFirst as DocumentDao
                val cashback_rewards_activity2 = captureSecond as DocumentEntitlements
                val db = input as SqlDatabase
                documentDao.entitlementsAdapter.insert(db, cashback_rewards_activity2)
                return Unit
            }
            28 -> {
                val documentDao = captureFirst as DocumentDao
                val edition = captureSecond as Edition
                // Unlike the insert-only branches, this one returns whatever insertReturning gives
                // back.
                return documentDao.editionAdapter.insertReturning(input as SqlDatabase, edition)
            }
            else -> {
                val documentDao = captureFirst as DocumentDao
                val readingHistory = captureSecond as ReadingHistory
                // Mirrors branch 28 for reading history, using the reading-history adapter.
                return documentDao.readingHistoryAdapter.insertReturning(input as SqlDatabase, readingHistory)
            }
        }
    }
}
