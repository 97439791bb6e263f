/*
 * MultiHolder implements many unrelated callback interfaces in one class, and each instance serves
 * whichever one matches the object its constructor stored in `target`. Every method casts `target`
 * to the type it needs, so an instance only works for the methods that match its constructor. Some
 * behaviours span several methods over the same target. A PDFViewFragment gets the create, click
 * and destroy calls of a text-selection action mode. A consent EnumMap is filled by putEntry or
 * putStatusCode and encoded by toString. A Stack of byte sequences grows through appendByteString.
 * `target` is the only mutable state, and setProductList can replace it after construction.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Parcel
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.autofill.AutofillManager
import android.widget.FrameLayout
import androidx.appcompat.widget.ActionBarContextView
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.material.navigation.NavigationBarView
import com.solvirel.api.models.UserAccountInfo
import com.solvirel.app.account.AccountFlowActivity
import com.solvirel.app.account.PostLoginUpdateAccountInfoFragment
import com.solvirel.app.bookpage.SummaryFragment
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.DrawableRadioButton
import com.solvirel.app.viewer.PDFViewFragment
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.nio.channels.FileChannel
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.EnumMap
import java.util.Locale
import java.util.Stack
import kotlin.coroutines.EmptyCoroutineContext
import org.joda.time.DateTimeUtils

class MultiHolder : MenuSelectionCallback, DownloadProgressListener, ItemDecorationRule, SelectionModeCallback,
    DemandSubscription, SessionEventListener, FileChannelSource, AsyncCallback, TextPaintStyler, RemoteInvocation,
    SingleResultObserver, AccountInfoCallback, BindingRoot, ActivityResultHandler {
    // Selects which of the merged behaviours this instance provides.
    @JvmField
    val kind: Int

    /**
     * Holds the object that every method operates on. Its type depends on the constructor used,
     * and each method casts it without checking, so a mismatched or null value fails at the cast.
     */
    @JvmField
    var target: Any? = null

    /**
     * Builds a default target from kind alone. Kind 19 keeps the "MMM d" formatter for
     * formatTimestamp, kind 22 keeps the shared default value, kind 26 starts an empty consent
     * map, and every other kind gets an empty Stack for appendByteString.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            19 -> {
                SimpleDateFormat("MM/dd/yy", Locale.getDefault())
                SimpleDateFormat("MMM. dd", Locale.getDefault())
                // Of the four formatters created in this branch, only this one is stored.
                target = SimpleDateFormat("MMM d", Locale.getDefault())
                SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault())
            }
            22 -> target = DefaultValue.INSTANCE
            26 -> target = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            else -> target = Stack<Any>()
        }
    }

    /**
     * Stores the given object as the target unchanged, so the caller decides which methods this
     * instance can serve.
     */
    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Leaves target null. Only a later assignment, such as the one in setProductList, gives it a
     * value.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Builds kind 24's provider chain in dependency order. The context module feeds both the
     * indexed provider and the store provider, and the store provider feeds the service provider,
     * which becomes the target.
     */
    constructor(context: Context) {
        kind = 24
        val contextModule = ContextModule(context, 3)
        val staticProvider = DoubleCheckProvider.of(StaticProvider.INSTANCE)
        val indexedProvider = IndexedProvider(6, contextModule)
        val storeProvider = DoubleCheckProvider.of(StoreProvider(contextModule, staticProvider, indexedProvider))
        target = DoubleCheckProvider.of(ServiceProvider(storeProvider))
    }

    /**
     * Kind 10 keeps the class loader that findClass searches.
     */
    constructor(classLoader: ClassLoader) {
        kind = 10
        target = classLoader
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): MultiHolder? {
            val rootView = inflater.inflate(R.layout.radio_button_reader_display_options_theme, parent, false)
            if (rootView != null) {
                return MultiHolder(8, rootView as DrawableRadioButton)
            }
            BindingChecks.missingView("rootView")
            return null
        }
    }

    /**
     * A session counts as active when it has a start time and either chunks are active or the last
     * activity ended under 35000 ms ago. For example, with start 5000, no active chunks and an end
     * 20000 ms ago, it is active. With a zero end time, the elapsed value equals the current time,
     * so it is never recent.
     */
    fun isSessionActive(): Boolean {
        val now = DateTimeUtils.currentTimeMillis()
        val activityEnd = PreferenceStore.get("scranalytics").getLong("SCRANALYTICS_SESSION_TIME_ACTIVITY_END", 0L)
        val sinceActivityEnd = now - activityEnd
        val sessionStart = ScranalyticsTracker.getSessionStartTime()
        val chunksActive = ScranalyticsTracker.hasActiveChunks()
        val withinSession = sessionStart != 0L && (chunksActive || sinceActivityEnd < 35000L)
        // A zero start is valid only when the end time is also zero and no chunks are active. For
        // example, a zero start with active chunks counts as inconsistent and takes the fallback
        // below.
        val consistent = sessionStart == 0L && activityEnd == 0L && !chunksActive || sessionStart > 0L
        var active = withinSession
        if (!consistent) {
            LogHelper.warn("Solvirel-Scranalytics-2", "Invalid ScranalyticsEventTracker State: chunks active but no start time found")
            // In the fallback, the start time is ignored and activity alone decides the result.
            active = chunksActive || sinceActivityEnd < 35000L
        }
        if (DebugFlags.loggingEnabled) {
            LogHelper.debug("Solvirel-Scranalytics-2", "session: $sessionStart, $chunksActive active. current session offset ${sinceActivityEnd / 1000L}")
        }
        return active
    }

    /**
     * Kind 14 keeps the download job that both download callbacks launch work for.
     */
    constructor(target: DownloadJob) {
        kind = 14
        this.target = target
    }

    /**
     * For kind 26 the result is "1" followed by one code per ConsentType, in enum declaration
     * order. A type with no entry contributes UNSET's code, so the length does not depend on how
     * many entries were set.
     */
    override fun toString(): String {
        return if (kind == 26) {
            buildString {
                append("1")
                ConsentType.values().forEach { entry ->
                    val source = (target as EnumMap<ConsentType, ConsentSource>)[entry] ?: ConsentSource.UNSET
                    append(source.code)
                }
            }
        } else {
            super.toString()
        }
    }

    /**
     * Reads the document's server id, then blocks the calling thread until the membership query
     * finishes, storing its result in inCollection. It then returns the repository's load of the
     * same id.
     */
    override fun loadCollection(): Any? {
        val loader = target as CollectionDocumentLoader
        val bridge = loader.collectionDataBridge
        val serverId = loader.document.serverId
        val query = CollectionMembershipQuery(bridge as CollectionDataBridgeImpl, serverId, null, 2)
        loader.inCollection = CoroutineLaunchers.runBlocking(EmptyCoroutineContext, query) as Boolean?
        return DocumentRepository.getInstance().loadDocument(loader.document.serverId)
    }

    /**
     * Replaces the loader's document with the converted record before submitting the kind 8 task,
     * so the task sees the new document.
     */
    override fun onItemLoaded(item: Any?) {
        val record = item as DocumentRecord
        val loader = target as CollectionDocumentLoader
        val document = DocumentConverter.toDocument(record)
        loader.document = document
        TaskScheduler.submit(LoaderTask(8, loader), null)
    }

    /**
     * Returns true only when viewType is exactly 0 and the item at that position is a header,
     * section or panel item. A null viewType gives false, and the position must be a valid index
     * into the adapter's items.
     */
    override fun shouldDecorate(position: Int, viewType: Int?): Boolean {
        val item = (target as ItemListAdapter).getItems()[position] as ListItem
        return viewType != null && viewType == 0 && (item is HeaderItem || item is SectionItem || item is PanelItem)
    }

    /**
     * Only section and detail items can be selected; every other item type is refused.
     */
    override fun canSelectItem(position: Int): Boolean {
        val item = (target as ItemListAdapter).getItems()[position] as ListItem
        return item is SectionItem || item is DetailItem
    }

    /**
     * Kind 25 writes the interface token, then the callback binder, then the payload, and sends
     * transaction 1. The receiving side reads in that order, so reordering these writes breaks the
     * call.
     */
    override fun accept(client: Any?, completion: Any?) {
        when (kind) {
            25 -> {
                val serviceClient: BaseClient = client as ServiceClient
                val taskCompletion = completion as TaskCompletion
                val callback = CompletionCallback(1, taskCompletion)
                val service: BinderInterface = serviceClient.getService() as ServiceInterface
                val payload = target as RequestPayload
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(service.descriptor)
                parcel.writeStrongBinder(callback)
                ParcelWriter.writeParcelable(parcel, payload)
                service.transact(parcel, 1)
            }
            else -> {
                // Every other kind wraps the target request and the completion in one callback,
                // writes its binder into a request parcel and sends it with code 27.
                val taskCompletion = completion as TaskCompletion
                val service: BinderInterface = (client as RemoteClient).getService() as RemoteService
                val callback = RemoteTaskCallback(target as RemoteRequest, taskCompletion)
                val parcel = service.obtainRequest()
                ParcelBinders.writeBinder(parcel, callback)
                service.sendRequest(parcel, 27)
            }
        }
    }

    /**
     * Only valid for kind 8 instances built by inflate, whose target is the inflated radio button.
     */
    override fun getRoot(): View {
        return target as DrawableRadioButton
    }

    /**
     * Returns null either when the loader cannot load the name or when ClassInfos has no info for
     * the loaded class.
     */
    fun findClass(name: String): ClassHandle? {
        val loaded = AppUtils.loadClassOrNull(target as ClassLoader, name)
        if (loaded != null) {
            val info = ClassInfos.of(loaded)
            if (info != null) {
                return ClassHandle(info)
            }
        }
        return null
    }

    /**
     * Returns true only when the bar's field holds a non-null value whose onNavigationItemSelected
     * returns false. A null value gives false.
     */
    override fun onMenuItemSelected(menu: MenuHolder, item: MenuItem): Boolean {
        val navigationBarView = target as NavigationBarView
        val listener = navigationBarView.e
        return listener != null && !listener.onNavigationItemSelected(item)
    }

    override fun onMenuModeChange(menu: MenuHolder) {}

    /**
     * If the PDF fragment is null, the click is logged and reported as unhandled. Otherwise each
     * handled id returns true so the action mode treats the click as consumed.
     */
    override fun onActionItemClicked(mode: SelectionActionMode, item: MenuItem): Boolean {
        val fragment = target as PDFViewFragment
        return if (fragment.pdfFragment == null) {
            LogHelper.error("Solvirel-PDF", "Can't handle on action item clicked because PDF fragment is null")
            false
        } else {
            when (item.itemId) {
                R.id.delete -> {
                    // Collects the text notes whose starting text position compares equal to the
                    // selected note's, because deleting the selection affects them too.
                    val selectedNote = fragment.selectedNote
                    val existingNotes = fragment.notes
                    val relatedNotes = HashSet<NoteAnnotation>()
                    for (note in existingNotes) {
                        if (NoteUtils.isTextNote(note) && PositionComparator.INSTANCE.compare(NoteUtils.getStartingTextPosition(note), NoteUtils.getStartingTextPosition(selectedNote)) == 0) {
                            relatedNotes.add(note)
                        }
                    }

                    // With no related notes, the deletion is staged as a pending change. An
                    // existing pending change is committed first so it is not overwritten, then
                    // the note is hidden.
                    if (relatedNotes.isEmpty()) {
                        val pendingChange = PendingNoteChange(6, fragment.selectedNote, null, false)
                        if (fragment.pendingChange != null) {
                            fragment.commitPendingChange()
                        }
                        fragment.pendingChange = pendingChange
                        fragment.noteDrawableProvider.hideNote(fragment.selectedNote)
                        PDFViewFragment.onNoteDeleted(fragment)
                    } else {
                        val actions = fragment.annotationActions
                        val noteToDelete = fragment.selectedNote
                        // Chooses the plural strings when more than one related note exists. For
                        // example, 2 related notes select notes_delete_associated_plural and
                        // notes_delete_notes. The dialog's positive action does the deletion
                        // later.
                        val message = if (relatedNotes.size > 1) R.string.notes_delete_associated_plural else R.string.notes_delete_associated_singular
                        val positiveButton = if (relatedNotes.size > 1) R.string.notes_delete_notes else R.string.notes_delete_note
                        val dialog = AlertDialogBuilder(23)
                        dialog.setTitle(R.string.notes)
                        dialog.setMessage(message)
                        dialog.setPositiveAction(DeleteNotesAction(actions, noteToDelete, relatedNotes, 10))
                        dialog.setPositiveText(positiveButton)
                        dialog.setNegativeText(R.string.No)
                        dialog.setCancelable(true)
                        dialog.show((actions.host as FragmentActivity).supportFragmentManager, "TAG")
                    }
                    // The mode finishes right away on both paths, even while the confirmation
                    // dialog is still showing.
                    mode.finish()
                    true
                }

                R.id.highlight -> {
                    // A locked feature returns true before mode.finish, so the selection mode
                    // stays open.
                    if (fragment.isFeatureLocked(ReaderFeature.HIGHLIGHTS)) return true
                    val selection = fragment.pdfFragment.textSelection
                    if (selection != null) {
                        // A selection lies on one page, so its page index fills all three page
                        // arguments.
                        selection.pageIndex.also { pageIndex ->
                            fragment.annotationActions.createHighlight(pageIndex, pageIndex, pageIndex, selection.text, fragment.documentInfo.getDocumentId(), fragment.documentInfo.getTitle(), fragment.documentInfo.getString("document_type"), fragment.documentInfo.getFormat(), TextRect.arrayFromRectFList(selection.textBlocks))
                        }
                        // The active PDF mode is exited only when a selection existed, but the
                        // action mode finishes either way.
                        fragment.pdfFragment.exitCurrentlyActiveMode()
                    }
                    mode.finish()
                    true
                }

                R.id.note -> {
                    if (fragment.isFeatureLocked(ReaderFeature.NOTES)) return true
                    // Without an activity nothing opens, but the mode still finishes.
                    if (fragment.getActivity() != null) {
                        val existingNote = fragment.selectedNote
                        if (existingNote != null) {
                            val noteEditor = fragment.noteEditor
                            val lastPage = existingNote.lastPage
                            val anchorPage = existingNote.anchorPage
                            val firstPage = existingNote.firstPage
                            val text = existingNote.text
                            val documentId = fragment.documentId
                            val documentType = fragment.documentInfo.getString("document_type")
                            val format = fragment.documentInfo.getFormat()
                            val note = fragment.selectedNote
                            val rects = note.rects
                            // Setting editingNote and passing true makes the task edit the
                            // existing note with that note's own pages, text and rectangles.
                            noteEditor.editingNote = note
                            TaskScheduler.submit(OpenNoteTask(noteEditor, rects, documentId, firstPage, lastPage, anchorPage, text, documentType, format, true), null)
                        } else {
                            val selection = fragment.pdfFragment.textSelection
                            if (selection != null) {
                                val noteEditor = fragment.noteEditor
                                val pageIndex = selection.pageIndex
                                val text = selection.text
                                val documentId = fragment.documentId
                                val documentType = fragment.documentInfo.getString("document_type")
                                val format = fragment.documentInfo.getFormat()
                                val rects = TextRect.arrayFromRectFList(selection.textBlocks)
                                // editingNote is cleared and false is passed, so the new note from
                                // the selection is not treated as an edit.
                                noteEditor.editingNote = null
                                TaskScheduler.submit(OpenNoteTask(noteEditor, rects, documentId, pageIndex, pageIndex, pageIndex, text, documentType, format, false), null)
                            } else {
                                LogHelper.info("Solvirel-PDF", "No text selected in action mode")
                            }
                        }
                    }
                    mode.finish()
                    true
                }

                R.id.overflow -> {
                    val context = fragment.requireContext()
                    val theme = fragment.getReaderTheme()
                    // The overflow handler gets this instance, so its menu actions reach the same
                    // fragment through target.
                    val actionHandler = OverflowActionHandler(9, this)
                    // The popup needs an anchor view, so a 1x1 FrameLayout becomes the item's
                    // action view only while the popup is shown. It is detached again right after
                    // show.
                    val menuItemView: View = FrameLayout(context)
                    val layoutParams = ViewGroup.LayoutParams(1, 1)
                    menuItemView.layoutParams = layoutParams
                    item.actionView = menuItemView
                    val popup = PopupMenu(ThemedContextWrapper(context, theme.popupTheme), menuItemView)
                    val inflater: MenuInflater = popup.menuInflater
                    val menu: Menu = popup.menu
                    inflater.inflate(R.menu.pdf_selection_context_overflow_menu, menu)
                    // The listener receives the action mode because this branch does not finish
                    // it.
                    popup.setOnMenuItemClickListener(OverflowMenuListener(11, actionHandler, mode))
                    popup.show()
                    item.actionView = null
                    true
                }

                else -> {
                    // Unknown ids return false so other handlers can take the click.
                    false
                }
            }
        }
    }

    /**
     * Runs when the selection mode starts and requires the window to contain R.id.action_mode_bar,
     * cast to ActionBarContextView.
     */
    override fun onCreateActionMode(mode: SelectionActionMode, menu: Menu): Boolean {
        val fragment = target as PDFViewFragment
        fragment.getActivity().getMenuInflater().inflate(R.menu.pdf_selection_context_menu, menu)
        val activity: Activity = fragment.getActivity()
        val theme: ReaderTheme = fragment.getReaderTheme()
        val parent = activity.window.decorView
        val found: View = parent.findViewById(R.id.action_mode_bar)
        val found2 = found as ActionBarContextView
        val tintColor: Int = theme.accentColor.argb()
        // The layout listener gets the bar, the decor view and the accent tint, so the tint can be
        // applied after the bar is laid out.
        found2.viewTreeObserver.addOnGlobalLayoutListener(
            ActionBarLayoutListener(
                found2,
                parent,
                tintColor
            )
        )
        found2.setBackgroundColor(theme.backgroundColor.argb())
        var i = 0
        val size = menu.size()
        // Tints every item's icon and colours its whole title with the accent colour, so the menu
        // matches the reader theme.
        while (i < size) {
            val item = menu.getItem(i)
            val icon = item.getIcon()
            item.setIcon(DrawableTint.tint(icon, tintColor))

            val title = SpannableStringBuilder(item.getTitle())
            title.setSpan(ForegroundColorSpan(tintColor), 0, title.length, 0)
            item.setTitle(title)
            i += 1
        }
        // Highlight shows only when no note is selected and delete only when one is, so exactly
        // one of the two is visible.
        val noNoteSelected = fragment.selectedNote == null
        menu.findItem(R.id.highlight).setVisible(noNoteSelected)
        menu.findItem(R.id.delete).setVisible(!noNoteSelected)
        return true
    }

    /**
     * If the fragment has no activity yet, it only sets accountInfoUpdatePending. Otherwise it
     * requires the host to be an AccountFlowActivity and notifies it.
     */
    override fun onAccountInfoUpdated(accountInfo: UserAccountInfo) {
        val fragment = target as PostLoginUpdateAccountInfoFragment
        if (fragment.getActivity() == null) {
            fragment.accountInfoUpdatePending = true
            return
        }
        val activity = fragment.requireActivity() as AccountFlowActivity
        activity.onPostLoginAccountInfoUpdated(fragment)
    }

    /**
     * Forwards the parsed response code and the intent's extras, when the receiver is present,
     * then always finishes the proxy activity.
     */
    override fun onBillingResult(result: Any?) {
        val proxyActivity = target as ProxyBillingActivityV2
        val billingResult = result as ActivityResultData
        val intent = billingResult.data
        val responseCode = BillingHelper.getResponse(intent, "ProxyBillingActivityV2").responseCode
        val receiver = proxyActivity.l

        receiver?.send(responseCode, intent?.extras)
        val resultCode = billingResult.resultCode
        // Warns unless the result code is -1 (Activity.RESULT_OK) and the response code is 0. For
        // example, result code 0 with response code 0 still logs a warning.
        if (resultCode != -1 || responseCode != 0) {
            BillingHelper.warn("ProxyBillingActivityV2", "Billing program info dialog finished with resultCode $resultCode and billing's responseCode: $responseCode")
        }

        proxyActivity.finish()
    }

    /**
     * A null or empty list is reported through Errors.illegalArgument, and target is left
     * unchanged.
     */
    fun setProductList(productList: List<ProductEntry>?) {
        if (productList == null || productList.isEmpty()) {
            Errors.illegalArgument("Product list cannot be empty.")
            return
        }

        val productTypesOfProductList = HashSet<String?>()
        for (product in productList) {
            // Entries typed "play_pass_subs" are skipped when collecting types but are still kept
            // in the stored copy. For example, "subs", "subs" and "play_pass_subs" pass, while
            // "inapp" with "subs" is rejected.
            if ("play_pass_subs" == product.productType) {
                continue
            }
            productTypesOfProductList.add(product.productType)
        }
        if (productTypesOfProductList.size > 1) {
            Errors.illegalArgument("All products should be of the same product type.")
            return
        }
        target = ImmutableCopies.copyOf(productList)
    }

    /**
     * Kind 25 stores only the payload, which accept later sends through the service.
     */
    constructor(client: ClientApi, data: RequestPayload) {
        kind = 25
        target = data
    }

    // Pushes a byte sequence onto the stack, merging smaller neighbours so the rope stays balanced by size.
    fun appendByteString(byteString: ByteSequence) {
        if (byteString.isBalanced()) {
            val byteStringSize = byteString.size()
            val thresholds = RopeSequence.lengthThresholds
            // On a miss, binarySearch returns minus the insertion point minus one, and the next
            // line turns that into the index of the largest threshold not above the size. With
            // thresholds 1, 2, 3, 5, 8 and a size of 4, the search returns -4, the index becomes 2
            // (value 3) and halfLength is 5.
            val index = Arrays.binarySearch(thresholds, byteStringSize)
            val adjustedIndex = if (index < 0) (-(index + 1) - 1) else index
            // Reads the threshold after adjustedIndex, so that next entry must exist in the
            // thresholds array.
            val halfLength = thresholds[adjustedIndex + 1]
            val stack = target as Stack<ByteSequence>
            // A piece at most one size class above the top entry is simply pushed. When the top is
            // at least halfLength, the stack stays ordered from large to small.
            if (stack.isEmpty() || stack.peek().size() >= halfLength) {
                stack.push(byteString)
            } else {
                val targetSize = thresholds[adjustedIndex]
                var result: ByteSequence = stack.pop()
                // Otherwise the smaller entries below targetSize are folded into one rope. Each
                // popped entry goes on the left, which keeps the original byte order.
                while (!stack.isEmpty() && stack.peek().size() < targetSize) {
                    val left = stack.pop()
                    result = RopeSequence(left, result)
                }
                var newBytes = RopeSequence(result, byteString)
                // Keeps absorbing stack entries while the top is smaller than the threshold after
                // the combined size's class. Then it pushes the combined rope.
                while (!stack.isEmpty()) {
                    val depth = Arrays.binarySearch(thresholds, newBytes.totalSize)
                    val adjustedDepth = if (depth < 0) (-(depth + 1) - 1) else depth
                    if (stack.peek().size() >= thresholds[adjustedDepth + 1]) {
                        break
                    }
                    val left = stack.pop()
                    newBytes = RopeSequence(left, newBytes)
                }
                stack.push(newBytes)
            }
        } else if (byteString is RopeSequence) {
            // An unbalanced rope is split and its left and right halves are added in that order,
            // so the bytes keep their sequence.
            appendByteString(byteString.left)
            appendByteString(byteString.right)
        } else {
            Errors.illegalArgument("Has a new type of ByteString been created? Found ${byteString.javaClass}")
        }
    }

    /**
     * Clears the selection and the selected note, removes the highlight and redraws, then restores
     * the toolbar and system bars. If the PDF fragment is null, it logs and leaves all this state
     * untouched.
     */
    override fun onDestroyActionMode(mode: SelectionActionMode) {
        LogHelper.verbose("Solvirel-PDF", "Destroying selection action mode")
        val fragment = target as PDFViewFragment
        if (fragment.pdfFragment == null) {
            LogHelper.error("Solvirel-PDF", "Can't handle destroy action mode because PDF fragment is null")
            return
        }
        fragment.activeTextSelection = null
        fragment.selectedNote = null
        fragment.noteDrawableProvider.highlighted = null
        fragment.noteDrawableProvider.notifyDrawablesChanged()
        fragment.restoreToolbar()
        AppUtils.setSystemBarsVisible(fragment.requireActivity(), true)
        fragment.pdfFragment.exitCurrentlyActiveMode()
    }

    fun notifyAutofillVisibility(view: View, id: Int, isVisible: Boolean) {
        // AutofillManager.notifyViewVisibilityChanged with a virtual id exists from API 27, so
        // older devices skip this call.
        if (Build.VERSION.SDK_INT >= 27) {
            val autofillManager = target as AutofillManager
            autofillManager.notifyViewVisibilityChanged(view, id, isVisible)
        }
    }

    override fun onError(throwable: Throwable) {
        // The error and success callbacks each resume the stored continuation, wrapping the
        // outcome in Result.
        val result = target as PendingContinuation<Any?>
        result.resumeWith(Result.failure(throwable))
    }

    override fun onSuccess(value: Any?) {
        val result = target as PendingContinuation<Any?>
        result.resumeWith(Result.success(value))
    }

    /**
     * Non-positive requests are ignored. Otherwise the demand is added to the subscriber's
     * requested counter before drain, so drain sees the new demand.
     */
    override fun request(n: Long) {
        val subscriber = target as BufferedSubscriber
        if (n > 0L) {
            RequestCounters.add(subscriber.requested, n)
            subscriber.drain()
        }
    }

    constructor(enumMap: EnumMap<ConsentType, ConsentSource>) {
        kind = 26
        // The entries are copied into a fresh map, so later putEntry or putStatusCode calls do not
        // change the caller's map.
        val copy = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
        target = copy
        copy.putAll(enumMap)
    }

    fun putEntry(key: ConsentType, value: ConsentSource) {
        (target as EnumMap<ConsentType, ConsentSource>).put(key, value)
    }

    override fun onPrepareActionMode(mode: SelectionActionMode, menu: Menu): Boolean {
        return true
    }

    fun dispatchLog(level: Int, message: String, args: List<Any?>, fromService: Boolean, fromClient: Boolean) {
        val component: ComponentBase = target as LogForwarder
        val logger = (component.owner as MeasurementRuntime).logger
        // The logger is initialized before any of its channels is read.
        MeasurementRuntime.ensureInitialized(logger)
        // The switch uses level minus one. Level 1 maps to error, 2 to a warning channel, 4 to
        // notice, 5 to an event channel, and 3 or any other level to debug. For warnings and
        // events, fromService takes precedence over fromClient.
        val channel: LogChannel = when (level - 1) {
            0 -> logger.errorChannel
            1 -> if (fromService) logger.serviceWarningChannel else if (!fromClient) logger.warningChannel else logger.clientWarningChannel
            3 -> logger.noticeChannel
            4 -> if (fromService) logger.serviceEventChannel else if (!fromClient) logger.eventChannel else logger.clientEventChannel
            else -> logger.debugChannel
        }
        // Between one and three arguments pick the matching method; logThree takes the message
        // first. With zero or more than three arguments, only the message is logged and the
        // arguments are dropped.
        when (args.size) {
            1 -> channel.logOne(args[0], message)
            2 -> channel.logTwo(args[0], message, args[1])
            3 -> channel.logThree(message, args[0], args[1], args[2])
            else -> channel.log(message)
        }
    }

    fun putStatusCode(key: ConsentType, code: Int) {
        // Both -20 and 0 map to API, and any unlisted code stores UNSET. For example, 30 stores
        // INITIALIZATION.
        val entry = when (code) {
            -30 -> ConsentSource.TCF
            -20 -> ConsentSource.API
            -10 -> ConsentSource.MANIFEST
            0 -> ConsentSource.API
            30 -> ConsentSource.INITIALIZATION
            else -> ConsentSource.UNSET
        }
        (target as EnumMap<ConsentType, ConsentSource>).put(key, entry)
    }

    @Throws(FileNotFoundException::class)
    override fun openChannel(): FileChannel {
        return FileInputStream(target as File).channel
    }

    override fun onDownloadStarted(id: Int, size: Long) {
        val job = target as DownloadJob
        // Both download callbacks launch their task in a scope built from the job's context, so
        // the callback thread returns without waiting.
        CoroutineLaunchers.launch(Scopes.create(job.context), null, null, DownloadStartedTask(job, null), 3)
    }

    override fun onDownloadProgress(id: Long, bytesRead: Long, totalBytes: Long) {
        // Logs the byte counts, then passes them to the progress task.
        LogHelper.verbose("ScribdDownloadManagerV2", "Download File Progress: $bytesRead bytes / $totalBytes bytes")
        val job = target as DownloadJob
        CoroutineLaunchers.launch(Scopes.create(job.context), null, null, DownloadProgressTask(job, bytesRead, totalBytes, null), 3)
    }

    override fun submitResult(handle: CancelHandle) {
        (target as PendingContinuation<Any?>).invokeOnCancel(CancelAction(24, handle))
    }

    fun formatTimestamp(timestamp: Long): String {
        // The timestamp is in seconds and is converted to milliseconds. For example, 1 becomes
        // Date(1000).
        return (target as SimpleDateFormat).format(Date(timestamp * 1000L))
    }

    /**
     * All four open callbacks open the same condition, whether the open was requested, completed
     * or failed. Anything waiting on it is released in every case.
     */
    override fun onOpenRequested(index: Int, key: PeriodKey, info: LoadInfo) {
        (target as LicenseSession).condition.open()
    }

    override fun onOpenRequestedAlt(index: Int, key: PeriodKey) {
        (target as LicenseSession).condition.open()
    }

    override fun onOpenCompleted(index: Int, key: PeriodKey) {
        (target as LicenseSession).condition.open()
    }

    /**
     * The exception is not inspected; failure releases the condition just like success.
     */
    override fun onOpenFailed(index: Int, key: PeriodKey, e: Exception) {
        (target as LicenseSession).condition.open()
    }

    /**
     * Draws the text without underline in the pressable text colour, resolved through the
     * description view's context.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.setUnderlineText(false)
        ds.color = ColorResolver.getColor((target as SummaryFragment).descriptionView.context, R.color.spl_pressable_text_color)
    }
}
