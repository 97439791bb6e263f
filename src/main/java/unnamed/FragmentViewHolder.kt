package unnamed

import android.view.View

/** The views of a fragment's layout, kept between onCreateView and onDestroyView. */
class FragmentViewHolder(val root: View)
