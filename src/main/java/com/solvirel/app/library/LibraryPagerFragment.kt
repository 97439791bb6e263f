package com.solvirel.app.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.SolvirelActionBarActivity
import unnamed.LibraryTab
import unnamed.PagerTabSelectListener

/**
 * The main menu's library tab: the library's pages ([LibraryTab], titles first) in a pager whose
 * tabs show in the activity's tab strip under the toolbar. Every page gets a copy of the tab's
 * arguments (the filters to apply, scrolling to the filters).
 */
class LibraryPagerFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ViewPager(inflater.context).apply { id = R.id.pager }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager = view as ViewPager
        pager.adapter = Pages(childFragmentManager)
        pager.addOnPageChangeListener(PagerTabSelectListener())
    }

    // Not in onViewCreated: on a main menu started on this tab, the tab change's start, which hides
    // the strip, reaches the activity only after this view is made.
    override fun onResume() {
        super.onResume()
        (activity as? SolvirelActionBarActivity)?.attachTabs(requireView() as ViewPager)
    }

    override fun onDestroyView() {
        (activity as? SolvirelActionBarActivity)?.detachTabs(view)
        super.onDestroyView()
    }

    private inner class Pages(fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private val tabs = LibraryTab.shown()

        override fun getCount(): Int = tabs.size

        override fun getPageTitle(position: Int): CharSequence = getString(tabs[position].titleRes)

        override fun getItem(position: Int): Fragment {
            val fragment = childFragmentManager.fragmentFactory
                .instantiate(requireContext().classLoader, tabs[position].fragmentClass!!.name)
            fragment.arguments = Bundle(arguments ?: Bundle())
            return fragment
        }
    }
}
