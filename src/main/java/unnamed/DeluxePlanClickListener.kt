package unnamed

import android.os.Bundle
import android.view.View
import com.solvirel.presentation.account.DeluxePlanBottomSheet

/**
 * Click listener for the two buttons of [DeluxePlanBottomSheet]. Button 0 (the main, negative
 * button) only closes the sheet. Button 1 (the secondary, positive button) first sends the
 * "deluxe_plan_bottom_sheet_request" fragment result with "subscribe_through_web" set, which the
 * plan list answers by starting the web subscription, then closes the sheet.
 */
class DeluxePlanClickListener(
    private val sheet: DeluxePlanBottomSheet,
    private val button: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (button == 1) {
            val result = Bundle()
            result.putBoolean("subscribe_through_web", true)
            sheet.parentFragmentManager.setFragmentResult("deluxe_plan_bottom_sheet_request", result)
        }
        sheet.dismiss()
    }
}
