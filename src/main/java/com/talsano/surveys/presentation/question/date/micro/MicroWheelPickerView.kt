/*
 * Shows a scrolling list of strings that snaps to one item and reports it as the chosen value. A
 * LinearSnapHelper centers an item, and a scroll listener reads that item when scrolling stops.
 * The listener calls onValueChanged only if the item's position differs from selectedIndex.
 * setWheelData and setNewValue do nothing until setupView has created the adapter.
 */
package com.talsano.surveys.presentation.question.date.micro

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.LinearSnapHelper
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import wheel.WheelAdapter
import com.solvirel.app.reader0.docs.R

internal class MicroWheelPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defAttrs: Int = 0
) : FrameLayout(context, attrs, defAttrs) {

    private val recyclerView: RecyclerView
    private val layoutManager: LinearLayoutManager
    private val snapHelper: LinearSnapHelper
    private var adapter: WheelAdapter? = null
    /**
     * Position last reported or set through setNewValue; comparing against it stops a settle on
     * the same item from reporting again.
     */
    private var selectedIndex = 0
    var onValueChanged: ((String) -> Unit)? = null

    init {
        val rootView = View.inflate(context, R.layout.micro_wheel_picker, this)
        recyclerView = rootView.findViewById(R.id.microWheelPickerRecycler)
        layoutManager = recyclerView.layoutManager as LinearLayoutManager

        snapHelper = LinearSnapHelper().apply {
            attachToRecyclerView(recyclerView)
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Report a value only once scrolling has settled on a new position.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val snappedViewPosition = computeSnapPosition(snapHelper, recyclerView)

                    if (selectedIndex != snappedViewPosition) {
                        adapter
                            ?.currentItems()
                            ?.getOrNull(snappedViewPosition)
                            ?.let { value ->
                                onValueChanged?.invoke(value)
                                selectedIndex = snappedViewPosition
                            }
                    }
                }
            }
        })
    }

    /**
     * Returns the adapter position of the view the snap helper centers, or -1 when there is no
     * layout manager or no such view. getOrNull then finds no item for -1, so nothing is reported.
     */
    private fun computeSnapPosition(
        layoutHelper: SnapHelper,
        recyclerView: RecyclerView
    ): Int {
        val layoutManager = recyclerView.layoutManager
            ?: return -1

        val centerView = layoutHelper.findSnapView(layoutManager)
            ?: return -1

        val position = layoutManager.getPosition(centerView)

        return position
    }

    /**
     * Finds the string among the adapter's items and scrolls to it without calling onValueChanged
     * itself.
     */
    fun setNewValue(newValue: String) {
        adapter?.currentItems()
            ?.indexOf(newValue)
            ?.let {
                selectedIndex = it
                layoutManager.scrollToPosition(it)
            }
    }

    fun setWheelData(data: List<String>) {
        adapter?.updateItems(data)
    }

    fun setupView(colorScheme: MicroColorScheme) {
        // Each call builds a new adapter and discards the previous one along with whatever items
        // it held.
        val wheelAdapter = WheelAdapter(colorScheme)
        adapter = wheelAdapter
        recyclerView.adapter = wheelAdapter
    }
}
