package unnamed

import android.content.DialogInterface
import android.view.View
import com.dorrotro.mobile_sdk.ui.consent_variant.ConsentBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Sets up a consent bottom sheet once its dialog shows: the fragment gets the sheet's behaviour;
 * the sheet opens expanded for the preferences and for variants "three" and "six" (which cannot
 * be dragged half-way), else at its peek height; swiping it away applies the variant's default
 * choice (ConsentBottomSheetCallback).
 */
class ShowListener(
    private val fragment: ConsentBottomSheetFragment,
    private val preferencesMode: Boolean,
    private val modeName: String?,
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        val sheet = (dialog as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        val behavior = BottomSheetBehavior.from(sheet)
        fragment.bottomSheetBehavior = behavior
        val fixed = modeName == "three" || modeName == "six"
        behavior.skipCollapsed = fixed
        behavior.state = if (preferencesMode || fixed) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
        behavior.addBottomSheetCallback(ConsentBottomSheetCallback(modeName.toString(), preferencesMode, behavior, fragment))
    }
}
