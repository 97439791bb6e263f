/*
 * Runs one deferred action chosen by kind against target, which each branch casts to the type it
 * needs, so a mismatched target fails with a ClassCastException. The branches build arguments,
 * view model factories and DAOs, call a Callable or Runnable, dispose a held Disposable, and probe
 * window extension classes by reflection. Others save state into a bundle, collect class path
 * roots, start an audio download pool, launch view model work or read packed positions. Any kind
 * outside 0 to 28 falls to the last branch, which drains change notifications from a
 * SnapshotStateObserver.
 */
package unnamed

import androidx.compose.runtime.snapshots.SnapshotStateObserver
import com.solvirel.app.document.ReviewDocumentFormActivity
import com.solvirel.data.seamlesssync.db.SeamlessSyncDatabase_Impl
import com.solvirel.presentation.library.PublicationIssueListFragment
import com.solvirel.presentation.modules.RecentTitlesFragment
import com.solvirel.presentation.modules.SeriesListFragment
import java.io.File
import java.lang.reflect.Modifier
import java.net.URI
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference
import okhttp3.internal.ws.RealWebSocket
import okhttp3.internal.ws.WebSocketWriter
import zendesk.support.request.RequestActivity

class ThunkTask(val kind: Int, val target: Any?) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> return PublicationIssueListFragment.createArguments((target as PublicationIssueListFragment))
            // Returns the is_tablet boolean resource from the view model's resources.
            1 -> return (target as QuickViewViewModel).resources.getBoolean(com.solvirel.app.reader0.docs.R.bool.is_tablet)
            2 -> return RealWebSocket.b((target as RealWebSocket))
            3 -> return RealWebSocket.a((target as WebSocketWriter))
            4 -> return BundleArgs(0, (target as RecentTitlesFragment).arguments)
            5 -> return RequestActivity.j((target as RequestActivity))
            6 -> {
                // Collects the class path roots: plain directories and the jars that carry a manifest.
                val entries = target as ClasspathEntries
                val classLoader = entries.classLoader
                val fileSystem = entries.fileSystem
                // Only file: URLs from getResources("") are kept; each becomes a root paired with
                // the file system.
                val fileRoots = Collections.list(classLoader.getResources("")).mapNotNull { url ->
                    if (url.protocol != "file") null
                    else Pair(fileSystem, FilePaths.fromFile(File(url.toURI())))
                }
                val jarRoots = Collections.list(classLoader.getResources("META-INF/MANIFEST.MF")).mapNotNull { url ->
                    val location = url.toString()
                    // For jar:file:/app/lib.jar!/META-INF/MANIFEST.MF, substring(4, separator)
                    // drops the jar: prefix and everything from the last !, leaving
                    // file:/app/lib.jar.
                    val separator = location.lastIndexOf("!")
                    // URLs that do not start with jar:file: or that lack a ! are skipped.
                    if (location.startsWith("jar:file:", false) && separator != -1) {
                        val zip = ZipFiles.openZip(
                            FilePaths.fromFile(File(URI.create(location.substring(4, separator)))),
                            fileSystem,
                            PathFilter(2)
                        )
                        Pair(zip, ClasspathEntries.ROOT)
                    } else null
                }
                // Directory roots come before jar roots in the returned list.
                return fileRoots + jarRoots
            }
            7 -> return ReviewDocumentFormActivity.createViewModelFactory((target as ReviewDocumentFormActivity))
            8 -> return (target as Callable<*>).call()
            9 -> return (target as Runnable).run()
            10 -> {
                ((target as AtomicReference<Any?>).getAndSet(DisposedDisposable.INSTANCE) as Disposable?)?.dispose()
                return Unit
            }
            11 -> {
                // The window extensions are usable only if the provider exposes a public getter of the expected type.
                val adapter = target as DelegatingAdapter
                // loadClass and getDeclaredMethod throw when the class or method is absent, so
                // this branch returns false only when both exist but the return type or visibility
                // differs.
                val providerClass = (adapter.classLoader as ClassLoader)
                    .loadClass("androidx.window.extensions.WindowExtensionsProvider")
                val getWindowExtensions = providerClass.getDeclaredMethod("getWindowExtensions")
                val extensionsClass = (adapter.classLoader as ClassLoader)
                    .loadClass("androidx.window.extensions.WindowExtensions")
                return getWindowExtensions.returnType == extensionsClass &&
                    Modifier.isPublic(getWindowExtensions.modifiers)
            }
            12 -> {
                val holder = target as SaveableValueHolder
                val value = holder.value
                // An unset value is not saved; it goes to throwIllegalArgument instead.
                if (value != null) return holder.saver.save(holder, value)
                ThrowHelpers.throwIllegalArgument("Value should be initialized")
                return null
            }
            13 -> {
                // With no state writer there is nothing to save, so the result is null.
                val writer = (target as SavedStateHost).stateWriter ?: return null
                val bundle = BundleUtils.bundleOf()
                writer.saveTo(bundle)
                // An empty bundle is reported as null rather than returned.
                return if (bundle.isEmpty.not()) bundle else null
            }
            14 -> return StoreOwnerSupport.valueFor((target as StoreOwner))
            15 -> {
                val owner = target as StateRegistryOwner
                owner.lifecycle.addObserver(OwnerLifecycleObserver(0, owner))
                return Unit
            }
            // The thread count comes from the device profile's pool config and is logged first;
            // Executors.newFixedThreadPool rejects a count below 1 with IllegalArgumentException.
            16 -> return ((target as AudioDownloaderFactory).deviceProfile.poolConfig.value as DownloadPoolConfig).run {
                LogHelper.debug("SolvirelAudioDownloaderFactory", "Initializing audio download thread pool: threads=$threads, deviceClass=$deviceClass, cpuCores=$cpuCores, memoryMb=${memoryMb}MB")
                Executors.newFixedThreadPool(
                    threads,
                    PoolThreadFactory(4)
                )
            }
            17 -> {
                (target as CancellableTask).cancel(null)
                return Unit
            }
            18 -> {
                val node = target as OverscrollNode
                // A null config also clears the overscroll effect.
                val config = LocalValues.read(node, OverscrollLocals.CONFIG) as OverscrollConfig?
                node.overscrollConfig = config
                node.overscrollEffect = if (config != null) {
                    androidx.compose.foundation.a(config.context, config.density, config.glowColor, config.drawPadding)
                } else null
                return Unit
            }
            19 -> return SyncDaoImpl((target as SeamlessSyncDatabase_Impl))
            20 -> {
                val host = target as SearchResultsHost
                val caseToViewSearchResults = host.caseToViewSearchResults
                // content_type defaults to overview when absent, and the request starts with an
                // empty query and false.
                val contentType = host.args.getString("content_type", "overview")
                return SearchResultsFactory(caseToViewSearchResults, SearchRequest("", contentType, false))
            }
            21 -> return target
            22 -> return (target as SearchViewModel).run { FlowBindings.bind(this, debouncedSearchQuery) }
            23 -> return SeriesListFragment.createViewModelFactory((target as SeriesListFragment))
            24 -> {
                val viewModel = (target as ScreenEventHandler).screen.viewModel
                // Kinds 24 and 25 launch the same ScreenViewModelTask on the screen's view model;
                // they differ only in the target type.
                CoroutineLaunch.launch(viewModel, null, null, null, null, null, ScreenViewModelTask(viewModel, null, 7), 31)
                return Unit
            }
            25 -> {
                val viewModel = (target as ScreenItemHandler).screen.viewModel
                CoroutineLaunch.launch(viewModel, null, null, null, null, null, ScreenViewModelTask(viewModel, null, 7), 31)
                return Unit
            }
            26 -> {
                val holder = target as PositionHolder
                val position = (holder.positionState.value as PackedOffset).packedValue
                // The fixed constant and any position that PackedOffset.isInvalid flags both yield
                // null instead of a converted position.
                return if (position != 9205357640488583168L && !PackedOffset.isInvalid(position)) {
                    holder.converter.convert(position)
                } else null
            }
            27 -> return (target as ResultHolder).result
            28 -> {
                (target as ToggleState).enabledState.value as Boolean
                return Unit
            }
            else -> {
                // Delivers pending change notifications until no more changes are queued.
                val observer = target as SnapshotStateObserver
                do {
                    // Under lock g, flag c stops a nested call made during delivery from
                    // delivering again; such a call skips this pass.
                    synchronized(observer.g) {
                        if (!observer.c) {
                            observer.c = true
                            try {
                                val scopeMaps = observer.f
                                val content = scopeMaps.content
                                val size = scopeMaps.size
                                for (i in 0 until size) {
                                    val scopeMap = content[i] as ObservedScopes
                                    val invalidated = scopeMap.invalidated
                                    val onChanged = scopeMap.onChanged as Function1<Any?, Any?>
                                    val elements = invalidated.elements
                                    val metadata = invalidated.metadata
                                    // lastGroup is metadata.size - 2, so groups run from 0 to that
                                    // index, and a metadata array shorter than 2 means no groups
                                    // are scanned.
                                    val lastGroup = metadata.size - 2
                                    if (lastGroup >= 0) {
                                        var group = 0
                                        while (true) {
                                            var slot = metadata[group]
                                            // Each metadata word covers eight slots; a clear high bit marks a full slot.
                                            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                                // count is 8 for every group before lastGroup and 7
                                                // for lastGroup: with lastGroup 3, group 3 gives
                                                // (0).inv() ushr 31 = 1, while group 1 gives
                                                // (-2).inv() = 1, and ushr 31 gives 0.
                                                val count = 8 - ((group - lastGroup).inv() ushr 31)
                                                for (j in 0 until count) {
                                                    // The low byte is the current slot, and shifting by
                                                    // 8 moves to the next one. The element index is
                                                    // group × 8 + j, so group 2, slot 3 is element 19.
                                                    if ((slot and 0xffL) < 128L) {
                                                        onChanged.invoke(elements[(group shl 3) + j])
                                                    }
                                                    slot = slot shr 8
                                                }
                                                // Only the last group can be partial, so the scan
                                                // ends there.
                                                if (count != 8) {
                                                    break
                                                }
                                            }
                                            if (group == lastGroup) {
                                                break
                                            }
                                            group++
                                        }
                                    }
                                    // Clearing after each scope's callbacks keeps the same changes
                                    // from being delivered again.
                                    invalidated.clear()
                                }
                            } finally {
                                // Resetting in finally keeps the flag from staying set if an
                                // onChanged callback throws.
                                observer.c = false
                            }
                        }
                    }
                } while (observer.b())
                return Unit
            }
        }
    }
}
