/*
 * Controls how a consent bottom sheet reacts to dragging and hiding, depending on a variant string
 * and whether it was opened as a start screen. Variants "three" and "six" cannot be dismissed:
 * hiding them snaps the sheet back to expanded. Other variants hidden outside the start screen
 * record reject-all (variant "two") or accept-all, and then the fragment is dismissed.
 */
package unnamed

import android.view.View
import com.fullstory.FS
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dorrotro.mobile_sdk.ui.consent_variant.ConsentBottomSheetFragment

class ConsentBottomSheetCallback(
    private val variant: String,
    private val startScreen: Boolean,
    private val behavior: BottomSheetBehavior<*>,
    private val fragment: ConsentBottomSheetFragment,
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {}

    /**
     * States other than dragging, settling and hidden are ignored.
     */
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        val isThreeTier: Boolean = (variant == "three")
        when (newState) {
            BottomSheetBehavior.STATE_DRAGGING, BottomSheetBehavior.STATE_SETTLING -> {
                // variants "three" and "six" are held expanded unless opened from the drawer screen
                if (!startScreen && (isThreeTier || variant == "six")) { behavior.state = BottomSheetBehavior.STATE_EXPANDED }
            }
            BottomSheetBehavior.STATE_HIDDEN -> {
                if (!isThreeTier && variant != "six") {
                    FS.log_d("DorrotroSDK", "[ConsentBottomSheet] Processing dismissal for variant: $variant, startScreen: $startScreen")
                    if (!startScreen) {
                        // Hiding the sheet counts as a consent choice: for "two" it rejects
                        // everything, and for any other dismissible variant it accepts everything.
                        if (variant == "two") {
                            FS.log_d("DorrotroSDK", "[ConsentBottomSheet] Variant 2: Triggering reject all on dismiss")
                            fragment.viewModel.rejectAll()
                        }
                        else {
                            FS.log_d("DorrotroSDK", "[ConsentBottomSheet] Variant $variant: Triggering accept all on dismiss")
                            fragment.viewModel.acceptAllConsent()
                        }
                        // The choice is recorded only after rejectAll or acceptAllConsent has
                        // changed the consent.
                        fragment.viewModel.recordConsent()
                    }
                    else { FS.log_d("DorrotroSDK", "[ConsentBottomSheet] DrawerScreen dismiss - not modifying consent") }
                    fragment.dismiss()
                }
                else {
                    FS.log_d("DorrotroSDK", "[ConsentBottomSheet] Preventing dismissal for variant: $variant")
                    // Both branches re-expand the sheet, so startScreen makes no difference here.
                    if (!startScreen) { behavior.state = BottomSheetBehavior.STATE_EXPANDED }
                    else { behavior.state = BottomSheetBehavior.STATE_EXPANDED }
                }
            }
        }
    }
}
