/*
 * Shows a feedback promo drawer and sets its frame layout's side to "all" on tablets and to "top"
 * elsewhere. The close button forwards clicks to DocumentFeedbackPromoViewModel. The view binding
 * exists only between onCreateView and onDestroyView.
 */
package com.solvirel.presentation.document.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.solvirel.app.reader0.docs.R

import com.solvirel.app.reader0.docs.databinding.DocFeedbackDrawerBinding
import unnamed.DocumentFeedbackPromoViewModel

class DocumentFeedbackPromoDrawerFragment : Fragment() {
    private var _binding: DocFeedbackDrawerBinding? = null
    /**
     * Throws if read outside the view's lifetime, since onDestroyView clears _binding.
     */
    private val binding: DocFeedbackDrawerBinding
        get() = _binding!!

    private val viewModel: DocumentFeedbackPromoViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DocFeedbackDrawerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Treated as a phone when the fragment has no activity.
        val isTablet = activity?.resources?.getBoolean(R.bool.is_tablet) ?: false

        with(binding) {
            frameLayout.side = if (isTablet) "all" else "top"

            closeButton.setOnClickListener {
                viewModel.onCloseButtonClick()
            }
        }
    }

}
