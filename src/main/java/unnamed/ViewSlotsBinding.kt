package unnamed

import android.view.View

/**
 * The views of a small custom view's layout, looked up once: its root and two child slots
 * (what each slot holds depends on the view: CatalogLabel, DocumentHeader, DownloadBookpageButton).
 */
class ViewSlotsBinding(val root: View, val secondary: Any?, val tertiary: Any?, val kind: Int)
