/*
 * Implements one single-argument function class that picks its behavior by an integer case tag and
 * two values captured at construction, so many small callbacks share one type. invoke casts the
 * captured values and the argument to the types its branch expects, then binds UI views, maps
 * loaded documents, builds debug flag rows, resolves typefaces, computes grid line constraints or
 * updates registries. Nothing is shared between cases except the two captured fields, and each
 * call reads only its own branch. The private helpers serve only the typeface branch: one reads
 * the typeface cache under its lock, the other picks the closest font weight.
 */
package unnamed

import android.graphics.Typeface
import android.view.View
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.semantics.SemanticsActions
import com.pspdfkit.internal.N2
import com.pspdfkit.jetpack.compose.interactors.DocumentState
import com.pspdfkit.jetpack.compose.interactors.InstantDocumentManager
import com.pspdfkit.jetpack.compose.views.DocumentViewKt
import com.solvirel.api.models.Document
import com.solvirel.presentation.document.EndOfReadingView
import com.solvirel.presentation.document.EpubReaderFragment
import com.solvirel.presentation.document.EpubSearchFragment
import com.solvirel.presentation.document.ReaderBottomHUDView
import com.solvirel.presentation.document.ReaderDisplayOptionsView
import com.solvirel.presentation.document.ReaderToolbarView
import com.solvirel.presentation.modules.LatestFollowingListFragment
import component.ContentStateView
import component.SolvirelImageView
import java.io.IOException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import okhttp3.internal.cache.DiskLruCache

/**
 * caseIndex selects the branch in invoke and never changes; captured1 and captured2 must hold the
 * exact types that branch casts to, or invoke throws ClassCastException on first use.
 */
class SwitchedFunction(
    @JvmField val caseIndex: Int,
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?
) : Function1<Any?, Any?> {

    /**
     * Builds the case 12 instance. Only owner and state are kept, as the two captured values that
     * branch reads back when it runs.
     */
    constructor(
        flag: Boolean,
        text: String,
        secondaryText: String,
        tertiaryText: String,
        owner: ActionOwner,
        state: ActionState
    ) : this(12, owner, state)

    /**
     * Each call runs only the branch for caseIndex. The argument must match that branch's cast.
     * Branches that only cause side effects return Unit, and case 18 returns null.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(arg: Any?): Any? {
        return when (caseIndex) {
            // Forwards the captured cache and editor plus the IOException that was passed in to a
            // static call and returns whatever that call produces.
            0 -> DiskLruCache.Editor.a(
                captured1 as DiskLruCache, captured2 as DiskLruCache.Editor,
                arg as IOException
            )
            // Turns a DRM check result into a loaded document variant, or throws a
            // DocumentLoadException that callers must handle.
            1 -> {
                val loader = captured1 as DocumentLoader
                val document = captured2 as DocumentInfo
                when (val result = arg as DrmCheckResult) {
                    is DrmCheckSuccess -> {
                        val loaded = result.document
                        // Dispatch is by exact string match, so a type such as "PDF" in another
                        // letter case falls to the else branch and throws with the type in the
                        // message.
                        when (loaded.documentType()) {
                            "article" -> LoadedArticle(loaded)
                            "pdf" -> LoadedPdf(loaded, DefaultReaderSettings)
                            "epub" -> LoadedEpub(document.epubSource, loaded, DefaultReaderSettings)
                            "audio" -> LoadedAudio(loaded, DefaultReaderSettings)
                            else -> throw DocumentLoadException(
                                "Doc Loading DRM Cant map to unknown document type " + loaded.documentType(),
                                null,
                                null
                            )
                        }
                    }
                    is DrmCheckFailure -> {
                        // The coroutine is launched before the throw, so it is already scheduled
                        // on the loader's scope when the exception leaves this branch.
                        loader.coroutineScope.launch(block = DocumentLoaderBlock(loader, null, 1))
                        // The thrown exception carries the DRM error inside DocumentErrorDetails
                        // with type DRM, so catchers can tell DRM failures apart from unknown-type
                        // failures, which carry no details.
                        throw DocumentLoadException(
                            "DRM Failure for document " + document.documentId(),
                            DocumentErrorDetails(drmError = result.error, type = DocumentErrorType.DRM),
                            null
                        )
                    }
                }
            }

            2 -> DocumentViewKt.c(captured1 as InstantDocumentManager, captured2 as DocumentState, arg as N2)
            // Turns a packed 2D fling velocity into one signed float along the drag axis and hands
            // it to the drag target.
            3 -> {
                val pdfState = captured1 as DragHandler
                val dragState = captured2 as DragNodeState
                val velocity = (arg as VelocityHolder).packedValue
                // A reversed direction flips both components before one is extracted, so a
                // downward fling of 500 becomes -500.
                val sign = if (dragState.reverseDirection) -1f else 1f
                val scaled = VelocityMath.scale(sign, velocity)
                // The packed value holds x in the high and y in the low 32 bits.
                val flingVelocity = Float.fromBits(
                    (if (dragState.orientation == ScrollOrientation.Vertical) scaled and 0xffffffffL
                    else scaled shr 32).toInt()
                )
                // Kind 0 routes through the target's channel with the value returned by consume.
                // Every other kind passes the raw velocity straight to dispatch.
                when (pdfState.kind) {
                    0 -> {
                        val target = pdfState.target as DraggableTarget
                        DragChannel.send(target.channel as DragChannel, target.consume(flingVelocity))
                    }

                    else -> (pdfState.target as DeltaConsumer).dispatch(flingVelocity)
                }
                Unit
            }

            // Binds a promo card's image, title and both buttons from a single state object. The
            // view holder is reused, so the listeners and the enabled flag are set again on each
            // call.
            4 -> {
                val viewHolder = captured1 as PromoCardBinding
                val listener = captured2 as PromoCardActions
                val item = arg as PromoCardState
                viewHolder.image.setModel(item.image)
                viewHolder.title.setText(item.title)
                viewHolder.secondaryAction.setText(item.secondaryLabel)
                // Tag 0 marks the secondary action and tag 1 the primary one, so both clicks go to
                // the same listener object and are told apart only by that tag.
                viewHolder.secondaryAction.setOnClickListener(PromoCardClickListener(listener, 0))
                viewHolder.primaryAction.setText(item.primaryLabel)
                viewHolder.primaryAction.setOnClickListener(PromoCardClickListener(listener, 1))
                viewHolder.primaryAction.isEnabled = item.primaryEnabled
                Unit
            }

            // Cases 5 to 8 each forward the fragment, one of its views and the new state to a
            // separate static binder.
            5 -> EpubReaderFragment.bindDisplayOptions(
                captured1 as EpubReaderFragment, captured2 as ReaderDisplayOptionsView,
                arg as ReaderUiState
            )
            6 -> EpubReaderFragment.bindToolbar(
                captured1 as EpubReaderFragment, captured2 as ReaderToolbarView,
                arg as ReaderUiState
            )
            7 -> EpubReaderFragment.bindBottomHud(
                captured1 as EpubReaderFragment, captured2 as ReaderBottomHUDView,
                arg as ReaderUiState
            )
            8 -> EpubReaderFragment.bindEndOfReading(
                captured1 as EpubReaderFragment, captured2 as EndOfReadingView,
                arg as Boolean
            )
            // Here the argument order is the view first and then the fragment, unlike cases 5 to
            // 8.
            9 -> EpubSearchFragment.bindSearchState(
                captured1 as ContentStateView, captured2 as EpubSearchFragment,
                arg as EpubSearchState
            )
            // Splits the flag rows into three sheet sections by definition type. A row whose type
            // matches none of the three appears in no section, and an empty section shows its
            // emptyText.
            10 -> {
                val state = captured1 as DebugFlagsState
                val onChange = captured2 as (FlagRow) -> Unit
                val sheet = arg as SheetListScope
                val all = state.rows
                sheet.section(
                    title = "Feature Gates",
                    subtitle = "Kill switches. Boolean on/off with local override.",
                    items = all.filter { it.definition.type == FlagType.Gate },
                    emptyText = "No feature gates registered.",
                    reloadOnDismiss = true,
                    onChange = onChange,
                )
                sheet.section(
                    title = "A/B Tests",
                    subtitle = "Experiments. Tap a row to cycle through variants.",
                    items = all.filter { it.definition.type == FlagType.Experiment },
                    emptyText = "No experiments registered.",
                    reloadOnDismiss = true,
                    onChange = onChange,
                )
                // Only this section has reloadOnDismiss set to false, unlike the gate and
                // experiment sections.
                sheet.section(
                    title = "Dynamic Configs",
                    subtitle = "Typed config payloads. Tap to edit non-boolean values.",
                    items = all.filter { it.definition.type == FlagType.Config },
                    emptyText = "No dynamic configs registered.",
                    reloadOnDismiss = false,
                    onChange = onChange,
                )
                Unit
            }

            // Rebuilds every flag row from the repository definitions and the current overrides
            // and returns a copy of the previous state with only rows replaced.
            11 -> {
                val viewModel = captured1 as DebugFlagsViewModel
                val overlay = captured2 as FlagOverrides
                val prev = arg as DebugFlagsState
                val source =
                    (viewModel.repository as FlagRepository).definitions.value as List<FlagDefinition>
                // Each definition yields one FlagRow with its option labels and the index of the
                // option that is currently active.
                prev.copy(rows = source.map { definition ->
                    val type = definition.type
                    val config = definition.valueType
                    val description = definition.variants
                    val currentValue = definition.key

                    // Ordinal 0 always gets three labels. Ordinal 1 gets the same three for
                    // Feature or untyped values, and otherwise only "default" plus one label for
                    // the stored override if there is one. Ordinal 2 gets "default" followed by
                    // one label per variant.
                    val options = when (type.ordinal) {
                        0 -> listOf("default", "override: on", "override: off")
                        1 -> when (config) {
                            null, ConfigValueType.Feature -> listOf("default", "override: on", "override: off")
                            else -> {
                                // The key is split at its first and last dot, so
                                // "reader.font.size" gives namespace "reader" and leaf "size", and
                                // the middle part is not used in the lookup.
                                val ns = currentValue.substringBefore('.')
                                val leaf = currentValue.substringAfterLast('.')
                                val ruValue = overlay.configOverrides[ns]?.get(leaf)?.toString()
                                val prefix = if (ruValue != null) "override: $ruValue" else null
                                listOf("default") + listOfNotNull(prefix)
                            }
                        }
                        2 -> listOf("default") + description.map { "override: $it" }
                        else -> throw NoWhenBranchMatchedException()
                    }

                    // The index must stay within options because it is paired with them in the
                    // FlagRow. It is 0 whenever no override exists.
                    val currentIndex = when (type.ordinal) {
                        // A gate override of true selects "override: on" at index 1, and false
                        // selects "override: off" at index 2.
                        0 -> when (overlay.gates[currentValue]) {
                            null -> 0
                            true -> 1
                            false -> 2
                        }
                        1 -> {
                            val ns = currentValue.substringBefore('.')
                            val leaf = currentValue.substringAfterLast('.')
                            val current = overlay.configOverrides[ns]?.get(leaf)
                            when (config) {
                                // A non-Boolean value stored for a Feature-typed config counts as
                                // no override and gives index 0.
                                null, ConfigValueType.Feature -> when (current as? Boolean) {
                                    null -> 0
                                    true -> 1
                                    false -> 2
                                }
                                else -> when {
                                    // For typed configs any stored value selects the last option,
                                    // which is the single "override: …" label, so with an override
                                    // the index is 1.
                                    current == null -> 0
                                    options.size - 1 >= 0 -> options.size - 1
                                    else -> 0
                                }
                            }
                        }
                        // Variants ["a","b"] with override "b" give idx 1, so the index is 2,
                        // pointing at "override: b". An override that is not in the variants list
                        // gives 0.
                        2 -> {
                            val label = overlay.variantOverrides[currentValue]
                            val idx = description.indexOf(label)
                            // The cap on the index guards against it passing the last option, and
                            // indexOf returns -1 for a missing or null label.
                            if (idx >= 0) (idx + 1).coerceAtMost(options.size - 1) else 0
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }

                    FlagRow(definition, options, currentIndex)
                })
            }
            // Marks the node with role 6 and attaches an accessibility action whose handler wraps
            // the captured owner and state.
            12 -> {
                val font = captured1 as ActionOwner
                val opaque = captured2 as ActionState
                val receiver = arg as SemanticsReceiver
                SemanticsHelper.setRole(receiver, 6)
                receiver.set(SemanticsActions.b, AccessibilityActionValue(null, ClickActionHandler(font, opaque)))
                Unit
            }
            // Returns a result tagged 8 that wraps a registration of the callback on the view.
            // Nothing is registered until that result is used.
            13 -> {
                val trace = captured1 as View
                val scrollState = captured2 as () -> Unit
                SwitchedEffectResult(8, ViewCallbackRegistration(scrollState, trace))
            }
            // Releases the entry from the registry. This cast requires that the registry be a
            // RegistryImpl.
            14 -> {
                val viewHolder = captured1 as Registry
                val item = captured2 as RegistryEntry
                (viewHolder as RegistryImpl).release(item)
                Unit
            }
            // Resolves a typeface request, first through a font list family and otherwise through
            // platform families. The argument is the callback passed on to any asynchronous load.
            15 -> {
                val resolver = captured1 as FontResolver
                val request = captured2 as TypefaceRequest
                val onAsyncComplete = arg as Function1<Any?, Unit>
                val adapter = resolver.fontListAdapter
                val platformLoader = resolver.platformLoader
                val fallback = resolver.fallbackFactory
                val family = request.fontFamily
                // Only list families go through weight matching and the loading strategies. Every
                // other family leaves listResult null and falls through to the platform path
                // below.
                val listResult: Any? = if (family is FontListFamily) {
                    var fonts = family.fonts
                    val weight = request.weight
                    val style = request.style
                    // An exact weight and style match is used as is. The fallback search below
                    // runs only when no font matches both.
                    var candidates = fonts.filter { it.weight() == weight && it.style() == style }
                    // The search narrows to fonts of the same style when any exist, and otherwise
                    // keeps all fonts, so that a weight is still found.
                    if (candidates.isEmpty()) {
                        val sameStyle = fonts.filter { it.style() == style }
                        if (sameStyle.isNotEmpty()) {
                            fonts = sameStyle
                        }
                        // Light requests prefer the nearest lighter weight, and heavy requests
                        // prefer the nearest heavier one.
                        candidates = if (weight < WeightValue.RANGE_START) {
                            val chosen = closestWeight(fonts, weight, null, null, true)
                            fonts.filter { it.weight() == chosen }
                        } else if (weight > WeightValue.RANGE_END) {
                            val chosen = closestWeight(fonts, weight, null, null, false)
                            fonts.filter { it.weight() == chosen }
                        } else {
                            // Between the two bounds the search first looks at weights up to
                            // RANGE_END, preferring heavier ones. Only if none match does it look
                            // at RANGE_END and above.
                            val chosen = closestWeight(fonts, weight, null, WeightValue.RANGE_END, false)
                            var inRange = fonts.filter { it.weight() == chosen }
                            if (inRange.isEmpty()) {
                                val above = closestWeight(fonts, weight, WeightValue.RANGE_END, null, false)
                                inRange = fonts.filter { it.weight() == above }
                            }
                            inRange
                        }
                    }
                    val typefaceCache = adapter.typefaceCache
                    // pendingFonts collects the async fonts that were skipped on a cache miss
                    // before a usable font was found. They are handed to the async loader so they
                    // can still be loaded later.
                    var pendingFonts: MutableList<FontSpec>? = null
                    var resolvedPair: Pair<List<FontSpec>?, Any?>? = null
                    // Candidates are tried in order, and the loop stops at the first font that
                    // yields a typeface.
                    for (font in candidates) {
                        when (font.loadingStrategy()) {
                            // Strategy 0 always produces a typeface. A load failure falls back to
                            // the request's fallback, and that fallback is cached under this font.
                            0 -> {
                                val entry = lookupCached(typefaceCache, font)
                                val value = if (entry != null) {
                                    entry.value
                                } else {
                                    val loadedValue = try {
                                        platformLoader.load(font)
                                    } catch (e: Exception) {
                                        fallback.invoke(request)
                                    }
                                    // The loaded value is stored even when it is null, so later
                                    // requests hit the cache instead of loading again.
                                    TypefaceCache.store(typefaceCache, font, platformLoader, loadedValue)
                                    loadedValue
                                }
                                val typeface = value ?: fallback.invoke(request)
                                resolvedPair = Pair(
                                    pendingFonts,
                                    SynthesisHelper.synthesize(request.synthesis, typeface, font, request.weight, request.style)
                                )
                            }
                            // Strategy 1 caches a failed load as null and moves on to the next
                            // candidate.
                            1 -> {
                                val entry = lookupCached(typefaceCache, font)
                                val value = if (entry != null) {
                                    entry.value
                                } else {
                                    val loadedValue = runCatching { platformLoader.load(font) }.getOrNull()
                                    TypefaceCache.store(typefaceCache, font, platformLoader, loadedValue)
                                    loadedValue
                                }
                                if (value == null) continue
                                resolvedPair = Pair(
                                    pendingFonts,
                                    SynthesisHelper.synthesize(request.synthesis, value, font, request.weight, request.style)
                                )
                            }
                            // Strategy 2 never loads during this call. A cache miss defers the
                            // font, and a cached null skips it.
                            2 -> {
                                val entry = lookupCached(typefaceCache, font)
                                if (entry == null) {
                                    if (pendingFonts == null) {
                                        pendingFonts = mutableListOf(font)
                                    } else {
                                        pendingFonts.add(font)
                                    }
                                    continue
                                }
                                val value = entry.value ?: continue
                                resolvedPair = Pair(
                                    pendingFonts,
                                    SynthesisHelper.synthesize(request.synthesis, value, font, request.weight, request.style)
                                )
                            }
                            else -> throw IllegalStateException("Unknown font type $font")
                        }
                        // This is reached only after a typeface was resolved, because every path
                        // that skips a font uses continue.
                        break
                    }
                    // If no candidate resolved, the fallback typeface is used while the deferred
                    // fonts still load.
                    val (pendingList, typeface) = resolvedPair ?: Pair(pendingFonts, fallback.invoke(request))
                    // With no deferred fonts the result is final. Otherwise an AsyncFontListLoader
                    // starts on the adapter's scope and a PendingTypeface is returned for it.
                    if (pendingList == null) {
                        ResolvedTypeface(typeface, true)
                    } else {
                        val asyncLoader = AsyncFontListLoader(
                            pendingList, typeface, request, adapter.typefaceCache, onAsyncComplete, platformLoader
                        )
                        // UNDISPATCHED starts the block on the current thread right away, up to
                        // its first suspension.
                        adapter.scope.launch(
                            start = CoroutineStart.UNDISPATCHED,
                            block = AsyncLoadBlock(asyncLoader, null, 21)
                        )
                        PendingTypeface(asyncLoader)
                    }
                } else {
                    null
                }
                if (listResult != null) {
                    return listResult
                }
                // The platform path handles a null or default family, generic named families and
                // families wrapping a ready Typeface.
                val platformTypefaces = resolver.platformResolver.delegate as PlatformTypefaces
                val requestedFamily = request.fontFamily
                val style = request.style
                val weight = request.weight
                val platformResult: ResolvedTypeface? = if (requestedFamily == null || requestedFamily is DefaultFamily) {
                    ResolvedTypeface(platformTypefaces.createDefault(weight, style), true)
                } else if (requestedFamily is GenericFamily) {
                    ResolvedTypeface(platformTypefaces.createNamed(requestedFamily, weight, style), true)
                } else if (requestedFamily is TypefaceFamily) {
                    ResolvedTypeface(requestedFamily.typefaceHolder.value as Typeface, true)
                } else {
                    null
                }
                // Any other family type ends here with an IllegalStateException.
                platformResult ?: throw IllegalStateException("Could not load font")
            }
            16 -> {
                val scoped = captured1 as TickerHolder
                val tick = captured2 as TickRunnable
                // Removes the pending tick runnable from the handler's queue. If it is not queued,
                // nothing changes.
                scoped.handler.removeCallbacks(tick)
                Unit
            }
            // Records where the first match starts and where the latest match ends (exclusive)
            // across repeated calls, then returns an empty string.
            17 -> {
                val startMatcher = captured1 as MutableIndex
                val endMatcher = captured2 as MutableIndex
                val m = arg as MatchResult
                // -1 means unset, so only the first match sets the start. Matches at 3..5 and then
                // 10..12 leave start 3 and end 13.
                if (startMatcher.value == -1) {
                    startMatcher.value = m.range.first
                }
                endMatcher.value = m.range.last + 1
                ""
            }
            // Writes the key into the settings under StringSettingStore.KEY before calling the
            // store's afterWrite hook with the same settings and key.
            18 -> {
                val requestTag = captured1 as StringSettingStore
                val key = captured2 as String
                val settings = arg as MutableSettings
                settings.set(StringSettingStore.KEY, key)
                requestTag.afterWrite(settings, key)
                null
            }
            // Sets the collection title on the view holder's title view.
            19 -> {
                val viewHolder = captured1 as CollectionViewHolder
                val collection = captured2 as CollectionItem
                viewHolder.titleView.setText(collection.getTitle())
                Unit
            }
            // Builds a thumbnail URL from the corner radius argument and the hero icon height
            // dimension in pixels, then loads it into the item's icon.
            20 -> {
                val viewHolder = captured1 as HeroViewHolder
                val item = captured2 as HeroBinding
                val cornerRadiusPx = arg as Int
                val size = viewHolder.container.resources
                    .getDimensionPixelSize(com.solvirel.app.reader0.docs.R.dimen.hero_publication_icon_height)
                val url = ThumbnailUrls.build(cornerRadiusPx, size, 0, ThumbnailFit.FIT, "publication_full")
                ImageLoading.load(
                    item.icon as SolvirelImageView,
                    url,
                    null,
                    SwitchedViewCallback(10, item),
                    HeroImageCallback(item, 3)
                )
                Unit
            }

            21 -> {
                val color = captured1 as ShapePath
                val drawState = captured2 as HighlightNode
                val scope = arg as ContentDrawScope
                // Content is drawn first, so the shape path call that follows runs after it on the
                // same scope.
                scope.drawContent()
                // The color is read from the state on each draw, so a redraw always uses the
                // current value.
                val packedColor = (drawState.colorState.value() as ColorValue).packed
                scope.t0(color, SolidBrush(packedColor))
                Unit
            }

            // Adds the item to the registry, marks the registry active and returns a disposable
            // result tagged 1 that holds both the registry and the item.
            22 -> {
                val handle = captured1 as ItemRegistry
                val arrangedKey = captured2 as RegisteredItem
                handle.items.add(arrangedKey)
                handle.active.value = true
                SwitchedDisposableResult(1, handle, arrangedKey)
            }

            // Sets the toolbar options and then installs a change listener tagged 21 that wraps
            // the view model.
            23 -> {
                val state = captured1 as OptionsBinding
                val viewHolder = captured2 as OptionsViewModel
                val items = arg as List<Nothing>
                state.toolbar.setOptions(items)
                state.toolbar.setOnChangeListener(
                    SwitchedOptionListener(21, viewHolder)
                )
                Unit
            }

            // Forwards the fragment, its content state view and the list state to a static binder.
            24 -> LatestFollowingListFragment.bindContentState(
                captured1 as LatestFollowingListFragment,
                captured2 as ContentStateView,
                arg as FollowingListState
            )

            // Produces one pair for each item in a grid line: the item's index and its
            // constraints, placed at the running span offset.
            25 -> {
                val layoutInfo = captured1 as GridLayoutInfo
                val constraints = captured2 as SpanConstraints
                val line = layoutInfo.lineItems(arg as Int)
                var itemIndex = line.firstIndex
                val spans = line.spans
                val result = ArrayList<Pair<Int, ConstraintsValue>>(spans.size)
                var offset = 0
                // Spans 1, 2 and 1 with firstIndex 5 give (5, constraints at 0 width 1), (6, at 1
                // width 2) and (7, at 3 width 1).
                for (index in 0 until spans.size) {
                    val span = spans[index].packed.toInt()
                    result.add(Pair(itemIndex, ConstraintsValue(constraints.constraintsFor(offset, span))))
                    itemIndex++
                    offset += span
                }
                result
            }

            // Measures a whole line, with constraints that start at offset 0 and cover that line's
            // full span.
            26 -> {
                val constraints = captured1 as SpanConstraints
                val measurer = captured2 as LineMeasurer
                val lineIndex = arg as Int
                val layoutInfo = constraints.layoutInfo as GridLayoutInfo
                val span = layoutInfo.spanOf(lineIndex)
                measurer.createLine(constraints.constraintsFor(0, span), lineIndex, 0, span, measurer.slots)
            }
            // Registers the captured value and returns a disposable result tagged 2 that holds the
            // holder and the value.
            27 -> {
                val holder = captured1 as StateRegistryHolder
                val value = captured2
                holder.registry.register(value)
                SwitchedDisposableResult(2, holder, value)
            }
            // Builds a registry holder from the owner, the passed state map and the config.
            28 -> {
                val viewModel = captured1 as RegistryOwner
                val keyToLevel = captured2 as RegistryConfig
                val preferenceState = arg as Map<String, Any?>
                StateRegistryHolder(
                    viewModel,
                    preferenceState,
                    keyToLevel
                )
            }
            else -> {
                // Every index not handled above lands here. On success each document is stored by
                // serverId and then the callback runs. On failure the adapter shows the error.
                val onLoaded = captured1 as () -> Unit
                val adapter = captured2 as DocumentsAdapter
                when (val result = arg as DocumentsResult) {
                    is DocumentsLoaded -> {
                        // Documents that share a serverId overwrite each other, so the last one in
                        // the list is kept.
                        for (document in result.documents as List<Document>) {
                            adapter.documentsById.put(document.serverId, document)
                        }
                        // The callback runs only after all documents are stored, so it sees the
                        // full map.
                        onLoaded()
                    }
                    is DocumentsFailed -> adapter.showError(result)
                }
                Unit
            }
        }
    }

    /**
     * Reads are made while holding the cache's lock. The result cache is checked first and the
     * permanent cache only on a miss, and null is returned when neither has an entry.
     */
    private fun lookupCached(cache: TypefaceCache, font: FontSpec): CacheEntry? =
        synchronized(cache.lock) {
            val key = CacheKey(font)
            cache.resultCache.get(key) ?: cache.permanentCache.get(key)
        }

    // Nearest weight below and above the target within the optional bounds; an exact match wins.
    private fun closestWeight(
        fonts: List<FontSpec>,
        target: WeightValue,
        min: WeightValue?,
        max: WeightValue?,
        preferBelow: Boolean
    ): WeightValue? {
        // below tracks the heaviest weight under the target and above the lightest weight over it.
        var below: WeightValue? = null
        var above: WeightValue? = null
        for (index in 0 until fonts.size) {
            val candidate = fonts[index].weight()
            // Weights outside min or max are ignored, and a null bound means no limit on that
            // side.
            if (min != null && candidate.weight < min.weight) continue
            if (max != null && candidate.weight > max.weight) continue
            if (candidate.weight < target.weight) {
                if (below == null || candidate.weight > below.weight) {
                    below = candidate
                }
            } else if (candidate.weight > target.weight) {
                if (above == null || candidate.weight < above.weight) {
                    above = candidate
                }
            } else {
                // An exact match sets both sides and ends the search, so either preference returns
                // it.
                below = candidate
                above = candidate
                break
            }
        }
        // Fonts 300, 500 and 700 with target 600 give 500 when preferBelow is true and 700 when it
        // is false. If the preferred side is empty the other side is used, and null is returned
        // only when no font passes the bounds.
        return if (preferBelow) below ?: above else above ?: below
    }
}
