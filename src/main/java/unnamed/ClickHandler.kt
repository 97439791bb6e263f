/*
 * Serves many screens' buttons with one click listener, where an integer code chosen at
 * construction selects the action. On each click the stored target is cast to the class that code
 * expects, and that screen's action runs: opening a link, toggling a collapsible section, starting
 * a coroutine or launching an activity. The code and target must match, because a mismatched
 * target fails the cast with a ClassCastException only when the click happens. Codes outside 0
 * through 28, including negative ones, all fall to the final branch.
 */
package unnamed

import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.viewModelScope
import com.pspdfkit.internal.B1
import com.pspdfkit.internal.Bf
import com.pspdfkit.internal.ui.inspector.ColorPreviewView
import com.pspdfkit.internal.va
import com.pspdfkit.ui.AnnotationCreatorInputDialogFragment
import com.pspdfkit.ui.inspector.views.ColorPickerInspectorView
import com.pspdfkit.ui.inspector.views.FontPickerInspectorView
import com.solvirel.app.annual_plan_upsell.AnnualPlanUpsellPromoFragment
import com.solvirel.app.library.AvailableSoonFragment
import com.solvirel.app.library.EditMyUserListFragment
import com.solvirel.app.ui.DrawableRadioButton
import com.solvirel.app.ui.DrawableRadioGroup
import com.solvirel.app.ui.StyledEditText
import com.solvirel.app.ui.StyledSwitchCompat
import com.solvirel.app.ui.dialogs.CustomDialog
import com.solvirel.app.ui.dialogs.DefaultFormDialog
import com.solvirel.app.viewer.EndOfReadingActivity
import com.solvirel.app.viewer.end_of_reading.EndOfReadingBanner
import com.solvirel.presentation.account.onboarding.BenefitFragment
import com.solvirel.presentation.dictionary.DictionaryFragment
import com.solvirel.presentation.document.EndOfReadingView
import com.solvirel.presentation.document.EpubSearchFragment
import com.solvirel.presentation.document.feedback.DocumentFeedbackPromoDrawerFragment
import com.solvirel.presentation.modules.DiscoverFragment
import component.CollapsibleLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Click listener shared by several screens; [type] selects what is done with [target]. */
class ClickHandler(private val type: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        // Each branch resolves its state fresh on every click, so login status, input text and
        // banner state reflect the moment of the tap.
        when (type) {
            0 -> AnnotationCreatorInputDialogFragment.n(target as AnnotationCreatorInputDialogFragment, v)
            1 -> {
                val activity = (target as AnnualPlanUpsellPromoFragment).activity
                // A fragment that is not attached to an activity yields null here, and the click
                // is then ignored.
                if (activity != null) {
                    UriOpener.open(
                        activity,
                        Uri.parse("https://support.example/hc/articles/membership"),
                        activity.supportFragmentManager
                    )
                }
            }
            // The filter list holds a single entry, so the library opens restricted to that one
            // filter.
            2 -> (target as AvailableSoonFragment).launchLibrary(mutableListOf(LibraryFilter.AVAILABLE_SOON))
            3 -> B1.a(target as B1, v)
            // Reading the lazy value creates the view model on first access, and the cast assumes
            // it is a ClubhouseViewModel.
            4 -> ((target as BenefitFragment).viewModelLazy.value as ClubhouseViewModel).selectTab()
            5 -> Bf.b(target as va, v)
            6 -> {
                val delegate = target as com.google.android.material.textfield.b
                val editText = delegate.i
                // Nothing happens at all while the delegate's field is null.
                if (editText != null) {
                    val text = editText.text
                    // Focus is requested only when the clicked view holds it, and this happens
                    // before the text is cleared; a null text skips the clear but still runs the
                    // follow-up call.
                    if (v.hasFocus()) {
                        delegate.i.requestFocus()
                    }
                    text?.clear()
                    delegate.p()
                }
            }
            7 -> {
                val layout = target as CollapsibleLayout
                // The state is read before it is flipped, so collapsed describes the layout as it
                // was when clicked.
                val collapsed = layout.isCollapsed
                layout.isCollapsed = !collapsed
                // If the layout was expanded, it animates from the current measured height down to
                // 0, for example 240 to 0 over 500 ms, and the height stays 0 in the layout params
                // afterwards.
                if (!collapsed) {
                    val animator = ValueAnimator.ofInt(layout.contentView.measuredHeight, 0)
                    animator.addUpdateListener { animation ->
                        layout.contentView.layoutParams.height = animation.animatedValue as Int
                        layout.contentView.requestLayout()
                    }
                    animator.duration = 500L
                    animator.start()
                    // onToggled runs as soon as the animation starts, not when it ends.
                    layout.onToggled()
                } else {
                    // Collapsed content has no usable height, so it is measured at its current
                    // width with an unspecified height to find its natural height.
                    layout.contentView.measure(
                        View.MeasureSpec.makeMeasureSpec(layout.contentView.measuredWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    // The content grows from 0 to that measured height, for example 0 to 180 over
                    // 500 ms.
                    val animator = ValueAnimator.ofInt(0, layout.contentView.measuredHeight)
                    animator.addUpdateListener { animation ->
                        layout.contentView.layoutParams.height = animation.animatedValue as Int
                        layout.contentView.requestLayout()
                    }
                    animator.duration = 500L
                    animator.start()
                    layout.onToggled()
                }
            }
            8 -> {
                val delegate = target as HomeModuleDelegate
                val userManager = delegate.userManager
                // Login is checked at click time, so a user who signs in later gets the create
                // action on the next tap.
                val loggedIn = userManager.isLoggedIn()
                val listener = delegate.itemActionListener
                if (loggedIn) {
                    listener.notifyItemAction(CreateListAction())
                } else {
                    listener.notifyItemAction(LoginRequiredAction())
                }
                // The tap is tracked for both outcomes, after the action has been dispatched.
                Analytics.track("CREATE_LIST_TAPPED")
            }
            9 -> ColorPickerInspectorView.a(target as ColorPickerInspectorView, v)
            10 -> ColorPreviewView.b(target as ColorPreviewView, v)
            11 -> {
                val dialog: DefaultFormDialog = target as CustomDialog
                // A result code is reported first, then the dialog is closed.
                dialog.dismissForResult(802)
                dialog.dismiss()
            }
            12 -> {
                val fragment = target as DocumentAwardANightFragment
                // The work runs on the Default dispatcher in a newly created scope rather than a
                // lifecycle scope.
                CoroutineScope(Dispatchers.Default).launch { fragment.onAwardClicked() }
            }
            13 -> DictionaryFragment.onNavigationClick(target as DictionaryFragment, v)
            14 -> DiscoverFragment.onSearchButtonClicked(target as DiscoverFragment, v)
            15 -> {
                val viewModel = target as DocumentCarouselViewModel
                // A fresh scope on the Main dispatcher runs the navigation.
                CoroutineScope(Dispatchers.Main).launch { viewModel.launchDownloadsScreen() }
            }
            16 -> DocumentFeedbackPromoDrawerFragment.onCloseButtonClick(target as DocumentFeedbackPromoDrawerFragment, v)
            17 -> {
                val presenter = target as DocumentRestrictionsPresenter
                // The purchase runs on the presenter's own main dispatcher.
                CoroutineScope(presenter.mainDispatcher).launch { presenter.purchaseDocument() }
            }
            18 -> {
                val radioButton = target as DrawableRadioButton
                // Only buttons whose direct parent is a DrawableRadioGroup take part; any other
                // button does nothing here.
                if (radioButton.parent is DrawableRadioGroup) {
                    val radioGroup = radioButton.parent as DrawableRadioGroup
                    for (button in radioGroup.children) {
                        // The identity comparison checks exactly the clicked button and unchecks
                        // every sibling, which gives a single selection even if nothing was
                        // checked before.
                        button.isChecked = button === radioButton
                    }
                    // The listener is optional, and it receives the selected position only after
                    // the loop has updated the checks.
                    radioGroup.onItemSelectedListener?.accept(radioGroup.selectedPosition)
                }
            }
            19 -> (target as com.google.android.material.textfield.d).t()
            20 -> {
                val viewModel = (target as EmailSubscribeButtonWithLabel).viewModelLazy.value as EmailSubscribeViewModel
                // Because it runs in viewModelScope, the toggle is cancelled if the view model is
                // cleared before it finishes.
                viewModel.viewModelScope.launch { viewModel.toggleSubscription() }
            }
            21 -> {
                val fragment = target as EditMyUserListFragment
                // The title, description and switch state are read from the bound views at click
                // time and handed, together with the fragment, to the save task.
                val title = (fragment.binding.titleInput as StyledEditText).text.toString()
                val description = (fragment.binding.descriptionInput as StyledEditText).text.toString()
                val checked = (fragment.binding.visibilitySwitch as StyledSwitchCompat).isChecked
                TaskRunner.execute(SaveUserListTask(fragment, title, description, checked), null)
            }
            22 -> (target as EditServerUrlActivity).resetAndSave()
            23 -> {
                val state = (target as EndOfReadingBanner).bannerState
                // Without banner state the click is ignored.
                if (state != null) {
                    val store = DocumentStore.getInstance()
                    // The event recorder and the analytics tracker both receive the same event
                    // code and the same converted document.
                    ReadingEventRecorder(store).record(2, DocumentConverter.convert(state.document))
                    ReadingAnalytics.track(2, DocumentConverter.convert(state.document))
                    val fragment = state.fragment
                    val activity: ComponentActivity = fragment.activity!!
                    val document = fragment.document
                    val intent = Intent(activity, EndOfReadingActivity::class.java)
                    intent.putExtra("doc_id", document.documentId())
                    // The activity is started for a result with request code 4, so the outcome
                    // comes back through the activity's result callback.
                    activity.startActivityForResult(intent, 4)
                }
            }
            // The click is forwarded only when a listener has been set.
            24 -> (target as EndOfReadingView).actionClickListener?.onClick(v)
            25 -> EpubSearchFragment.onNavigationClick(target as EpubSearchFragment, v)
            26 -> (target as EventBus2).send(ConfirmationPositiveButtonTapped)
            27 -> {
                val viewModel = target as FeedItemViewModel
                viewModel.viewModelScope.launch { viewModel.onItemClicked() }
            }
            28 -> {
                val viewModel = target as FilterSheetViewModel
                viewModel.viewModelScope.launch { viewModel.onApplyClicked() }
            }
            else -> FontPickerInspectorView.b(target as FontPickerInspectorView, v)
        }
    }
}
