/*
 * Routes click events from many unrelated screens through one listener class: the integer kind
 * chosen at construction picks a branch in onClick, and that branch casts the stored target to its
 * own type and acts on it. Branches log analytics events, navigate to the library or browse tab,
 * launch view-model coroutines, toggle widget state, or hand the click to the target's own
 * handler. Both fields are immutable, so the kind and target must be paired correctly when the
 * listener is built.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageButton

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.adsbynimbus.render.NimbusAdView
import com.google.android.material.button.MaterialButtonGroup
import com.google.android.material.datepicker.MaterialDatePicker
import com.pspdfkit.internal.Ma
import com.pspdfkit.ui.PdfPasswordView
import com.pspdfkit.ui.PdfThumbnailGrid
import com.pspdfkit.ui.scale.MeasurementScaleView
import com.solvirel.api.models.Document
import com.solvirel.app.discover_modules.ModulesFragment
import com.solvirel.app.library.LibraryTabFragment
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.SolvirelActionBarActivity
import com.solvirel.presentation.account.ManageSubscriptionFragment
import com.solvirel.presentation.account.onboarding.OfflineAnimatedFragment
import com.solvirel.presentation.document.NotesBookmarksFragment
import com.talsano.surveys.presentation.date.micro.MicroSurveyPointDateContentView
import com.talsano.surveys.presentation.widget.MicroDisclaimerView
import com.talsano.surveys.presentation.widget.MicroSurveyFooter

import component.ModalDrawerFragment
import component.option.OptionsToolbar

import zendesk.classic.messaging.MessagingActivity

// The kind selects which click action runs against the wrapped target.
class ActionClickListener(@JvmField val kind: Int, @JvmField val target: Any?) : View.OnClickListener {

    /**
     * Fixes the kind at 22 and stores only the button; the ad view argument is accepted but not
     * kept.
     */
    constructor(button: ImageButton, view: NimbusAdView) : this(22, button)

    /**
     * Each branch casts target to the type its kind expects, so a mismatched kind and target pair
     * fails with ClassCastException only when the view is clicked, not when the listener is built.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val bookPageViewHolder = target as BookPageViewHolder
                val document = bookPageViewHolder.document
                val fragment = bookPageViewHolder.fragment
                EventLogger.logWithParams(
                    "BOOK_PAGE_PODCAST_SERIES_LINK_TAPPED",
                    EventParams.forDocument(document, fragment.pageViewUUID, fragment.referrer)
                )
                fragment.openCanonicalDocument()
            }
            1 -> {
                val controller = target as DownloadBarController
                EventLogger.log("GLOBAL_DOWNLOAD_BAR_TAPPED")
                // The fragments list must be non-empty, because last() throws
                // NoSuchElementException otherwise. If the top fragment is already the library
                // tab, the downloaded filter is applied in place instead of navigating again.
                val last = controller.fragments.last()
                if (last is LibraryTabFragment) {
                    last.applyFilters(mutableListOf(LibraryFilter.DOWNLOADED))
                } else {
                    val activity = controller.activity
                    val bundle = Bundle()
                    // The keys and values here match kind 21's bundle exactly, so keep the two in
                    // step when changing either.
                    bundle.putParcelableArrayList(
                        "ARG_APPLY_FILTERS",
                        arrayListOf(LibraryFilter.DOWNLOADED)
                    )
                    bundle.putBoolean("ARG_SCROLL_TO_FILTERS", true)
                    SolvirelActionBarActivity.navigateTo(activity, NavigationTab.LIBRARY, bundle)
                }
            }
            2 -> {
                // The !! throws if the host fragment is not attached to an activity at click time.
                val activity = (target as BrowseFragment).hostFragment.activity!!
                SolvirelActionBarActivity.navigateTo(activity, NavigationTab.BROWSE, null)
            }
            3 -> {
                val viewModel = target as GenreDetailViewModel
                // Kinds 3, 4 and 5 launch the same block class in their view model's scope. Only
                // the view model type and the block's numeric argument (25, 26, 27) differ.
                CoroutineBuilders.launch(
                    ViewModelScopes.scopeOf(viewModel), null, null,
                    ViewModelLaunchBlock(viewModel, null, 25), 3
                )
            }
            4 -> {
                val viewModel = target as CollectionDetailViewModel
                CoroutineBuilders.launch(
                    ViewModelScopes.scopeOf(viewModel), null, null,
                    ViewModelLaunchBlock(viewModel, null, 26), 3
                )
            }
            5 -> {
                val viewModel = target as SeriesDetailViewModel
                CoroutineBuilders.launch(
                    ViewModelScopes.scopeOf(viewModel), null, null,
                    ViewModelLaunchBlock(viewModel, null, 27), 3
                )
            }
            6 -> {
                val viewModel = (target as AvailableSoonHeader).viewModel
                CoroutineBuilders.launch(
                    ViewModelScopes.scopeOf(viewModel), null, null,
                    AvailableSoonLoadBlock(viewModel, null), 3
                )
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val documents = target as List<Document>
                // findFragment throws IllegalStateException if the clicked view is not inside a
                // fragment's view hierarchy. The document list is reduced to serverIds before
                // opening, and the event is logged after the open call returns.
                val fragment = FragmentManager.findFragment<Fragment>(view)
                DocumentNavigator.openDocuments(fragment, documents.map { it.serverId })
                EventLogger.log("LIBRARY_AVAILABLE_SOON_TAPPED")
            }
            8 -> {
                val viewModel = target as DownloadsViewModel
                CoroutineBuilders.launch(
                    ViewModelScopes.scopeOf(viewModel), null, null,
                    DownloadsLaunchBlock(viewModel, null, 2), 3
                )
            }
            9 -> (target as LibraryTabFragment).drawer.hideDrawer()
            10 -> {
                val holder = target as ListItemViewHolder
                EventLogger.log("LIST_ITEM_OVERFLOW_TAPPED")
                val popupAction = holder.popupAction
                // Both optional actions are refreshed before the menu is shown, so the popup opens
                // with the store's current entry for this document's serverId.
                if (popupAction != null) {
                    val documentStore = holder.documentStore
                    val serverId = holder.document.serverId
                    // The documentStore must be a DocumentStoreImpl; any other implementation
                    // throws ClassCastException here.
                    popupAction.updateAction((documentStore as DocumentStoreImpl).lookup(serverId))
                }
                val menuAction = holder.markFinishedAction
                if (menuAction != null) {
                    menuAction.primaryText.subscribe(OverflowTextCallback(2, holder))
                }
                holder.popupMenu.show()
            }
            11 -> Ma.b(target as Ma.a, view)
            12 -> (target as ManageSubscriptionFragment)
                .getViewModel().onSubscriptionActionClicked()
            13 -> {
                val materialButtonGroup = target as MaterialButtonGroup
                materialButtonGroup.m()
                materialButtonGroup.n.show()
            }
            14 -> (target as MaterialDatePicker<*>).n()
            15 -> MeasurementScaleView.a(target as MeasurementScaleView, view)
            16 -> {
                val context: Context = target as MessagingActivity
                // Opens the system app-details settings screen for this app, using a
                // package-scheme URI built from the context's own package name.
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.setData(Uri.fromParts("package", context.packageName, null))
                context.startActivity(intent)
            }
            17 -> {
                val disclaimerView = target as MicroDisclaimerView
                val compoundButton = disclaimerView.d
                // The checked state is flipped before the optional callback is invoked, so the
                // callback sees the new value. A null callback is skipped.
                compoundButton.isChecked = !compoundButton.isChecked
                disclaimerView.a?.invoke()
            }
            18 -> (target as MicroSurveyFooter).a?.invoke()
            19 -> (target as MicroSurveyPointDateContentView).a_3?.invoke()
            20 -> {
                val fragment: DialogFragment = target as ModalDrawerFragment
                val dialog = fragment.dialog
                // The dialog is cancelled only when it exists and is showing. Dialog.cancel also
                // calls any cancel listener before dismissing.
                if (dialog != null && dialog.isShowing) {
                    fragment.dialog?.cancel()
                }
            }
            21 -> {
                val fragmentActivity = (target as ModulesFragment).requireActivity()
                val bundle = Bundle()
                bundle.putParcelableArrayList(
                    "ARG_APPLY_FILTERS",
                    arrayListOf(LibraryFilter.DOWNLOADED)
                )
                bundle.putBoolean("ARG_SCROLL_TO_FILTERS", true)
                SolvirelActionBarActivity.navigateTo(fragmentActivity, NavigationTab.LIBRARY, bundle)
            }
            22 -> {
                val imageButton = target as ImageButton
                // Kind 22 comes from the secondary constructor. The description and the image
                // level are set in the same click, so the accessibility text and the icon change
                // together.
                imageButton.contentDescription = imageButton.context.getString(R.string.nimbus_muted)
                imageButton.setImageLevel(0)
            }
            23 -> NotesBookmarksFragment.handleClick(target as NotesBookmarksFragment, view)
            24 -> (target as OfflineAnimatedFragment)
                .sharedViewModel.onContinueClicked()
            // Sends null to the pill listener, and does nothing if no listener is set.
            25 -> (target as OptionsToolbar).onPillClickListener?.onPillClicked(null)
            26 -> {
                val delegate = target as com.google.android.material.textfield.k
                val editText = delegate.f
                if (editText != null) {
                    // The selection end is read before the transformation changes and restored
                    // afterwards, which keeps the cursor where it was. It is -1 when there is no
                    // selection, hence the check.
                    val selectionEnd = editText.selectionEnd
                    val isHidden =
                        delegate.f != null && delegate.f.transformationMethod is PasswordTransformationMethod
                    if (isHidden) {
                        delegate.f.transformationMethod = null
                    } else {
                        delegate.f.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        delegate.f.setSelection(selectionEnd)
                    }
                    delegate.p()
                }
            }
            27 -> PdfPasswordView.d(target as PdfPasswordView, view)
            28 -> PdfThumbnailGrid.a(target as PdfThumbnailGrid, view)
            else -> {
                // Every kind not handled above, including negative values and values above 28,
                // lands here and treats target as a PillAdapter.
                val pillAdapter = target as PillAdapter
                // All pills are cleared before the listeners are notified, so onPillsChanged
                // receives a list with no selection. notifyDataSetChanged then redraws every pill.
                for (pill in pillAdapter.pills) {
                    pill.clearSelection()
                }
                val pillScrollView = pillAdapter.pillScrollView
                pillScrollView.onPillClickListener?.onPillClicked(null)
                pillScrollView.onChangeListener?.onPillsChanged(pillAdapter.pills)
                pillAdapter.notifyDataSetChanged()
            }
        }
    }
}
