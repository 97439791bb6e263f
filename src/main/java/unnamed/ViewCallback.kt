/*
 * Implements several callback interfaces in one class; every entry point passes flag on, and some
 * use mode to pick the target. The insets handler sets the view's top margin to the system-bar top
 * inset. When flag is true, it also adds an extra dimension resource, and it keeps the other
 * margins.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import com.pspdfkit.internal.C8
import com.pspdfkit.internal.Ib
import com.pspdfkit.internal.views.document.DocumentView
import com.pspdfkit.ui.PdfFragment
import com.pspdfkit.ui.PdfOutlineView
import com.solvirel.app.reader0.docs.R

/**
 * Shared callback; [mode] picks which action runs with [flag].
 */
class ViewCallback(val flag: Boolean, val mode: Int) : ValueCallback, Ib.d, C8.a, Ib.c, InsetsListener {

    /**
     * Mode 1 routes to e; every other mode routes to p.
     */
    override fun a(b: Ib.b?) {
        when (mode) {
            1 -> Ib.e(flag, b)
            else -> Ib.p(flag, b)
        }
    }

    override fun a(view: DocumentView?) {
        PdfFragment.t(flag, view)
    }

    /**
     * Mode 2 casts the argument to Ib.b, and every other mode casts it to OutlinePagerAdapter, so
     * a mismatched argument throws ClassCastException.
     */
    override fun apply(o: Any?) {
        when (mode) {
            2 -> Ib.g(flag, o as Ib.b)
            6 -> PdfOutlineView.a(flag, o as PdfOutlineView.OutlinePagerAdapter)
            7 -> PdfOutlineView.q(flag, o as PdfOutlineView.OutlinePagerAdapter)
            8 -> PdfOutlineView.e(flag, o as PdfOutlineView.OutlinePagerAdapter)
            9 -> PdfOutlineView.o(flag, o as PdfOutlineView.OutlinePagerAdapter)
            10 -> PdfOutlineView.d(flag, o as PdfOutlineView.OutlinePagerAdapter)
            11 -> PdfOutlineView.p(flag, o as PdfOutlineView.OutlinePagerAdapter)
            else -> PdfOutlineView.h(flag, o as PdfOutlineView.OutlinePagerAdapter)
        }
    }

    /**
     * Mode 0 sets checked; every other mode sets enabled.
     */
    override fun invoke(o: Any?) {
        val target = o as ToggleTarget
        when (mode) {
            0 -> target.setChecked(flag)
            else -> target.setEnabled(flag)
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.impl.getInsets(655)
        val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
        val extraTopMargin = if (flag) v.resources.getDimensionPixelSize(R.dimen.talsano_micro_survey_dialog_top_space) else 0
        // Example: a top inset of 24 px with flag true and a 16 px dimension gives a top margin of
        // 40 px.
        layoutParams.setMargins(layoutParams.leftMargin, systemBars.top + extraTopMargin, layoutParams.rightMargin, layoutParams.bottomMargin)
        // Reassigning layoutParams makes the view apply the changed margins.
        v.layoutParams = layoutParams
        // Insets are returned unchanged, so this handler does not consume them.
        return insets
    }
}
