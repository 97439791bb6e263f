/*
 * Runs one of many unrelated small actions chosen by an integer kind, each of which casts the two
 * stored arguments to the types it expects. Some branches build and return an object, such as an
 * image request, a drawable, a name map, a list item provider, a descriptor or a file. Others
 * forward events to callbacks, assign fields or launch coroutine tasks through Launcher, and those
 * return Unit. The kind and the argument types must match, because a wrong pairing fails with
 * ClassCastException at the cast.
 */
package unnamed

import android.content.Context
import android.graphics.ImageDecoder
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.pspdfkit.annotations.LinkAnnotation
import com.pspdfkit.internal.M4
import com.pspdfkit.internal.N8
import com.solvirel.app.analytics.AnalyticsFragment
import com.solvirel.app.bookpage.actions.PlayAudiobookSampleAction
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.dialogs.ListPickerDialog
import com.solvirel.presentation.account.ManageSubscriptionFragment
import com.solvirel.presentation.quickview.QuickViewFragment
import com.talsano.surveys.presentation.matrix.micro.MicroSurveyPointMatrixContentView
import com.talsano.surveys.presentation.multiple.micro.MicroSurveyPointMultipleContentView
import com.talsano.surveys.presentation.single.micro.MicroSurveyPointSingleContentView

import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream

import okio.BufferedSource

/**
 * kind picks the branch in invoke, and any value other than 0 to 28 runs the final
 * QuickViewFragment branch.
 */
class DispatchTask(
    val kind: Int,
    val firstArg: Any,
    val secondArg: Any,
) : () -> Any? {

    override fun invoke(): Any? {
        val firstArg = this.firstArg
        val secondArg = this.secondArg
        val kind = this.kind

        when (kind) {
            0 -> {
                val holder = firstArg as HeroViewHolder
                val byteArray = secondArg as ByteArray
                // The bytes are written into the holder's own builder, so the built request
                // carries them and the builder keeps them afterwards.
                val builder = holder.requestBuilder as RequestBuilder

                builder.data = byteArray

                return builder.build()
            }

            1 -> {
                val function = firstArg as (ItemIdEvent) -> Unit
                // Only the id of the selected item is passed on, wrapped in an ItemIdEvent.
                val selectedItem = (secondArg as SelectedItem).item
                val id = selectedItem.id
                val target = ItemIdEvent(id)

                function.invoke(target)
            }

            2 -> {
                val function = firstArg as (Any?) -> Unit
                val value = (secondArg as ValueResult).value

                function.invoke(value)
            }

            // The mapping result is stored in the holder instead of being returned, so invoke
            // yields Unit for this kind.
            3 -> {
                (firstArg as Context2).value = Mappers.map(secondArg as MappingInput, DefaultMapping)
            }

            4 -> {
                // Bundle.getInt gives 0 when "issue_id" is absent, so the holder is then built
                // with id 0.
                return UseCaseFlowHolder((firstArg as IssueFragment).useCase, (secondArg as Bundle).getInt("issue_id"))
            }

            5 -> {
                return Http2Connection.ReaderRunnable.e(firstArg as Http2Connection, secondArg as Http2Stream)
            }

            6 -> {
                return Http2Connection.ReaderRunnable.a(firstArg as Http2Connection, secondArg as Context2)
            }

            7 -> {
                val decoder = firstArg as AnimatedDrawableDecoder
                val collector = secondArg as ResultCollector
                // This holder is passed to HeaderListener so that the finally block can close
                // whichever ImageDecoder it ends up holding.
                val decoderRef = Context2(0)
                var imageSource: ImageDataSource = decoder.source
                // rangeEquals compares the leading bytes through the buffer without consuming
                // them, so the same image source can still be decoded when no header matches.
                val source: BufferedSource = imageSource.source()

                // Data that starts with one of these headers is wrapped before decoding.
                if (source.rangeEquals(0L, ImageHeaders.primaryHeader) ||
                    source.rangeEquals(0L, ImageHeaders.secondaryHeader)
                ) {
                    // A fresh source() is read through RewritingSource and a buffer, then combined
                    // with a file provider from the decoder's context. The result replaces
                    // imageSource, so both decoding and the final close use the wrapped source.
                    val rewritingSource = RewritingSource(imageSource.source())
                    val bufferedSource = BufferedWrapper(rewritingSource)
                    val context = decoder.options.context
                    val provider = ContextFileProvider(context, 3)

                    imageSource = BufferedImageSource(bufferedSource, provider, null)
                }

                // The finally block runs whether decoding returns or throws, and it releases the
                // decoder first and the image source second.
                try {
                    return ImageDecoder.decodeDrawable(
                        decoder.toDecoderSource(imageSource),
                        HeaderListener(decoderRef, decoder, collector),
                    )
                } finally {
                    (decoderRef.value as ImageDecoder?)?.close()
                    imageSource.close()
                }
            }

            // Maps each alternative name to the index of the element that declares it, in
            // declaration order. For example, names ["a","b"] on element 0 and ["b"] on element 1
            // throw on "b", while ["a"] and ["c"] give {a=0, c=1}.
            8 -> {
                val descriptor = firstArg as Descriptor
                val context = secondArg as JsonFormat
                val result = linkedMapOf<String, Int>()
                val configuration = context.configuration

                // Validation runs before any names are collected.
                NamingChecks.validate(context, descriptor)

                var index = 0
                while (index < descriptor.elementsCount) {
                    val nameAnnotations = descriptor.getElementAnnotations(index).filterIsInstance<AlternativeNames>()
                    // Only the first AlternativeNames annotation of an element is read, and
                    // elements without one add nothing.
                    val nameAnnotation = nameAnnotations.firstOrNull()
                    val names = nameAnnotation?.names()

                    if (names != null) {
                        for (name in names) {
                            // This only picks the wording of the error message.
                            val elementKind = if (descriptor.kind != KindValues.ENUM) {
                                "property"
                            } else {
                                "enum value"
                            }

                            // A name repeated within a single element's list also lands here, and
                            // the message then names that element twice.
                            if (result.containsKey(name)) {
                                val existingIndex = result.getValue(name)

                                throw NamingException(
                                    ErrorMessages.format(
                                        -1,
                                        "The suggested name '$name' for $elementKind " +
                                            "${descriptor.getElementName(index)} is already one of the names " +
                                            "for $elementKind ${descriptor.getElementName(existingIndex)} " +
                                            "in $descriptor",
                                        null,
                                        null,
                                        null,
                                    )
                                )
                            }

                            result[name] = index
                        }
                    }

                    index += 1
                }

                // Returns the shared EmptyMap when no element has alternative names.
                if (result.isEmpty()) {
                    return EmptyMap
                }

                return result
            }

            9 -> {
                val state = firstArg as ContentState
                val listState = secondArg as ListState
                val content = state.value as IntervalContent
                // The key index map covers only the range currently reported as nearest to the
                // scroll position.
                val keyIndexMap = RangeKeyIndexMap(
                    listState.scrollPosition.nearestRangeState.value as IntRange,
                    content,
                )

                return ItemProvider(listState, content, keyIndexMap)
            }

            10 -> {
                val left = firstArg as SectionModel
                val manager = secondArg as SectionManager

                return SectionState(left, EmptyMap, manager)
            }

            11 -> {
                val viewModel = firstArg as LibraryAnnotationsViewModel
                val annotations = secondArg as List<*>

                // Filtered results are appended only in search mode with a non-blank query. In
                // other cases the list is left unchanged, but the modules are still rebuilt.
                if (ListMode.SEARCH == viewModel.listMode && !viewModel.searchQuery.isBlank()) {
                    viewModel.searchResults.addAll(
                        viewModel.filterAnnotations(viewModel.searchQuery, annotations),
                    )
                }

                viewModel.rebuildModules()

                val config = viewModel.itemsLiveData.value as DiscoverConfig?
                val moduleCount = config?.discoverModules?.size ?: 0

                // The page boundary check spans from 0 to the module count, which is 0 when the
                // live data holds no config.
                LibraryAnnotationsViewModel.handlePageBoundary(viewModel, 0, moduleCount, false)
            }

            12 -> {
                return ListHostAdapter(firstArg as AnalyticsFragment, secondArg as ListHost)
            }

            13 -> {
                val dialog = firstArg as ListPickerDialog
                val binding = secondArg as SelectionBinding

                // The binding's current selection is copied into the dialog before confirming, so
                // confirmation sees it.
                dialog.selectedIndex = binding.currentSelection()
                dialog.confirmSelection(801)
            }

            14 -> {
                return M4.d(firstArg as M4, secondArg as LinkAnnotation)
            }

            15 -> {
                return M4.b(firstArg as M4, secondArg as String)
            }

            16 -> {
                val link = firstArg as String
                val fragment = secondArg as ManageSubscriptionFragment
                val context = fragment.context

                // When the fragment has no context, getString is never called and both comparisons
                // are false, so the else branch runs. Each branch launches SubscriptionLinkTask in
                // the view model's scope and differs only in the number passed to the task.
                when {
                    link == context?.getString(R.string.manage_subscription_link_faqs) -> {
                        val viewModel = fragment.getViewModel()

                        Launcher.launch(ViewModelScopes.scopeOf(viewModel), null, null, SubscriptionLinkTask(viewModel, null, 3), 3)
                    }

                    link == fragment.context?.getString(R.string.manage_subscription_link_your_account_page) -> {
                        val viewModel = fragment.getViewModel()

                        Launcher.launch(ViewModelScopes.scopeOf(viewModel), null, null, SubscriptionLinkTask(viewModel, null, 1), 3)
                    }

                    else -> {
                        val viewModel = fragment.getViewModel()

                        Launcher.launch(ViewModelScopes.scopeOf(viewModel), null, null, SubscriptionLinkTask(viewModel, null, 2), 3)
                    }
                }
            }

            17 -> {
                val view = firstArg as MicroSurveyPointMatrixContentView
                val data = secondArg as MatrixPointData

                view.h = data
            }

            18 -> {
                val view = firstArg as MicroSurveyPointMultipleContentView
                val data = secondArg as MultiplePointData

                view.i = data
            }

            19 -> {
                val view = firstArg as MicroSurveyPointSingleContentView
                val data = secondArg as SinglePointData

                view.j = data
            }

            20 -> {
                val function = firstArg as (Any) -> Unit
                val state = secondArg as SelectionState
                // Selected takes precedence over enabled, so a state that is both selected and
                // disabled still sends SelectedEvent.
                val value = if (state.isSelected) {
                    SelectedEvent
                } else if (state.isEnabled) {
                    EnabledEvent
                } else {
                    DisabledEvent
                }

                function.invoke(value)
            }

            21 -> {
                val configuration = firstArg as BottomSheetConfig
                val scope = secondArg as LaunchScope

                // The sheet task is launched only when the sheet state accepts PartiallyExpanded,
                // and the branch returns true either way.
                if (configuration.sheetState.confirmValueChange(SheetPosition.PartiallyExpanded)) {
                    Launcher.launch(scope, null, null, SheetTask(configuration, null, 7), 3)
                }

                return true
            }

            22 -> {
                return N8.c(firstArg as N8, secondArg as List<*>)
            }

            23 -> {
                val dispatcher = firstArg as DisplayOptionsBinding
                val action = secondArg as RecomposerAction

                // The action runs only when the pending counter reads zero; otherwise this branch
                // does nothing with it.
                if ((dispatcher.pendingCount as AtomicCounter).get() == 0) {
                    action.invoke()
                }
            }

            24 -> {
                val urlString = firstArg as String
                val attributes = secondArg as SerializerSource

                // Builds a descriptor of custom kind named by the string, with no element
                // descriptors.
                return DescriptorBuilders.build(urlString, DescriptorKinds.CUSTOM, arrayOf<Descriptor>(), DescriptorInit(3, attributes))
            }

            25 -> {
                return PlayAudiobookSampleAction.launchSample(
                    firstArg as PlayAudiobookSampleAction,
                    secondArg as FragmentActivity,
                )
            }

            26 -> {
                val context = firstArg as Context

                // The file name appends ".preferences_pb" to the spec's name, so a spec named
                // "settings" maps to "settings.preferences_pb".
                return DataStoreFiles.fileFor(context, "${(secondArg as PreferencesSpec).name}.preferences_pb")
            }

            27 -> {
                val viewModel = firstArg as DetailViewModel
                val location = secondArg as DetailTarget

                // The task gets both the view model and the target, and it runs in the view
                // model's scope.
                Launcher.launch(ViewModelScopes.scopeOf(viewModel), null, null, ViewModelTask(viewModel, location, null, 19), 3)
            }

            28 -> {
                // This works like kind 4 but reads "follow_id", which also defaults to 0 when
                // absent.
                return UseCaseFlowHolder((firstArg as FollowFragment).useCase, (secondArg as Bundle).getInt("follow_id"))
            }

            else -> {
                val fragment = firstArg as QuickViewFragment
                val metadata = secondArg as BookMetadata
                val viewModel = fragment.getViewModel()
                // Throws NullPointerException when the metadata has no document id, before any
                // task is launched.
                val documentId = metadata.documentId!!

                // Unlike kinds 16 and 27, the task runs in a scope created from the background
                // context rather than in the view model's scope.
                Launcher.launch(
                    ScopeFactory.create(AppContexts.BACKGROUND),
                    null,
                    null,
                    FormatSelectionTask(viewModel, documentId, "alternate_format", null, 16),
                    3,
                )
            }
        }

        // Branches that do not return reach here, so invoke yields Unit for them.
        return Unit
    }
}
