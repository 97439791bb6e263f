/*
 * Adapts one object to many single-method callback interfaces: each instance stores an integer tag
 * and two untyped captured values, and every callback casts those values to the types its branch
 * needs and forwards them. Methods with several behaviours choose a branch by tag.
 * resolveContextValue, a(), a(listener), matchesEntry, dispatchToBoth and onMenuItemClick ignore
 * the tag and always read both values the same way. Supported work includes building labelled app
 * or device values, forwarding PDF viewer callbacks, syncing option toggles with a chosen item
 * list, sending one-way media session binder requests, recomputing session commands after route or
 * track changes, and handling a share menu. A tag paired with values of the wrong types makes the
 * cast throw ClassCastException when the callback runs.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.view.MenuItem
import android.view.Surface
import androidx.appcompat.widget.PopupMenu
import com.google.firebase.FirebaseCommonRegistrar
import com.pspdfkit.annotations.AnnotationProvider
import com.pspdfkit.annotations.actions.Action
import com.pspdfkit.annotations.actions.ActionSender
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.datastructures.TextSelection
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.internal.C8
import com.pspdfkit.internal.Ib
import com.pspdfkit.internal.J9
import com.pspdfkit.internal.N1
import com.pspdfkit.internal.N9
import com.pspdfkit.internal.Od
import com.pspdfkit.internal.Ug
import com.pspdfkit.internal.W0
import com.pspdfkit.internal.Yc
import com.pspdfkit.internal.views.document.DocumentView
import com.pspdfkit.listeners.OnDocumentLongPressListener
import com.pspdfkit.ui.PdfFragment
import com.pspdfkit.ui.PdfOutlineView
import com.pspdfkit.ui.search.PdfSearchView
import com.pspdfkit.ui.search.PdfSearchViewLazy
import com.pspdfkit.undo.edit.Edit
import com.solvirel.app.library.LibraryTabFragment
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.viewer.PDFViewFragment
import component.option.OptionsListView
import android.os.RemoteException
import androidx.lifecycle.viewModelScope

/**
 * Shared callback implementation; [tag] selects which behaviour each callback method runs
 * with the two captured values.
 */
class DispatchAdapter(
    val tag: Int,
    val firstValue: Any?,
    val secondValue: Any?,
) : OnPillChangeListener, EventSource2, BindingListener, RemoteResultCallback, CommandDispatcher, ChangeObserver, StateObserver, PopupMenu.OnMenuItemClickListener, Consumer2, Yc.b, EventListener, ListConsumer, ResultListener2, Ib.c, Ib.d, C8.a {

    /**
     * firstValue is the label and secondValue the item config, and config.kind (not tag) picks
     * which fact to read. value starts empty and stays empty when the source is missing. For
     * example, kind 4 on an app whose minSdkVersion is 21 returns LabeledValue(label, "21").
     */
    override fun resolveContextValue(container: DataHub): LabeledValue {
        val label = this.firstValue as String
        val config = this.secondValue as ItemConfig
        // The Context must be registered in the container, because a missing or different entry
        // fails the cast.
        val context = container.get(Context::class.java) as Context
        val kind = config.kind
        var value = ""
        when (kind) {
            3 -> {
                val applicationInfo = context.applicationInfo
                if (applicationInfo != null) {
                    value = applicationInfo.targetSdkVersion.toString()
                }
            }
            4 -> {
                val applicationInfo = context.applicationInfo
                if (applicationInfo != null) {
                    value = applicationInfo.minSdkVersion.toString()
                }
            }
            5 -> {
                // The feature checks run in order and the first match wins, so a device reporting
                // both television and watch features yields "tv". A device with none of the four
                // features leaves value empty.
                if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
                    value = "tv"
                } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                    value = "watch"
                } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                    value = "auto"
                } else if (Build.VERSION.SDK_INT >= 26) {
                    if (context.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
                        value = "embedded"
                    }
                }
            }
            else -> {
                // Every kind other than 3, 4 and 5 reads the installer package. When no installer
                // is recorded the name is null and value stays empty; otherwise the name goes
                // through FirebaseCommonRegistrar.a before it is stored.
                val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
                if (installerPackageName != null) {
                    value = FirebaseCommonRegistrar.a(installerPackageName)
                }
            }
        }
        return LabeledValue(label, value)
    }

    /**
     * Ignores tag, so both captured values must be W0 instances whenever this callback is used.
     */
    override fun a() {
        Od.b(this.firstValue as W0, this.secondValue as W0)
    }

    /**
     * Ignores tag: firstValue must be the PdfFragment and secondValue the long-press listener,
     * with the incoming listener passed third.
     */
    override fun a(listener: Ib.b) {
        PdfFragment.X(this.firstValue as PdfFragment, this.secondValue as OnDocumentLongPressListener, listener)
    }

    override fun a(view: DocumentView) {
        val kind = this.tag
        val second = this.secondValue
        val first = this.firstValue
        // Tags 21, 23, 24 and 25 each pick a PdfFragment helper with a specific secondValue type.
        // Every other tag falls to i0 and requires a Bundle, so a wrong tag surfaces as a cast
        // failure there.
        when (kind) {
            21 -> PdfFragment.X0(first as Action, second as ActionSender, view)
            23 -> PdfFragment.w0(first as PdfFragment, second as Ug, view)
            24 -> PdfFragment.b0(first as PdfFragment, second as List<*>, view)
            25 -> PdfFragment.h0(
                first as PdfFragment,
                second as AnnotationProvider.OnAnnotationUpdatedListener,
                view
            )
            else -> PdfFragment.i0(first as PdfFragment, second as Bundle, view)
        }
    }

    /**
     * Receives the newly chosen items. Tag 0 replaces the whole option list; tags 16, 17 and 18
     * sync the option at a view holder's position; every other tag, including 19 from the
     * secondary constructor, syncs the captured FilterGroup.
     */
    override fun consume(list: List<Any>) {
        val kind = this.tag
        var firstChecked: Any? = null
        val first = this.firstValue
        val second = this.secondValue
        when (kind) {
            0 -> {
                val optionsView = first as OptionsListView
                val fragment = second as LibraryTabFragment
                // The list goes through OptionListUtils.handle before it becomes the view's
                // options, and the same list then drives the fragment's clear-all state and drawer
                // badge.
                OptionListUtils.handle(list)
                optionsView.options = list
                fragment.setClearAllState(list)
                fragment.updateDrawerFilterCountBadge(list)
                return
            }
            16 -> {
                val adapter = first as SettingsItemAdapter
                val holder = second as CollapsibleViewHolder
                // Reads the holder's position when the callback fires, not when the adapter was
                // built. If that position no longer holds a FilterGroup, the whole branch does
                // nothing.
                val absoluteAdapterPosition = holder.absoluteAdapterPosition
                val optionsView = adapter.source as OptionsListView
                val option = optionsView.options[absoluteAdapterPosition]
                val group = option as? FilterGroup
                if (group != null) {
                    val toggles = group.items as Iterable<Toggle>
                    val layout = holder.collapsibleLayout
                    // Each toggle searches the incoming list linearly for a RadioItem with the
                    // same id; a toggle with no match becomes unchecked. Example: toggles 1, 2 and
                    // 3 with a list holding only RadioItem(2, checked) leave only toggle 2
                    // checked. Every list element is cast to RadioItem, so any other element type
                    // throws.
                    for (toggle in toggles) {
                        val iterator = list.iterator()
                        var match: Any? = null
                        while (true) {
                            if (!iterator.hasNext()) {
                                match = null
                                break
                            }
                            match = iterator.next()
                            if ((match as RadioItem).id == toggle.id) {
                                break
                            }
                        }
                        val radioItem = match as RadioItem?
                        toggle.checked = radioItem?.checked ?: false
                    }
                    // The change listener is notified only after every toggle is updated, and it
                    // receives the view's full option list, not just this group.
                    val onChangeListener = optionsView.onChangeListener
                    onChangeListener?.consume(optionsView.options)
                    // Only the first checked toggle is used, cast to Pill, to set the subtitle.
                    // With nothing checked the subtitle is empty, and the badge is cleared either
                    // way.
                    for (candidate in toggles) {
                        if (candidate.checked) {
                            firstChecked = candidate
                            break
                        }
                    }
                    val checkedPill = firstChecked as Pill?
                    val subtitle: CharSequence = checkedPill?.title ?: ""
                    layout.setSubtitleText(subtitle)
                    layout.setBadgeText("")
                }
            }
            // Same matching as tag 16, but against CheckBoxItem ids. The subtitle then lists every
            // checked toggle, rendered by ErrorCallback(14) and joined with ", ".
            17 -> {
                val adapter = first as SettingsItemAdapter
                val holder = second as CheckBoxOptionViewHolder
                val absoluteAdapterPosition = holder.absoluteAdapterPosition
                val optionsView = adapter.source as OptionsListView
                val option = optionsView.options[absoluteAdapterPosition]
                val checkBoxOption = option as? CheckBoxOptionItem
                if (checkBoxOption != null) {
                    val toggles = checkBoxOption.items as Iterable<Toggle>
                    val layout = holder.collapsibleLayout
                    for (toggle in toggles) {
                        val iterator = list.iterator()
                        var match: Any? = null
                        while (true) {
                            if (!iterator.hasNext()) {
                                match = null
                                break
                            }
                            match = iterator.next()
                            if ((match as CheckBoxItem).id == toggle.id) {
                                break
                            }
                        }
                        val checkBoxItem = match as CheckBoxItem?
                        toggle.checked = checkBoxItem?.checked ?: false
                    }
                    val onChangeListener = optionsView.onChangeListener
                    onChangeListener?.consume(optionsView.options)
                    val checkedToggles = ArrayList<Any>()
                    for (candidate in toggles) {
                        if (candidate.checked) {
                            checkedToggles.add(candidate)
                        }
                    }
                    layout.setSubtitleText(checkedToggles.joinToString(", ", transform = ErrorCallback(14)))
                    layout.setBadgeText("")
                }
            }
            // Matches by Pill.optionId(), then reads checked through a Toggle cast, so list
            // elements must be both Pill and Toggle. This branch notifies the listener but changes
            // no subtitle or badge.
            18 -> {
                val adapter = first as SettingsItemAdapter
                val holder = second as OptionRowViewHolder
                val absoluteAdapterPosition = holder.absoluteAdapterPosition
                val optionsView = adapter.source as OptionsListView
                val option = optionsView.options[absoluteAdapterPosition]
                val checkBoxOption = option as? CheckBoxOptionItem
                if (checkBoxOption != null) {
                    for (toggle in checkBoxOption.items as Iterable<Toggle>) {
                        val iterator = list.iterator()
                        var match: Any? = null
                        while (true) {
                            if (!iterator.hasNext()) {
                                match = null
                                break
                            }
                            match = iterator.next()
                            if (((match as Pill).optionId() == toggle.id)) {
                                break
                            }
                        }
                        val matchedToggle = match as Toggle?
                        toggle.checked = matchedToggle?.checked ?: false
                    }
                    val onChangeListener = optionsView.onChangeListener
                    onChangeListener?.consume(optionsView.options)
                }
            }
            else -> {
                // Same radio matching as tag 16, applied directly to the captured group instead of
                // one looked up by holder position.
                val group = second as FilterGroup
                val optionsView = first as OptionsListView
                val defaultValue = OptionsListView.defaultValue
                for (toggle in group.items as Iterable<Toggle>) {
                    val iterator = list.iterator()
                    var match: Any? = null
                    while (true) {
                        if (!iterator.hasNext()) {
                            match = null
                            break
                        }
                        match = iterator.next()
                        if ((match as RadioItem).id == toggle.id) {
                            break
                        }
                    }
                    val radioItem = match as RadioItem?
                    toggle.checked = radioItem?.checked ?: false
                }
                val listener = optionsView.onChangeListener
                listener?.consume(optionsView.options)
            }
        }
    }

    /**
     * value is the runtime argument of the callback. Tag 10 binds the binding's key and value to
     * the target together with the captured argument; tags 12, 13 and 20 forward to their helpers;
     * every other tag forwards a TextSelection to PdfFragment.H.
     */
    override fun accept(value: Any?) {
        val kind = this.tag
        val second = this.secondValue
        val first = this.firstValue
        when (kind) {
            10 -> {
                val binding = first as ActionBinding
                val argument = second as ActionArgument
                (value as ActionTarget).bind(binding.key, binding.value as ActionValue, argument)
            }
            12 -> N1.a(first as N1, second as Edit, value as N1.a)
            13 -> N9.h(first as N9, second as J9, value as Uri)
            20 -> PdfFragment.m0(first as PdfFragment, second as Collection<*>, value as Int?)
            else -> PdfFragment.H(first as PdfFragment, second as TextSelection, value as Int?)
        }
    }

    override fun apply(value: Any?) {
        val kind = this.tag
        val second = this.secondValue
        val first = this.firstValue
        // Tag 28 wires the outline provider into the supplied pager adapter. Every other tag
        // treats the captured values as the document and configuration for a lazily supplied
        // PdfSearchView.
        when (kind) {
            28 -> PdfOutlineView.c(first as PdfOutlineView, second as PdfOutlineView.DocumentOutlineProvider, value as PdfOutlineView.OutlinePagerAdapter)
            else -> PdfSearchViewLazy.b(first as PdfDocument, second as PdfConfiguration, value as PdfSearchView)
        }
    }

    @Throws(RemoteException::class)
    override fun onResult(controller: ControllerHandle, sequence: Int) {
        val kind = this.tag
        val second = this.secondValue
        val host = this.firstValue as MediaSessionHost
        when (kind) {
            // Tag 3 sends the session extras converted to a Bundle.
            3 -> {
                val extras = second as SessionExtras
                val controllerStub = host.controllerStub
                val bundle = extras.toBundle()
                val stub = controller as MediaSessionStub
                val parcel = Parcel.obtain()
                // The parcel is recycled in finally, so it is released even when transact throws
                // RemoteException, which then propagates to the caller.
                try {
                    parcel.writeInterfaceToken("androidx.media3.session.IMediaSession")
                    parcel.writeStrongInterface(controllerStub)
                    parcel.writeInt(sequence)
                    CommonUtils.writeParcelable(parcel, bundle)
                    val index = 3048
                    stub.remote.transact(index, parcel, null as Parcel?, 1)
                } finally {
                    parcel.recycle()
                }
            }
            // Tag 5 sends both volume values as floats in a new Bundle under the VolumeState keys.
            5 -> {
                val volumeState = second as VolumeState
                val controllerStub = host.controllerStub
                val bundle = Bundle()
                bundle.putFloat(VolumeState.PRIMARY_KEY, volumeState.primaryValue)
                bundle.putFloat(VolumeState.SECONDARY_KEY, volumeState.secondaryValue)
                val stub = controller as MediaSessionStub
                val parcel = Parcel.obtain()
                try {
                    parcel.writeInterfaceToken("androidx.media3.session.IMediaSession")
                    parcel.writeStrongInterface(controllerStub)
                    parcel.writeInt(sequence)
                    CommonUtils.writeParcelable(parcel, bundle)
                    val index = 3027
                    stub.remote.transact(index, parcel, null as Parcel?, 1)
                } finally {
                    parcel.recycle()
                }
            }
            else -> {
                // Every other tag sends the Surface itself through the same parcelable writer.
                val surface = second as Surface
                val controllerStub = host.controllerStub
                val stub = controller as MediaSessionStub
                val parcel = Parcel.obtain()
                try {
                    parcel.writeInterfaceToken("androidx.media3.session.IMediaSession")
                    parcel.writeStrongInterface(controllerStub)
                    parcel.writeInt(sequence)
                    CommonUtils.writeParcelable(parcel, surface)
                    val index = 3044
                    stub.remote.transact(index, parcel, null as Parcel?, 1)
                } finally {
                    parcel.recycle()
                }
            }
        }
    }

    /**
     * Returns 1 or 0 and ignores tag. A decoder qualifies when its MIME type equals the format's
     * type or the key from SearchKeyUtil.resolveKey, and both supports(context, format, false) and
     * matches(format) hold. A type mismatch returns 0 without calling either check.
     */
    override fun matchesEntry(entry: Any?): Int {
        val context = this.firstValue as Context
        val format = this.secondValue as MediaDescriptor
        val decoder = entry as DecoderInfo
        val mimeType = decoder.mimeType
        if (mimeType != format.mimeType) {
            if (mimeType != SearchKeyUtil.resolveKey(format)) {
                return 0
            }
        }
        return if (decoder.supports(context, format, false) && decoder.matches(format)) 1 else 0
    }

    /**
     * Tag 8 applies a playback update. Every other tag applies a new route and track to the host,
     * and only while the host is connected.
     */
    override fun updateConnectionState(host: MediaSessionHost?) {
        val kind = this.tag
        val second = this.secondValue
        val first = this.firstValue
        when (kind) {
            8 -> (host as MediaSessionHost).applyPlaybackState(first as PlaybackState2, second as PlaybackUpdate)
            else -> {
                val route = first as RouteInfo
                val track = second as TrackInfo
                host as MediaSessionHost
                if (host.isConnected) {
                    val trackUnchanged = host.pendingTrackInfo == track
                    val routeUnchanged = host.routeInfo == route
                    // When both values equal the stored ones, the call returns early and leaves
                    // every field and listener untouched.
                    if (trackUnchanged) {
                        if (routeUnchanged) {
                            return
                        }
                    }
                    // The route is stored before the track check, so a route-only change still
                    // updates it.
                    host.routeInfo = route
                    var trackChanged = false
                    // trackChanged compares resolved results, not the raw input. A new pending
                    // track that resolves to the same info as before counts as unchanged and
                    // triggers no recompute.
                    if (!trackUnchanged) {
                        host.pendingTrackInfo = track
                        val previousTrack = host.resolvedTrackInfo
                        host.resolvedTrackInfo = host.resolveTrackInfo(track, host.trackSelection)
                        trackChanged = host.resolvedTrackInfo != previousTrack
                    }
                    var availableChanged = false
                    var filteredChanged = false
                    // Commands are recomputed only on a route change or a resolved-track change.
                    // Filtered commands are derived from the freshly computed available set, so
                    // available must be assigned first.
                    if (!routeUnchanged || trackChanged) {
                        val previousAvailable = host.availableCommands
                        val previousFiltered = host.filteredCommands
                        host.availableCommands = MediaSessionHost.computeAvailableCommands(host.sessionCommands, host.playerCommands, route, host.resolvedTrackInfo, host.commandPolicy)
                        host.filteredCommands = MediaSessionHost.computeFilteredCommands(host.availableCommands, host.playerCommands, host.commandPolicy, route, host.resolvedTrackInfo, host.currentMode())
                        availableChanged = host.availableCommands != previousAvailable
                        filteredChanged = host.filteredCommands != previousFiltered
                    }
                    // A listener event is queued only when the resolved track changed.
                    if (trackChanged) {
                        host.listeners.queueEvent(13, SessionCommandDispatcher(host, 9))
                    }
                    // Each kind of change checks that the current thread's Looper is the callback
                    // handler's looper.
                    if (!routeUnchanged) {
                        val callbackHolder = host.callbackHolder
                        SpringAnimator.checkState(Looper.myLooper() == callbackHolder.handler.getLooper())
                    }
                    if (filteredChanged) {
                        val callbackHolder = host.callbackHolder
                        SpringAnimator.checkState(Looper.myLooper() == callbackHolder.handler.getLooper())
                    }
                    if (availableChanged) {
                        val callbackHolder = host.callbackHolder
                        SpringAnimator.checkState(Looper.myLooper() == callbackHolder.handler.getLooper())
                    }
                }
            }
        }
    }

    /**
     * Dispatches the given payload to both listeners.
     *
     * @param payload the payload to dispatch
     */
    override fun dispatchToBoth(payload: EventPayload?) {
        // The first listener runs to completion before the second. If the first throws, the second
        // is never called.
        val firstListener = this.firstValue as EventListener
        val secondListener = this.secondValue as EventListener
        firstListener.dispatchToBoth(payload)
        secondListener.dispatchToBoth(payload)
    }

    /**
     * Tag 4 dispatches the captured item key. Every other tag reads the current item key from the
     * binding's playback state when invoked, so it reflects the state at dispatch time rather than
     * at construction.
     */
    override fun invoke(target: Any?) {
        val kind = this.tag
        val second = this.secondValue
        val first = this.firstValue
        when (kind) {
            4 -> {
                val itemKey = first as ItemKey
                val integer = second as Int?
                (target as PlayerEventTarget).dispatch(itemKey, integer)
            }
            else -> {
                val binding = first as DeluxePlanBinding
                val integer = second as Int?
                (target as PlayerEventTarget).dispatch((binding.playbackState as PlaybackState2).currentItemKey(), integer)
            }
        }
    }

    /**
     * Fixes tag 19 and stores the view as firstValue and the group as secondValue, the reverse of
     * the parameter order, to match what consume's final branch reads.
     */
    constructor(group: FilterGroup, optionsListView: OptionsListView) : this(tag = 19, firstValue = optionsListView, secondValue = group)

    /**
     * Acts only on the share item, but handler.finish runs for every click. The method always
     * returns false, reporting the click as not consumed.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val menuContext = this.firstValue as MenuContext
        val handler = this.secondValue as ShareActionHandler
        val holder = menuContext.holder as MultiHolder
        if (item.itemId == R.id.share) {
            val fragment = holder.target as PDFViewFragment
            // Nothing is shared once the fragment is detached from its activity. A selected note
            // takes priority over a text selection.
            if (fragment.activity != null) {
                if (fragment.selectedNote != null) {
                    // The analytics event carries whether the document is a book, its id and a
                    // fixed reader version string.
                    val params = AnalyticsParamMaps.of("is_book", fragment.documentInfo.isBook(), "doc_id", fragment.docId, "reader_version", "1.0")
                    val analyticsInstance = Analytics
                    Analytics.track("HIGHLIGHT_SHARED", params)
                    val viewModel = fragment.highlightViewModel
                    val noteId = fragment.selectedNote.id
                    // The share job runs in the view model's scope, so it is cancelled with that
                    // view model rather than with the menu.
                    CoroutineLauncher.launch(viewModel.viewModelScope, null, null, ShareHighlightJob(viewModel, noteId, null, 2), 3)
                } else if (fragment.pdfFragment.getTextSelection() != null) {
                    // Text is shared only when a selection exists and has text. The current page
                    // is sent with it.
                    if (fragment.pdfFragment.getTextSelection().text != null) {
                        val viewModel = fragment.highlightViewModel
                        val page = fragment.documentInfo.currentPage()
                        val text = fragment.pdfFragment.getTextSelection().text
                        CoroutineLauncher.launch(viewModel.viewModelScope, null, null, ShareTextJob(viewModel, page, text, null, 18), 3)
                    }
                }
            }
        }
        handler.finish()
        return false
    }
}
