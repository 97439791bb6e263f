/*
 * A dialog fragment with a transparent window that hosts another fragment. The arguments name a
 * Fragment class, which is created through its no-argument constructor, handed the same arguments
 * and added into R.id.frame. "is_cancelable" in the arguments controls cancelation and is true
 * when absent.
 */
package component

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.solvirel.app.reader0.docs.R

class ModalDialogFragment : DialogFragment() {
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

        // Make sure that the overall dialog window is transparent
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val contentFragmentClassName =
            requireArguments().getString("content_fragment_class")
                ?: return
        // A fragment already in the frame, such as one restored after recreation, is kept rather
        // than adding a second one.
        if (childFragmentManager.findFragmentById(R.id.frame) != null) return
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
}
