package unnamed

import android.view.View
import android.widget.TextView
import component.SolvirelImageView

/** The crosslink row of a DocumentHeader: its root, icon, layout and text. */
class CrosslinkHeaderBinding(val root: View, val icon: SolvirelImageView, val layout: View, val headerText: TextView)
