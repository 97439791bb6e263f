package unnamed

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.viewer.chapters_and_annotations.AnnotationsPageFragment
import com.solvirel.dataia.room.model.Annotation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Swiping an annotation row of the reader's annotation pages aside deletes the annotation: the row
 * leaves the list (removeAnnotation), the empty state follows, and the server deletes it. The sort
 * row cannot be swiped.
 */
class AnnotationLoader(private val fragment: AnnotationsPageFragment) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    private fun annotationAt(holder: RecyclerView.ViewHolder): Annotation? =
        fragment.adapter.items.getOrNull(holder.bindingAdapterPosition) as? Annotation

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (annotationAt(viewHolder) == null) 0 else super.getSwipeDirs(recyclerView, viewHolder)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val annotation = annotationAt(viewHolder) ?: return
        fragment.removeAnnotation(annotation)
        fragment.updateEmptyState()
        val store = fragment.settingsStore
        fragment.lifecycleScope.launch(Dispatchers.IO) { store.delete(annotation) }
    }
}
