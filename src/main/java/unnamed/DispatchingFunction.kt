/*
 * Runs one of many unrelated small behaviours behind a single one-argument function type, chosen
 * by the integer kind fixed at construction. Each branch casts the captured target and the
 * argument p0 to the types it expects, so a caller must pair each kind with a matching target and
 * argument or the cast throws ClassCastException. Branches that only cause side effects return
 * Unit, and the rest return a built or looked-up value. Some branches build a view model from a
 * creator and never read p0, so they serve as factories. Kinds with no branch of their own,
 * including negative ones and any from 29 up, fall to the final state-merging branch.
 */
package unnamed

import com.fullstory.FS
import com.dorrotro.mobile_sdk.ui.consent_variant.ConsentFullscreenFragment
import com.pspdfkit.annotations.measurements.MeasurementValueConfiguration
import com.pspdfkit.internal.D0
import com.pspdfkit.internal.fi
import com.solvirel.api.models.Document
import com.solvirel.app.features.DevFeature
import com.solvirel.app.features.DevFeatureManager
import com.solvirel.presentation.account.DeleteAccountFragment
import com.solvirel.presentation.dictionary.DictionaryFragment
import com.solvirel.presentation.modules.DiscoverFragment
import component.Button
import component.SolvirelImageView
import java.io.IOException
import okhttp3.internal.cache.DiskLruCache

/**
 * Shared one-argument function; [kind] selects which behaviour runs on [target].
 */
class DispatchingFunction(@JvmField val kind: Int, @JvmField val target: Any?) :
    Function1<Any?, Any?> {
    /**
     * Builds the kind 27 formatter, with the command to be marked stored as the target.
     */
    constructor(command: EditOperation?, editorState: EditorState?) : this(27, command)

    /**
     * Each branch reads p0 once, so the function holds no state between calls apart from what the
     * target objects keep.
     */
    override fun invoke(p0: Any?): Any? {
        return when (this.kind) {
            0 -> {
                val fragment = this.target as ConsentFullscreenFragment
                // A null link is accepted here and handled by the empty check below.
                val url: String? = p0 as String?

                if (url.isNullOrEmpty()) {
                    FS.log_w("DorrotroSDK", "Attempted to open null or empty additional link URL.")
                } else {
                    // Only a link with at least one character gets here and is passed to the
                    // fragment.
                    fragment.e(url)
                }
                Unit
            }

            // This is a factory: a new view model is built from the creator's argument on every
            // call, and p0 is not read.
            1 -> return EntryViewModel((this.target as ArgumentViewModelCreator).argument)
            2 -> {
                // The cast is non-null, so a null model throws instead of clearing the thumbnail.
                val model = p0 as ThumbnailModel<*>

                val imageView = (this.target as ThumbnailHolder).thumbnailView
                imageView.setThumbnailModel(model)
                Unit
            }

            3 -> {
                val configuration = this.target as MeasurementValueConfiguration
                return D0.c(configuration, p0 as List<*>)
            }

            // Returns the captured state unchanged, whatever the argument.
            4 -> return this.target as StoredState
            5 -> {
                val lock = this.target as ClosableResourceOwner
                val value = lock.lazyResource
                // A null throwable means the work ended without failure, so no failure signal is
                // sent, but the resource is still closed.
                val th: Throwable? = p0 as Throwable?
                if (th != null) {
                    lock.resultChannel.offer(FailureSignal(th))
                }
                // Checking isInitialized avoids creating the resource only to close it right away.
                if (value.isInitialized()) {
                    (value.value as ResourceHandle).close()
                }
                Unit
            }

            6 -> {
                val model = this.target as ButtonHolder
                val str: String? = p0 as String?
                val button: Button = model.actionButton

                button.text = str
                // Any non-empty label counts as present, even " ", so " " sets 0 and only null or
                // "" sets 8.
                button.visibility = if ((str == null) || str.isEmpty()) 8 else 0
                Unit
            }

            7 -> {
                val creator = this.target as ViewModelCreator
                return SectionViewModel(creator.input)
            }

            8 -> return DeleteAccountFragment.onUiStateChanged(
                this.target as DeleteAccountFragment,
                p0 as DeleteAccountUiState
            )

            9 -> return DevFeatureManager.applyStateListener(
                this.target as DevFeatureManager,
                p0 as DevFeature.OnStateListener
            )

            10 -> return DictionaryFragment.onDefinitionLoaded(
                this.target as DictionaryFragment,
                p0 as DefinitionState
            )

            11 -> return DiscoverFragment.onLoadStateChanged(
                this.target as DiscoverFragment,
                p0 as DiscoverLoadState
            )

            12 -> return DiskLruCache.a(
                this.target as DiskLruCache,
                (p0 as IOException)
            )

            13 -> {
                val sink = this.target as CacheEditorSink
                // The error passed in is not kept, and only the flag is raised.
                sink.hasErrors = true
                Unit
            }

            14 -> {
                val sink = this.target as CacheEntrySink
                sink.hasErrors = true
                Unit
            }

            15 -> {
                val holder = this.target as JobHolder
                // Cancels with a null cause, and p0 is not read.
                Jobs.cancel(holder.job, null)
                Unit
            }

            16 -> {
                val binding = this.target as ItemBinding
                // A null p0 fails the cast to Boolean, so callers must always pass a value.
                val bool: Boolean = p0 as Boolean
                val imageView = binding.firstIcon as SolvirelImageView
                ViewVisibility.setVisible(imageView, bool)
                Unit
            }

            17 -> {
                val binding = this.target as ItemBinding
                val bool: Boolean = p0 as Boolean
                val solvirelImageView = binding.secondIcon as SolvirelImageView
                ViewVisibility.setVisible(solvirelImageView, bool)
                Unit
            }

            18 -> {
                val viewModel = this.target as ListingViewModel
                // The list is stored before the coroutine is launched, so the block started in the
                // view model's scope sees the new items.
                viewModel.items = p0 as List<*>
                Coroutines.launchDefault(
                    ViewModelScopes.scopeOf(viewModel),
                    null,
                    null,
                    DispatchingSuspendBlock(viewModel, null, 1),
                    3
                )
                Unit
            }

            19 -> {
                val adapter = this.target as ItemsAdapter
                adapter.items = p0 as List<*>
                // The whole list is replaced, so a full refresh is signalled instead of per-item
                // changes.
                adapter.notifyDataSetChanged()
                Unit
            }

            20 -> {
                val creator = this.target as ViewModelCreator
                return ListingViewModel(creator.input)
            }

            21 -> {
                // The cast is nullable here, so null is passed on to the cover view.
                val simpleDrawModel = p0 as ThumbnailModel<*>?

                (this.target as CoverHolder).coverView.setModel(simpleDrawModel)
                Unit
            }

            22 -> {
                val creator = this.target as ViewModelCreator
                return PreviewViewModel(creator.input)
            }

            23 -> {
                val document = this.target as Document

                val config = p0 as ReaderConfig
                config.origin = config.origin
                config.useRestrictions = true
                // The same config object is changed and returned, with restrictions turned on and
                // copied from the captured document.
                config.restrictions = document.getRestrictions()
                return config
            }

            24 -> {
                val action = this.target as Action
                // p0 is not read, and the captured action runs on every call.
                action.invoke()
                Unit
            }

            25 -> {
                val callback = this.target as fi
                val change = p0 as PointerChange
                val offset = PointerChanges.positionChange(change, false)
                callback.invoke(change, PackedOffset(offset))
                // The change is consumed only after the callback has received it along with its
                // packed offset.
                change.consume()
                Unit
            }

            26 -> {
                val callback = this.target as DragCallback
                val change = p0 as PointerChange
                // the upper 32 bits of the packed offset hold the x coordinate
                callback.invoke(
                    change,
                    java.lang.Float.intBitsToFloat((PointerChanges.positionChange(change, false) shr 32).toInt())
                )
                change.consume()
                Unit
            }

            27 -> {
                val command = p0 as EditOperation
                // Compared by identity, not equality, so only the captured command instance gets "
                // > ", and every other line starts with three spaces so the descriptions line up.
                val prefix = if ((this.target as EditOperation?) === command) " > " else "   "
                // For text commands only the text length goes into the line, never the text
                // itself.
                val description = if (command is CommitTextOperation)
                    "CommitTextCommand(text.length=${command.value.text.length}, newCursorPosition=${command.newCursorPosition})"
                else if (command is ComposingTextOperation)
                    "SetComposingTextCommand(text.length=${command.value.text.length}, newCursorPosition=${command.newCursorPosition})"
                else if (command is ComposingRegionOperation)
                    command.toString()
                else if (command is DeleteSurroundingOperation)
                    command.toString()
                else if (command is DeleteSurroundingCodePointsOperation)
                    command.toString()
                else if (command is SelectionOperation)
                    command.toString()
                else if (command is FinishComposingOperation)
                    "FinishComposingTextCommand()"
                else if (command is DeleteAllOperation)
                    "DeleteAllCommand()"
                else
                    "Unknown EditCommand: " + (command::class.simpleName ?: "{anonymous EditCommand}")
                return prefix + description
            }

            28 -> {
                val creator = this.target as ViewModelCreator
                return EditorViewModel(creator.input)
            }

            else -> {
                var state: ScreenState = this.target as ScreenState

                val wrapper = p0 as StateWrapper
                if (state is ContentState) {
                    val current = wrapper.state
                    // The content is only taken over when both states are ContentState with equal
                    // keys. If the keys differ, for example "a" and "b", the captured state stays
                    // as it is.
                    if (current is ContentState && state.key == current.key) {
                        state = ContentState.withContent(state, (wrapper.state as ContentState).content)
                    }
                }
                // A new wrapper is returned every time, even when the state was not changed.
                return StateWrapper(state)
            }
        }
    }
}
