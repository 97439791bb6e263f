/*
 * A bottom sheet dialog that hosts a fragment named by its arguments, as ModalDialogFragment does,
 * and also maps "is_draggable" and "is_cancelable" onto the sheet's BottomSheetBehavior. Assigning
 * isCancelable in onViewCreated goes through the overridden setCancelable, which also rewires
 * outside taps and whether the sheet can be hidden.
 */
package component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvirel.app.reader0.docs.R

class ModalDrawerFragment : BottomSheetDialogFragment() {
    /**
     * Looked up once from the dialog window's decor view; the result, null included, is kept for
     * later reads.
     */
    val sheetContainer: FrameLayout? by lazy {
        dialog?.window?.decorView?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.frame_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isCancelable = requireArguments().getBoolean("is_cancelable", true)
        val isDraggable = requireArguments().getBoolean("is_draggable", true)
        sheetContainer?.let {
            BottomSheetBehavior.from(it).isDraggable = isDraggable
        }

        // Checked by tag before the arguments are read, so a restored content fragment is not
        // added twice.
        if (childFragmentManager.findFragmentByTag("DrawerContentFragment") != null) return
        val contentFragmentClassName =
            requireArguments().getString("content_fragment_class")
                ?: return
        val contentFragment =
            Class.forName(contentFragmentClassName).getConstructor().newInstance() as Fragment
        contentFragment.arguments = requireArguments()
        childFragmentManager.commit(allowStateLoss = true) {
            add(
                R.id.frame,
                contentFragment,
                "DrawerContentFragment"
            )
        }
    }

    override fun setCancelable(cancelable: Boolean) {
        super.setCancelable(cancelable)
        sheetContainer?.let {
            val touchOutside = dialog?.window?.decorView
                ?.findViewById<View>(com.google.android.material.R.id.touch_outside)
            // A cancelable sheet is dismissed by an outside tap and can be swiped hidden;
            // otherwise both are turned off. When the sheet view is not found, only super runs.
            if (cancelable) {
                touchOutside?.setOnClickListener { dismissAllowingStateLoss() }
                BottomSheetBehavior.from(it).isHideable = true
            } else {
                touchOutside?.setOnClickListener(null)
                BottomSheetBehavior.from(it).isHideable = false
            }
        }
    }
}
