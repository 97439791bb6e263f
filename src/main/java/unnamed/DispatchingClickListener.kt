/*
 * Routes a view click to one of 30 handlers chosen by the integer kind. Each handler casts the
 * shared target to the type it expects. Kinds 0 to 28 are matched explicitly, and any other value,
 * including negatives, falls to the banner view model branch. The handlers cover media player
 * track and overflow controls, save-for-later buttons and prompts, analytics-tracked navigation,
 * and coroutine launches in view model scopes. Kind and target are fixed at construction, so one
 * instance always runs the same handler, and a target of the wrong type makes the cast throw on
 * click.
 */
package unnamed

import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.media3.ui.PlayerControlView

import com.pspdfkit.internal.Q4
import com.pspdfkit.ui.inspector.views.PrecisionPickerInspectorView
import com.pspdfkit.ui.inspector.views.ScaleCalibrationPickerInspectorView
import com.pspdfkit.ui.inspector.views.ScaleSelectPickerInspectorView
import com.solvirel.app.discover_modules.SearchModulesFragmentOld
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.search.SearchFragment
import com.solvirel.app.ui.SaveButton
import com.solvirel.app.ui.SaveForLaterOverFlowMenuItem
import com.solvirel.app.ui.SaveIcon
import com.solvirel.app.ui.SaveIconWithText
import com.solvirel.app.ui.SavePrompt
import com.solvirel.presentation.account.onboarding.PreviewAnimatedFragment
import com.solvirel.presentation.document.ReaderToolbarView
import com.solvirel.presentation.modules.PromoDrawerFragment
import com.solvirel.presentation.scratchpaper.ScratchPaperFragment
import com.solvirel.presentationia.messages.SaveDocumentPromptMessagePresenter

import zendesk.support.request.RequestActivity
import androidx.lifecycle.viewModelScope

/**
 * Click listener that runs one of several handlers, chosen by [kind], on [target].
 */
class DispatchingClickListener(val kind : Int, val target : Any?) : View.OnClickListener {
    /**
     * Every branch except kind 0 casts target with a non-null cast, so a null or mismatched target
     * throws here rather than being ignored.
     */
    override fun onClick(view: View ) {
        when( kind ) {
            // The nullable cast means a null target makes this kind a no-op.
            0 ->  { (target  as View.OnClickListener?)?.onClick( view) }
            1 -> { val t = target  as PlayerControlView
                t.o(!t.r0) }
            2 -> { val t = (target  as TrackSelectionAdapter).controlView
                val player = t.q0
                // The settings change runs only when a player exists and reports command 29
                // available; otherwise the click does nothing.
                if (player != null && player.isCommandAvailable(29)) {
                    val settings = t.q0.trackSettings()
                    // Clears overrides of type 1 and re-enables that track type, then writes the
                    // auto-selection label into subtext slot 1 before dismissing r.
                    t.q0.applyTrackSettings(settings.buildUpon().clearOverridesOfType(1).setTrackTypeDisabled(1, false).build())
                    t.m.subtexts[1] = t.getResources().getString(R.string.exo_track_selection_auto)
                    t.r.dismiss() } }

            3 -> run {
                val t = target  as SettingViewHolder
                val tv = t.controlView
                val bindingAdapterPosition = t.bindingAdapterPosition
                val tracks = tv.G
                // Adapter position 0 passes n with the tracks to e, position 1 passes p, and any
                // other position (including a detached holder) only dismisses r.
                when (bindingAdapterPosition) {
                    0 -> { tv.e(tv.n, tracks) }
                    1 -> { tv.e(tv.p, tracks) }
                    else -> { tv.r.dismiss() }
                }
            }

            4 -> { val t = (target  as TrackSelectionAdapter).controlView
                val player = t.q0
                if (player != null && player.isCommandAvailable(29)) {
                    val settings = t.q0.trackSettings()
                    // Same guard as kind 2, but clears type 3 overrides and resets text language,
                    // role and flags; no subtext label is updated.
                    t.q0.applyTrackSettings(settings.buildUpon().clearOverridesOfType(3).resetTextLanguage().resetTextRole().resetTextFlags().build())
                    t.r.dismiss() } }

            5 -> { val t = target  as ControlsLayoutManager
                // The hide timer is reset for every click; the animators start only for the two
                // overflow ids, so any other view id only resets the timer.
                t.resetHideTimer()
                if (view.id == R.id.exo_overflow_show) {
                    t.overflowShowAnimator.start()
                } else if (view.id == R.id.exo_overflow_hide) {
                    t.overflowHideAnimator.start() } }

            6 -> {
                val holder: BookPageViewHolderBase = target  as SeriesEpisodesViewHolder
                val fragment = holder.fragment
                val document = fragment.document
                // The event is tracked with the base book page params plus the series collection's
                // server id as a string before the preview opens.
                val map = BookPageAnalytics.buildParams(document, fragment.pageViewUUID, fragment.referrer)
                map.put("collection_id", document.seriesCollection.serverId.toString())
                Analytics.track("BOOK_PAGE_VIEW_ALL_EPISODES_TAPPED", map)
                fragment.openDocumentPreview(fragment.document)
            }

            // Kinds 7, 12, 15, 22, 23 and 27 forward the target and clicked view unchanged to a
            // static method on the target's class.
            7 -> { PrecisionPickerInspectorView.a(target  as PrecisionPickerInspectorView, view) }

            8 -> { (target  as PreviewAnimatedFragment).viewModel.value.continueAction() }
            9 -> { PromoDrawerFragment.onCloseClicked(target  as PromoDrawerItem, view) }

            10 -> { val viewModel = target  as CardActionViewModel
                // Kinds 10 and 28 and the fallback branch differ only in view model type and the
                // code passed to SuspendActionContinuation (3, 22, 23).
                CoroutineLauncher.launch(viewModel.viewModelScope, null, null, SuspendActionContinuation(viewModel, null, 3), 3)
            }

            11 -> { (target  as ClickActionHolder).action.invoke() }
            12 -> { Q4.a(target  as Q4, view) }

            13 -> run {
                val k = target  as HomeModuleDelegate
                // The promo click is tracked even when the fragment has no activity and the
                // launcher never starts.
                k.analyticManager.trackPromoClick()
                val activity = k.fragment.activity
                    ?: return@run
                // Missing account info or remaining days default to 30, giving READ_FREE; for
                // example 7 days gives READ_FREE_COUNTDOWN and 8 gives READ_FREE.
                val e = when ((UserManager.instance.accountInfo?.readFreeRemainingDays ?: 30) <= 7) {
                    true -> AccountFlowAction.READ_FREE_COUNTDOWN
                    false -> AccountFlowAction.READ_FREE
                }
                // Only ordinals 0, 1 and 2 map to a page; any other module type throws
                // NoWhenBranchMatchedException.
                val f = when (k.moduleType.ordinal) {
                        0 -> PageName.HOME
                        1 -> PageName.BOOKPAGE
                        2 -> PageName.INTERESTS
                    else -> throw NoWhenBranchMatchedException()
                }
                // The action type is set on the launcher before start so the launched flow
                // receives it.
                val g = AccountFlowLauncher(activity, f).also { it.actionType = e }
                g.start()
            }

            14 -> {
                val t = target  as ReaderToolbarView
                t.onNavigationIconClickListener?.onClick( view)
            }

            15 -> { RequestActivity.k(target  as RequestActivity, view) }

            16 -> run {
                val g = (target  as SaveButton).saveController ?: return@run
                // With no controller the click is ignored; a required prompt shows dialog 23 with
                // a callback holding the controller, otherwise the save is toggled directly. The
                // context must be a FragmentActivity or the cast throws.
                if (g.shouldPrompt()) { MultiTypeHolder(23).show( (target  as SaveButton).context as FragmentActivity, MultiDispatchCallback(12, g), g.saveTarget) } else { g.toggleSave(null) }
            }

            17 -> run {
                val w = target  as SaveDocumentPromptMessagePresenter
                w.onViewClicked( view) }

            18 -> run {
                val saveMenuItem = target  as SaveForLaterOverFlowMenuItem
                val document = saveMenuItem.document
                // Removal uses action code 0 and a removed toast; saving uses code 1, a saved
                // toast, and is the only path that records the omni menu tap.
                when (document.isInLibrary) {
                    true -> {
                        LibraryUpdater.update(SaveStateAction(saveMenuItem, 0)) {
                            SaveForLaterOverFlowMenuItem.setInLibraryWithToast(R.string.removed_from_library, saveMenuItem, false)
                        }
                    }
                    false -> {
                        LibraryUpdater.update(SaveStateAction(saveMenuItem, 1)) {
                            SaveForLaterOverFlowMenuItem.setInLibraryWithToast(R.string.mylibrary_saved, saveMenuItem, true)
                        }
                        ReaderUtils.trackOmniMenuTapped(5)
                    }
                }
            }

            19 -> run {
                val saveIcon = target  as SaveIcon
                // Same prompt-or-toggle rule as kind 16, but the callback wraps the icon itself
                // and the presenter is cast to SavePresenter on each use.
                if ((saveIcon.presenter as SavePresenter).shouldPrompt()) { MultiTypeHolder(23).show( saveIcon.context as FragmentActivity, MultiDispatchCallback(14, saveIcon), (saveIcon.presenter as SavePresenter).saveTarget) } else { (saveIcon.presenter as SavePresenter).toggleSave(null) }
            }

            20 -> { val c = (target  as SaveIconWithText).savePresenter
            c.toggleSave(null) }

            21 -> run {
                val v = target  as SavePrompt
                val document = v.document
                    ?: return@run
                // Without a document the prompt stays visible; otherwise the library update runs
                // only for documents not yet saved, and the prompt is hidden either way (8 is
                // View.GONE).
                if (!document.isInLibrary) {
                    LibraryUpdater.update(MultiDispatchAction(5, v, document), SavePromptCallback(v, 1))
                }
                v.setVisibility(8)
            }

            22 -> { ScaleCalibrationPickerInspectorView.c(target  as ScaleCalibrationPickerInspectorView, view) }
            23 -> { ScaleSelectPickerInspectorView.c(target  as ScaleSelectPickerInspectorView, view) }

            // The fragment's view model value must be a ScratchPaperViewModel, or the cast throws
            // before anything launches.
            24 -> { CoroutineLauncher.launch(((target  as ScratchPaperFragment).viewModel.value as ScratchPaperViewModel).viewModelScope, null, null, IndexedSuspendBlock(2, 8, null), 3) }
            25 -> { (target  as ActionCallbackHolder).action.invoke()
            }

            26 -> { (target  as SearchFragment).onBackPressed() }

            27 -> { SearchModulesFragmentOld.handleSearchInNavClick(target  as SearchModulesFragmentOld, view) }

            28 -> { val viewModel = target  as RowActionViewModel
                CoroutineLauncher.launch(viewModel.viewModelScope, null, null, SuspendActionContinuation(viewModel, null, 22), 3)
            }

            else -> { val viewModel = target  as BannerActionViewModel
                // Reached for every kind outside 0 to 28, so an unexpected kind with any other
                // target type throws on the cast.
                CoroutineLauncher.launch(viewModel.viewModelScope, null, null, SuspendActionContinuation(viewModel, null, 23), 3)
            }
        }
    }
}
