/*
 * Shows a list of Pill options in exactly one of four containers, or in none. With no
 * singleOptionMode, every option appears in a RecyclerView backed by OptionsAdapter. With a mode
 * set, the matching option is rendered as a radio list, a vertical checkbox list or a horizontal
 * pill strip, depending on its type and layout. bindViews must complete before singleOptionMode or
 * options is set, because both setters call refreshDisplay, which reads the binding. resetOptions
 * resets either the selected option or every option and then re-renders.
 */
package component.option

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.reader0.docs.R
import component.CheckBoxList
import component.PillScrollView
import component.RadioButtonList
import component.SolvirelImageView
import unnamed.CheckBoxItem
import unnamed.CheckBoxOptionItem
import unnamed.RadioOptionChangeListener
import unnamed.DividerOptionItem
import unnamed.FilterGroup
import unnamed.FilterLayout
import com.solvirel.app.reader0.docs.databinding.OptionsListBinding
import unnamed.MotionTokens
import unnamed.OnPillChangeListener
import unnamed.OptionChangeListener
import unnamed.OptionsItemDecoration
import unnamed.Pill
import unnamed.RadioItem
import unnamed.OptionsAdapter
import unnamed.Toggle
import unnamed.ViewFinder
import unnamed.show
import unnamed.LogHelper

class OptionsListView : ConstraintLayout {

    companion object {
        /**
         * Exposed to Java as a static field rather than through a getter.
         */
        @JvmField
        val defaultValue: Int = 0
    }

    constructor(context: Context) : super(context) {
        bindViews()
    }

    constructor(context: Context, attrSet: AttributeSet) : super(context, attrSet) {
        bindViews()
    }

    constructor(context: Context, attrSet: AttributeSet, style: Int) : super(context, attrSet, style) {
        bindViews()
    }

    /**
     * Null means every option is listed in the RecyclerView. A non-null value is resolved against
     * options by MotionTokens.findOption on each refresh.
     */
    var singleOptionMode: String? = null
    set(value) {
        field = value
        refreshDisplay()
    }

    var onChangeListener: OnPillChangeListener? = null

    var options: List<Pill> = listOf()
        set(value) {
            // Stores each pill's copy(), so resets and edits in this view act on those copies
            // rather than on the objects in the caller's list.
            field = value.map { it.copy() }
            refreshDisplay()
        }

    private lateinit var optionsAdapter: OptionsAdapter

    private lateinit var binding: OptionsListBinding

    fun bindViews() {
        // Created before the view lookups because the RecyclerView is wired to this adapter inside
        // the run block below.
        optionsAdapter = OptionsAdapter(this)
        // Inflated without attaching and then added explicitly. The inflated root is later cast to
        // FrameLayout for the binding.
        val rootView = LayoutInflater.from(context).inflate(R.layout.options_list, this, false)
        addView(rootView)
        // Id of the first required view that is missing, or null when all were found
        val missingId = run {
            val checkBoxList: CheckBoxList = ViewFinder.find(R.id.checkBoxList, rootView)
                    ?: return@run R.id.checkBoxList
            val checkBoxListScroll: ScrollView = ViewFinder.find(R.id.checkBoxListScroll, rootView)
                    ?: return@run R.id.checkBoxListScroll
            // options_gradient is only checked for presence and is not kept in the binding.
            if (ViewFinder.find<SolvirelImageView>(R.id.options_gradient, rootView) == null) {
                return@run R.id.options_gradient
            }
            val pillScrollView: PillScrollView = ViewFinder.find(R.id.pillScrollView, rootView)
                    ?: return@run R.id.pillScrollView
            val pillScrollViewScroll: ScrollView = ViewFinder.find(R.id.pillScrollViewScroll, rootView)
                    ?: return@run R.id.pillScrollViewScroll
            val radioButtonList: RadioButtonList = ViewFinder.find(R.id.radioButtonList, rootView)
                    ?: return@run R.id.radioButtonList
            val radioButtonListScroll: ScrollView = ViewFinder.find(R.id.radioButtonListScroll, rootView)
                    ?: return@run R.id.radioButtonListScroll
            val recyclerView: RecyclerView = ViewFinder.find(R.id.recyclerView, rootView)
                    ?: return@run R.id.recyclerView
            // The binding is assigned only after all seven views are found. If any lookup fails,
            // binding stays uninitialized.
            val viewBinding = OptionsListBinding(
                    rootView as FrameLayout,
                    checkBoxList,
                    checkBoxListScroll,
                    pillScrollView,
                    pillScrollViewScroll,
                    radioButtonList,
                    radioButtonListScroll,
                    recyclerView
            )
            with(recyclerView) {
                layoutManager = LinearLayoutManager(context)
                adapter = optionsAdapter
                addItemDecoration(OptionsItemDecoration(this@OptionsListView, context))
            }
            binding = viewBinding
            // Null marks success, so no log line follows.
            null
        }
        if (missingId != null) {
            // getResourceName turns the numeric id back into its package-qualified resource name
            // for the log.
            LogHelper.debug("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
        }
    }

    /**
     * Every container is hidden first, so at most one is shown afterwards. Options that are a
     * Toggle, a DividerOptionItem, or not found leave all four hidden.
     */
    internal fun refreshDisplay() {
        binding.run {
            recyclerView.visibility = View.GONE
            radioButtonListScroll.visibility = View.GONE
            checkBoxListScroll.visibility = View.GONE
            pillScrollViewScroll.visibility = View.GONE
        }
        singleOptionMode?.let {
            when (val option = MotionTokens.findOption(it, options)) {
                is FilterGroup -> {
                    binding.run {
                        radioButtonListScroll.show(true)
                        // Radio items are rebuilt from each entry's id, text and checked flag.
                        // Checked state therefore reflects the option as it is at this refresh.
                        radioButtonList.items = option.items.map { RadioItem(it.id, it.text, it.checked) }
                        radioButtonList.onChangeListener = RadioOptionChangeListener(option, this@OptionsListView)
                    }
                }
                is CheckBoxOptionItem -> {
                    val items = option.items
                    val listMode = option.layout
                    // Only VERTICAL uses the checkbox list. Any other layout value shows the pill
                    // strip, which takes the option's items directly instead of mapped
                    // CheckBoxItems.
                    if (listMode == FilterLayout.VERTICAL) {
                        binding.run {
                            checkBoxListScroll.show(true)
                            checkBoxList.items = items.map { CheckBoxItem(it.id, it.text, it.checked) }
                            // The two OptionChangeListener constructions differ only in the last
                            // argument: 0 here and 1 for the pill strip.
                            checkBoxList.onChangeListener = OptionChangeListener(option, this@OptionsListView, 0)
                        }
                    } else {
                        binding.run {
                            pillScrollViewScroll.show(true)
                            pillScrollView.pills = items
                            pillScrollView.onChangeListener = OptionChangeListener(option, this@OptionsListView, 1)
                        }
                    }
                }
                is Toggle -> { }
                is DividerOptionItem -> { }
                null -> { }
            }
        } ?: run {
            // With no mode, the adapter reloads everything, because it has no finer record of what
            // changed.
            binding.run {
                recyclerView.show(true)
                optionsAdapter.notifyDataSetChanged()
            }
        }
    }

    fun resetOptions() {
        val mode = singleOptionMode
        if (mode != null) {
            // An unknown mode resets nothing but still re-renders.
            MotionTokens.findOption(mode, options)?.reset()
        } else {
            options.forEach { it.reset() }
        }
        refreshDisplay()
    }
}
