/*
 * Greeting step built in code: the app's name centred above an OK button. The tap calls onContinue
 * on the PersonalizationViewModel the activity shares, which moves on from WELCOME to
 * CONTENT_TYPES.
 */
package com.solvirel.app.personalization

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.solvirel.app.reader0.docs.R

/**
 * First step of the personalization flow: a greeting and a button that starts choosing. Shares
 * the activity's PersonalizationViewModel.
 */
class WelcomeFragment : Fragment() {

    private val viewModel: PersonalizationViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Converts 24 dp to pixels and truncates the result; at density 3 that is 72 px.
        val padding = (24 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Centres the title and button as a group in the space the layout gets.
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                setText(R.string.app_name)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
                gravity = Gravity.CENTER
            })
            addView(Button(context).apply {
                setText(R.string.OK)
                setOnClickListener { viewModel.onContinue() }
            })
        }
    }
}
