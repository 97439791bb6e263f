/*
 * Shows a list of Pill items in a horizontally scrolling staggered grid and hands the data to a
 * PillAdapter that holds a reference back to this view. Each constructor reads the styled
 * attributes before setupRecycler, so the span count and spacing are known when the layout manager
 * and spacing decoration are built. Assigning pills gives the adapter both the full list and a
 * filtered visible list. The padding setters forward their values to the same adapter.
 */
package component

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import java.util.Objects
import unnamed.OnPillChangeListener
import unnamed.OnPillClickListener
import unnamed.Pill
import unnamed.PillAdapter
import unnamed.PillButtonSpacingDecoration
import unnamed.Toggle
import unnamed.ViewStyleables

class PillScrollView : RecyclerView {
    private var spanCount = 1
    private var pillSpacing: Float = 0f
    var showClear: Boolean = false

    var onPillClickListener: OnPillClickListener? = null
    var onChangeListener: OnPillChangeListener? = null
    var pillPaddingTop: Int = -1
        set(padding) {
            field = padding
            pillAdapter.pillPaddingTop = padding
        }
    var pillPaddingBottom: Int = -1
        set(padding) {
            field = padding
            pillAdapter.pillPaddingBottom = padding
        }

    /**
     * Created only in setupRecycler, so the pills accessors and padding setters throw if they are
     * used before it runs.
     */
    private lateinit var pillAdapter: PillAdapter

    constructor(context: Context, attrSet: AttributeSet) : super(context, attrSet) {
        readAttributes(attrSet, 0)
        setupRecycler()
    }

    constructor(context: Context, attrSet: AttributeSet, defStyleAttrs: Int) : super(context, attrSet, defStyleAttrs) {
        readAttributes(attrSet, defStyleAttrs)
        setupRecycler()
    }

    var pills: List<Pill>
        get() = pillAdapter.pills
        set(pillList) {
            pillAdapter.pills = pillList
            val visibles = ArrayList<Pill>()
            // Disabled Toggle items are left out of the visible list only: for three pills with
            // one disabled Toggle, pills keeps three and visiblePills gets two.
            for (item in pillList) {
                // Disabled toggles are not shown
                if (item is Toggle && !item.isEnabled) {
                    continue
                }
                visibles.add(item)
            }
            pillAdapter.visiblePills = visibles
            pillAdapter.notifyDataSetChanged()
        }

    fun readAttributes(set: AttributeSet?, defStyleAttrs: Int) {
        val attributes = context.obtainStyledAttributes(set, ViewStyleables.PillScrollView, defStyleAttrs, 0)
        try {
            // Index 1 is the span count, 2 is showClear and 0 is the spacing; when an attribute is
            // absent, the defaults 1, false and 0f stay.
            spanCount = attributes.getInt(1, spanCount)
            showClear = attributes.getBoolean(2, showClear)
            pillSpacing = attributes.getDimension(0, pillSpacing)
        } finally {
            attributes.recycle()
        }
    }

    fun setupRecycler() {
        layoutManager = StaggeredGridLayoutManager(spanCount, RecyclerView.HORIZONTAL)
        pillAdapter = PillAdapter(this)
        adapter = pillAdapter
        addItemDecoration(PillButtonSpacingDecoration(Objects.requireNonNull(context), spanCount, pillSpacing))
    }
}
