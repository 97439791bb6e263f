package com.solvirel.app.viewer

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.pspdfkit.configuration.ActivityConfiguration
import com.pspdfkit.jetpack.compose.DocumentView
import com.pspdfkit.jetpack.compose.interactors.DocumentState
import com.pspdfkit.ui.DocumentFragment
import com.solvirel.app.reader0.docs.R
import kotlinx.coroutines.launch

/**
 * The reader's PDF ("DOC_VIEW" in DocumentViewActivity for a document the server reads as "pdf"):
 * the file DocumentLoadTask saved for the "doc_id" argument, shown by the PDF SDK's DocumentView.
 * It opens at the page it is handed; page keys turn the view's pages; its DocumentState, and
 * pageIndex with it, follow the page shown.
 */
class PDFViewFragment : DocumentViewFragment() {
    lateinit var documentState: DocumentState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        docId = requireArguments().getInt("doc_id", 0)
        documentState = DocumentState(Uri.fromFile(DocumentLoadTask.pdfFile(requireContext(), docId)),
            ActivityConfiguration.Builder(requireContext()).build())
        return ComposeView(requireContext()).apply {
            setContent { DocumentView(documentState, Modifier.fillMaxSize()) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            snapshotFlow { documentState.pageIndex }.collect { pageIndex = it }
        }
        // As the EPUB page does: the page shown before a re-creation, else the one DocumentLoadTask hands
        // it (-1: none), shown once the PDF view is up.
        val start = savedInstanceState?.getInt("page_index") ?: requireArguments().getInt("jump_to_page_zerobased", 0)
        val fragmentManager = requireActivity().supportFragmentManager
        val callbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
            // After a re-creation the restored PDF view resumes first, then gives way to the one DocumentView builds.
            var built: Fragment? = null

            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f is DocumentFragment && savedInstanceState == null) built = f
            }

            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                if (f === built) {
                    fm.unregisterFragmentLifecycleCallbacks(this)
                    showPage(start)
                }
            }
        }
        fragmentManager.registerFragmentLifecycleCallbacks(callbacks, false)
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                fragmentManager.unregisterFragmentLifecycleCallbacks(callbacks)
            }
        })
    }

    /**
     * Shows page index (from 0) of the PDF; an index outside it, or before the PDF is open, changes
     * nothing. The view's page change listener then brings documentState (and pageIndex) along.
     */
    override fun showPage(index: Int) {
        val documentFragment = activity?.supportFragmentManager?.findFragmentById(R.id.fragment_container) as? DocumentFragment
        val pageCount = documentFragment?.takeIf { it.isAdded && it.view != null }?.requirePdfFragment()?.document?.pageCount ?: 0
        if (index in 0 until pageCount) {
            documentFragment!!.pageIndex = index
        }
    }

    override fun currentPageUrl(): String? = null

    companion object {
        @JvmStatic
        fun newInstance(docId: Int): PDFViewFragment =
            PDFViewFragment().apply { arguments = Bundle().apply { putInt("doc_id", docId) } }
    }
}
