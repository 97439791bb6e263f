package unnamed

import android.view.View

/** Taps in the volumes row: MORE (0) opens the whole series, TITLE (1) the series' canonical document. */
class VolumesClickListener(private val holder: VolumesViewHolder, private val target: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (target == MORE) {
            holder.fragment.onSeriesButtonClicked()
        } else if (!holder.fragment.openCanonicalDocument()) {
            holder.fragment.onSeriesButtonClicked()
        }
    }

    companion object {
        const val MORE = 0
        const val TITLE = 1
    }
}
