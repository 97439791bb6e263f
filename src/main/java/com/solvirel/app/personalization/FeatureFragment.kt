/*
 * Builds one choosing step in code, with no layout file: a scrolling column of check boxes above a
 * full-width button. The step comes from the feature argument that newInstance sets. Content types
 * are drawn at once; interests are redrawn each time the shared PersonalizationViewModel's
 * interest list changes. Each tick goes straight into that view model's selected sets, and the
 * button calls its onContinue, which moves to the next step or, after the last one, saves.
 */
package com.solvirel.app.personalization

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.solvirel.app.reader0.docs.R
import repository.PersonalizationRepository

/**
 * One choosing step of the personalization flow ([Feature]): a check box per content type or
 * interest, ticked for what is already picked, and a button that goes on (Save on the last
 * step). Picks go straight into the activity's PersonalizationViewModel, so they survive going
 * back and forth between steps.
 */
class FeatureFragment : Fragment() {

    enum class Feature { CONTENT_TYPES, NON_FICTION, FICTION }

    private val viewModel: PersonalizationViewModel by activityViewModels()

    /**
     * Read from the arguments on each use. An absent entry falls back to CONTENT_TYPES, no
     * arguments at all make requireArguments throw, and a name that matches no constant makes
     * valueOf throw.
     */
    private val feature: Feature
        get() = Feature.valueOf(requireArguments().getString(ARG_FEATURE) ?: Feature.CONTENT_TYPES.name)

    private lateinit var optionsContainer: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Converts 16 dp to pixels and truncates the result: at density 2.625 this gives 42.0, so
        // 42 px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        optionsContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        val scroll = ScrollView(context).apply {
            addView(optionsContainer)
        }
        val continueButton = Button(context).apply {
            // FICTION is the last step in the view model's order, so on that step onContinue saves
            // rather than moves on.
            setText(if (feature == Feature.FICTION) R.string.Save else R.string.OK)
            setOnClickListener { viewModel.onContinue() }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // A height of 0 with weight 1 gives the list whatever height the button leaves, so the
            // button stays on screen however long the list is.
            addView(scroll, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(continueButton, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Content types come from the repository and are bound at once, with no wait.
        if (feature == Feature.CONTENT_TYPES) {
            bindContentTypes()
        } else {
            // The interests may arrive after the step is shown.
            viewModel.allInterests.observe(viewLifecycleOwner) { bindInterests() }
        }
    }

    private fun bindContentTypes() {
        // Cleared first so that a rebind replaces the boxes instead of adding a second set.
        optionsContainer.removeAllViews()
        for (type in viewModel.contentTypes) {
            addOption(getString(labelOf(type)), type in viewModel.selectedContentTypes) { checked ->
                viewModel.toggleContentType(type, checked)
            }
        }
    }

    private fun bindInterests() {
        // The observer gets the current list as soon as it is added (empty until the fetch ends)
        // and again on each update. Each call rebuilds from interestsFor, with ticks read back
        // from selectedInterestIds.
        optionsContainer.removeAllViews()
        for (interest in viewModel.interestsFor(feature)) {
            addOption(interest.title.orEmpty(), interest.id in viewModel.selectedInterestIds) { checked ->
                viewModel.toggleInterest(interest.id, checked)
            }
        }
    }

    private fun addOption(label: String, checked: Boolean, onChanged: (Boolean) -> Unit) {
        optionsContainer.addView(CheckBox(requireContext()).apply {
            text = label
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            // Set before the listener is attached, so drawing an option that is already picked
            // does not call the toggle back.
            isChecked = checked
            setOnCheckedChangeListener { _, isChecked -> onChanged(isChecked) }
        })
    }

    /**
     * Any type the three cases don't match, books included, gets the books label.
     */
    private fun labelOf(type: String): Int = when (type) {
        PersonalizationRepository.TYPE_AUDIOBOOKS -> R.string.content_type_audiobooks
        PersonalizationRepository.TYPE_PODCASTS -> R.string.content_type_podcast
        PersonalizationRepository.TYPE_DOCUMENTS -> R.string.content_type_documents
        else -> R.string.content_type_books
    }

    companion object {
        private const val ARG_FEATURE = "feature"

        @JvmStatic
        fun newInstance(feature: Feature): FeatureFragment =
            FeatureFragment().apply { arguments = bundleOf(ARG_FEATURE to feature.name) }
    }
}
