package anchors

import android.view.View

/** Anchors a popup to [view]. */
class ViewAnchor(val view: View)
