/*
 * Routes many callback interfaces to one shared target object: each method casts target to the
 * type it needs and acts on it. The role an instance plays is fixed by what was stored in target
 * at construction, so calling a method that expects another type throws ClassCastException. The
 * integer constructor builds one of several default targets, while the other constructors store a
 * supplied object. The companion keeps a volatile shared instance, a fallback info factory and
 * helpers that run work on the main looper thread, used by dispatchToMainSuspend and
 * runIndexedOnMain.
 */
package unnamed

import android.graphics.Bitmap
import android.os.Build
import android.os.Looper
import android.view.View
import com.fullstory.FS
import com.google.android.gms.tasks.Task
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.solvirel.app.SolvirelApp
import com.solvirel.app.reader0.docs.R
import com.solvirel.presentation.thumbnail.ThumbnailView
import component.drawer.Drawer
import java.io.IOException
import java.io.StringWriter
import java.util.Arrays
import java.util.HashSet
import java.util.Objects
import org.json.JSONException
import org.json.JSONObject

class MultiRoleHolder : ConnectionReportCallback, ThumbnailClickListener, DrawerContentListener, ApiCallback,
    LayoutMeasureListener, DocumentInfoCallback, InsetsListener, ComponentSource, ScaleStepListener,
    TaskContinuation, ThumbnailSelectionListener, ImageMemoryCache, RemoteConfigCallback, MemoryTrimListener {

    /**
     * Set by every constructor except the no-argument one, which leaves it null; each callback
     * reads it through a cast to its own type.
     */
    @JvmField
    var target: Any? = null

    /**
     * Kind 1 builds a composite info factory, 10 a SmallCollection of 2, 22 leaves target null, 29
     * installs a retained values store, and any other value gives an empty HashSet, so an unknown
     * kind never fails.
     */
    constructor(kind: Int) {
        when (kind) {
            1 -> {
                var descriptorFactory: InfoFactory
                try {
                    // The descriptor factory is looked up by reflection; any exception, such as a
                    // missing class or method, falls back to DEFAULT_FACTORY.
                    descriptorFactory = Class.forName("com.google.protobuf.DescriptorMessageInfoFactory")
                        .getDeclaredMethod("getInstance").invoke(null) as InfoFactory
                } catch (e: Exception) {
                    descriptorFactory = DEFAULT_FACTORY
                }
                // BasicInfoFactory.shared comes first in the composite's array, followed by the
                // descriptor or fallback factory.
                val factories = arrayOf<InfoFactory>(BasicInfoFactory.shared, descriptorFactory)
                val composite = CompositeInfoFactory()
                composite.factories = factories
                target = composite
            }
            10 -> {
                val collection = SmallCollection(2)
                target = collection
            }
            22 -> target = null
            29 -> {
                val store = RetainedValuesStore()
                target = store
                // A disposed store is kept as target but never entered; an already installed store
                // fails with illegal state, and isInstalled is set only after enterComposition
                // returns.
                if (!store.isDisposed) {
                    if (store.isInstalled) {
                        RuntimeErrors.illegalState("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
                    }
                    store.enterComposition()
                    store.isInstalled = true
                }
            }
            else -> target = HashSet<Any?>()
        }
    }

    constructor(client: ServiceClient) {
        // Throws NullPointerException at once on a null client rather than at the first cast in
        // onReportServiceBinding.
        Objects.requireNonNull(client)
        target = client
    }

    constructor(target: Any?) {
        this.target = target
    }

    constructor(owner: HostScreen) {
        target = owner
    }

    constructor()

    override fun clearContent() {
        (target as Drawer).contentContainer.removeAllViews()
    }

    /**
     * A missing document or restriction finishes the listener and shows error 5; a restriction not
     * managed by DRM grants access at once; otherwise the checks run in order (client version,
     * access level, preview or full-content mismatch, offline seconds) and the first failing one
     * returns without granting.
     */
    override fun onDocumentInfo(document: RestrictedDocument?) {
        // Computed before the null checks because the final error path, which has no restriction,
        // still needs this display name.
        val documentType = DocumentTypes.displayName(((target as DrmCheck).document as DocumentItem).attribute("document_type"))
        if (document != null && document.documentRestriction != null) {
            if (document.documentRestriction != null && !document.documentRestriction.isDrmManaged) {
                val listener = (target as DrmCheck).listener as DrmListener
                val documentRestriction = document.documentRestriction
                (listener.callback as AccessCallback).onAccessGranted(documentRestriction)
                return
            }
            val context = SolvirelApp.appContext
            ((target as DrmCheck).document as DocumentItem).restriction = document.documentRestriction
            val access = AccessResolver.resolve((target as DrmCheck).document as DocumentItem, Accounts.instance.currentUser())
            // Example: minClientVersion 120 against clientVersion 118 shows the out-of-date error
            // and grants nothing.
            if (document.documentRestriction.minClientVersion > BuildInfo.clientVersion) {
                DrmCheck.showError(
                    target as DrmCheck, context.getString(R.string.out_of_date),
                    context.getString(R.string.book_min_client_version), 1
                )
                return
            }
            val level = document.documentRestriction.accessLevel.level
            val check = target as DrmCheck
            if (level == 0) {
                DrmCheck.showError(
                    check, context.getString(R.string.Unavailable),
                    RestrictionMessages.unavailableMessage(
                        context, document.documentRestriction,
                        ((target as DrmCheck).document as DocumentItem).attribute("document_type")
                    ), 3
                )
                return
            }
            // Outside a preview, full content must be backed by entitlement; without it the
            // listener is finished and no access is granted.
            if (!check.isPreview && access.isFullContent()) {
                if (!((target as DrmCheck).document as DocumentItem).isEntitled()) {
                    LogHelper.error("DrmManager", "User has full content of a document that they're not supposed to")
                    ((target as DrmCheck).listener as DrmListener).finish(true)
                    return
                }
                val listener = (target as DrmCheck).listener as DrmListener
                val documentRestriction = document.documentRestriction
                (listener.callback as AccessCallback).onAccessGranted(documentRestriction)
                return
            }
            // In a preview without full content, an entitled user is granted access and an
            // unentitled one is finished.
            if ((target as DrmCheck).isPreview && !access.isFullContent()) {
                if (((target as DrmCheck).document as DocumentItem).isEntitled()) {
                    val listener = (target as DrmCheck).listener as DrmListener
                    val documentRestriction = document.documentRestriction
                    (listener.callback as AccessCallback).onAccessGranted(documentRestriction)
                    return
                }
                LogHelper.error("DrmManager", "User is in a preview, but has full access!")
                ((target as DrmCheck).listener as DrmListener).finish(true)
                return
            }
            val drmOfflineSeconds = document.documentRestriction.drmOfflineSeconds
            val currentCheck = target as DrmCheck
            // Zero or negative offline seconds show the expired error; any positive value, such as
            // 3600, grants access.
            if (drmOfflineSeconds <= 0) {
                DrmCheck.showError(currentCheck, context.getString(R.string.ErrorDRMExpired), documentType, 4)
                return
            }
            val listener = currentCheck.listener as DrmListener
            val documentRestriction = document.documentRestriction
            (listener.callback as AccessCallback).onAccessGranted(documentRestriction)
            return
        }
        ((target as DrmCheck).listener as DrmListener).finish(true)
        DrmCheck.showError(target as DrmCheck, documentType, null, 5)
    }

    /**
     * Status code 0 requests the remote service with the client's scopes; any other status goes to
     * the failure listener and is dropped when there is none.
     */
    override fun onReportServiceBinding(result: ConnectionStatus) {
        val client = target as ServiceClient
        if (result.statusCode == 0) {
            client.getRemoteService(null, client.scopes())
            return
        }
        val listener = client.failureListener
        listener?.onConnectionFailed(result)
    }

    /**
     * Lowers the scale by a fixed 0.06, so 1.0 becomes 0.94; this method applies no bound itself.
     */
    override fun onStepDown() {
        val controller = target as ScaleController
        controller.applyScale(controller.scale - 0.06F)
    }

    /**
     * Serializes value with the adapters, indent, lenient and null settings of a JsonSettings
     * target and returns the text collected in a StringWriter.
     */
    fun toJsonString(value: Any?): String {
        val stringWriter = StringWriter()
        try {
            val settings = target as JsonSettings
            val jsonWriter = JsonStreamWriter(
                stringWriter, settings.typeAdapters, settings.indent, settings.lenient, settings.serializeNulls
            )
            jsonWriter.write(value)
            jsonWriter.finish()
            jsonWriter.writer.flush()
        } catch (e: IOException) {
            // A failed write returns whatever was written so far.
        }
        return stringWriter.toString()
    }

    /**
     * A null target makes the click a no-op.
     */
    override fun onThumbnailClick(view: ThumbnailView) {
        (this.target as View.OnClickListener?)?.onClick(view)
    }

    override fun onThumbnailSelected(view: ThumbnailView, position: Int) {
        ((target as ThumbnailHost).viewModel.value as ThumbnailViewModel).selectPage(position)
    }

    /**
     * Always returns null, so lookups through this holder never hit.
     */
    override fun get(key: ImageKey): CachedImage? {
        return null
    }

    /**
     * Raises the scale by the same 0.06 step that onStepDown removes, so 1.0 becomes 1.06.
     */
    override fun onStepUp() {
        val controller = target as ScaleController
        controller.applyScale(controller.scale + 0.06F)
    }

    override fun trimMemory(level: Int) {}

    /**
     * lineCount is read before maxLines is set to 5, so more than five lines shows the read-more
     * button (0, VISIBLE) and otherwise hides it (8, GONE); for example, 7 lines shows the button
     * and cuts the text to 5.
     */
    override fun onMeasured(view: View, width: Int, height: Int) {
        val binding = target as DescriptionBinding
        if (binding.descriptionText.lineCount > 5) {
            binding.readMoreButton.visibility = 0
        } else {
            binding.readMoreButton.visibility = 8
        }
        binding.descriptionText.maxLines = 5
    }

    /**
     * The entry's size comes from CommonFunctions.sizeOf of the bitmap.
     */
    override fun set(key: ImageKey, bitmap: Bitmap, extras: Map<*, *>) {
        (target as StrongImageCache).put(key, bitmap, extras, CommonFunctions.sizeOf(bitmap))
    }

    /**
     * Unchecked cast; it holds only when target was built as an Array of ComponentEntry.
     */
    override fun entries(): Array<ComponentEntry> {
        return target as Array<ComponentEntry>
    }

    /**
     * Null JSON only logs a warning. offlineMode is required: if it is missing or not a boolean,
     * getBoolean throws JSONException and nothing is applied or saved. autoRetry is optional; when
     * absent, the saved flag and the client's autoRetry keep their previous values.
     */
    override fun onConfigurationLoaded(json: String?) {
        if (json == null) {
            IterableLog.warn("IterableApi", "Remote configuration returned null")
            return
        }
        try {
            val jsonObject = JSONObject(json)
            val offlineMode = jsonObject.getBoolean("offlineMode")
            // Offline mode reaches the request processor before anything is saved, so a later
            // JSONException from autoRetry leaves it applied in memory but not persisted.
            IterableClient.instance.requestProcessor.setOfflineMode(offlineMode)
            val editor = IterableClient.instance.context.getSharedPreferences("itbl_saved_configuration", 0).edit()
            editor.putBoolean("itbl_offline_mode", offlineMode)
            if (jsonObject.has("autoRetry")) {
                val autoRetry = jsonObject.getBoolean("autoRetry")
                editor.putBoolean("itbl_auto_retry", autoRetry)
                (target as IterableClient).autoRetry = autoRetry
            }
            // apply writes the preferences asynchronously, and only runs when nothing before it
            // threw.
            editor.apply()
            return
        } catch (e: JSONException) {
            IterableLog.warn("IterableApi", "Failed to read remote configuration")
            return
        }
    }

    /**
     * Fails the pending CompletableResult with the call's error; onResponse completes it with the
     * response instead.
     */
    override fun onFailure(call: ApiCall, e: Throwable) {
        (target as CompletableResult).completeExceptionally(e)
    }

    override fun onResponse(call: ApiCall, response: ApiResponse) {
        (target as CompletableResult).complete(response)
    }

    /**
     * Status 1 returns an already-true state at once; otherwise a state starting at false is
     * returned, and a JobLink holding it and this holder is registered on the coordinator.
     */
    fun fetchBooleanAsync(): LiveState<Boolean> {
        val coordinator = AuthCoordinator.getInstance()
        if (coordinator.status() == 1) {
            return ImmediateState(true)
        }
        val cell = StateCell.of(false)
        coordinator.addListener(JobLink(cell, this))
        return cell
    }

    override fun clear() {}

    /**
     * A playing player is stopped and cleared, and a stop event carries its position; otherwise a
     * preview block for path is started. Both sources are wrapped the same way in MappedFlow.
     */
    fun togglePlayback(path: String): MappedFlow {
        val preview = target as AudioPreview
        val player = preview.player
        val source: EventFlow
        if (player != null && player.isPlaying) {
            player.stop()
            preview.player = null
            val stopped = PlaybackStopped(player.currentPosition)
            source = ConstantFlow(18, stopped)
        } else {
            val block = PlayPreviewBlock(preview, path, null)
            source = BlockFlow(block)
        }
        return MappedFlow(source, 12)
    }

    override fun size(): Int {
        return 0
    }

    /**
     * Queues a DocumentAction for the main thread and returns the same document after
     * runOnMainThread returns.
     */
    suspend fun dispatchToMainSuspend(document: DocumentItem): DocumentItem {
        val action = DocumentAction(25, this, document)
        runOnMainThread(action)
        return document
    }

    /**
     * Does the same stop step as togglePlayback but emits no event; a null or idle player leaves
     * the preview untouched.
     */
    fun stopPlayback() {
        val preview = target as AudioPreview
        val player = preview.player
        if (player != null && player.isPlaying) {
            player.stop()
            preview.player = null
        }
    }

    /**
     * Keeps the insets only while the layout fits system windows and requests layout only when the
     * stored value changes. It always returns the insets with system window insets consumed, even
     * when they were discarded.
     */
    override fun onApplyWindowInsets(view: View, insets: InsetsWrapper): InsetsWrapper {
        val layout = target as CollapsingToolbarLayout
        val appliedInsets: InsetsWrapper?
        if (layout.fitsSystemWindows) {
            appliedInsets = insets
        } else {
            appliedInsets = null
        }
        if (!Objects.equals(layout.E, appliedInsets)) {
            layout.E = appliedInsets
            layout.requestLayout()
        }
        return insets.impl.consumeSystemWindowInsets()
    }

    /**
     * A null settings value logs a warning and yields a task already completed with null;
     * otherwise the returned task waits for both the pending-report send and the report sender
     * running on the primary worker executor.
     */
    override fun then(value: Any?): Task<*> {
        val settings = value as AppSettings?
        val controller = (target as CrashTaskSource).controller
        if (settings == null) {
            FS.log_w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
            return TaskUtils.forResult(null)
        }
        return TaskUtils.whenAll(
            Arrays.asList<Task<*>>(
                ReportController.sendPendingReports(controller),
                controller.reportSender.send(null, controller.workers.primary as TaskExecutor)
            )
        )
    }

    companion object {
        /**
         * Volatile, so a value written on one thread is visible to readers on other threads.
         */
        @Volatile
        @JvmField
        var instance: MultiRoleHolder? = null

        /**
         * Fallback used when the reflective lookup in the kind 1 constructor fails.
         */
        @JvmField
        val DEFAULT_FACTORY = BasicInfoFactory(1)

        @JvmStatic
        suspend fun runIndexedOnMain(holder: MultiRoleHolder, index: Int): Any? {
            return runOnMainThread(IndexedAction(false, holder, index, 0))
        }

        // Runs the block directly when already on the main looper's thread, otherwise switches to it.
        @JvmStatic
        suspend fun runOnMainThread(function: () -> Any?): Any? {
            // Both branches compare the current looper's thread with the main handler's looper
            // thread; API 36 and above use threadId(), older levels use id. A thread without a
            // looper always goes through the dispatcher.
            if (Build.VERSION.SDK_INT >= 36) {
                val looper = Looper.myLooper()
                if (looper != null) {
                    val thread = looper.thread
                    if (thread != null && thread.threadId() == MainHandler.handler.looper.thread.id) {
                        return function.invoke()
                    }
                }
            } else {
                val looper = Looper.myLooper()
                if (looper != null) {
                    val thread = looper.thread
                    if (thread != null && thread.id == MainHandler.handler.looper.thread.id) {
                        return function.invoke()
                    }
                }
            }
            // Otherwise suspends until the block has run on the main looper through a
            // MainLoopDispatcher, then returns its result.
            val handler = MainHandler.obtain()
            return CommonFunctions.withContext(MainLoopDispatcher(handler, null, false), InvokeBlock(function, null, 1))
        }
    }
}
