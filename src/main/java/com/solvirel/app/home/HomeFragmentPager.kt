package com.solvirel.app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.solvirel.api.FailureInfo
import com.solvirel.api.models.ContentType
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.SolvirelActionBarActivity
import unnamed.AppInjector
import unnamed.DiscoverModule
import unnamed.DiscoverResponse
import unnamed.HomeContentTypes
import unnamed.HomeModuleHandler
import unnamed.HomeModulesLoader

/**
 * The main menu's home tab: the mixed home page first, then one page per content type
 * ("books", "audiobooks", ...) in a pager whose tabs show in the activity's tab strip. The content
 * types are those of the mixed page's "content_types" row, read from the mixed page's controller
 * when the view is made and when a content type is selected by name.
 */
class HomeFragmentPager : Fragment() {

    private var contentTypes: List<ContentType> = emptyList()

    /** The mixed page's answers: a first start makes this view before the content types have come. */
    private val contentTypesSubscriber = object : HomeModulesLoader.Subscriber {
        override fun onModulesLoaded(response: DiscoverResponse) {
            val loaded = contentTypesOf(response.discoverModules)
            if (loaded.map { it.name } != contentTypes.map { it.name }) {
                contentTypes = loaded
                (view as? ViewPager)?.adapter?.notifyDataSetChanged()
            }
        }

        override fun onModulesFailed(failure: FailureInfo) {}
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ViewPager(inflater.context).apply { id = R.id.pager }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contentTypes = loadedContentTypes()
        val pager = view as ViewPager
        pager.adapter = Pages(childFragmentManager)
        mixedController().loader.subscribers.add(contentTypesSubscriber)
    }

    // Not in onViewCreated: on a main menu started on this tab, the tab change's start, which hides
    // the strip, reaches the activity only after this view is made.
    override fun onResume() {
        super.onResume()
        (activity as? SolvirelActionBarActivity)?.attachTabs(requireView() as ViewPager)
    }

    override fun onDestroyView() {
        mixedController().loader.subscribers.remove(contentTypesSubscriber)
        (activity as? SolvirelActionBarActivity)?.detachTabs(view)
        super.onDestroyView()
    }

    /** Shows the page of that content type; "mixed", or a name without a page, shows the mixed page. */
    fun selectContentType(contentTypeName: String) {
        val pager = view as? ViewPager ?: return
        contentTypes = loadedContentTypes()
        pager.adapter?.notifyDataSetChanged()
        pager.currentItem = contentTypes.indexOfFirst { it.name == contentTypeName } + 1
    }

    /** The content types of the mixed page's "content_types" module, none before it has loaded. */
    private fun loadedContentTypes(): List<ContentType> = contentTypesOf(mixedController().cachedModules)

    private fun contentTypesOf(modules: List<DiscoverModule>): List<ContentType> =
        modules.firstOrNull { it.getType() == HomeModuleHandler.MODULE_TYPE }?.contentTypes.orEmpty()

    private fun mixedController() =
        AppInjector.component.homeContentTypeStoreProvider.get().getController(HomeContentTypes.MIXED, "content_type")

    private inner class Pages(fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int = contentTypes.size + 1

        override fun getPageTitle(position: Int): CharSequence =
            if (position == 0) getString(R.string.tab_home) else contentTypes[position - 1].getTitle()

        override fun getItem(position: Int): Fragment {
            val fragment = HomeFragment()
            fragment.arguments = Bundle(arguments ?: Bundle()).apply {
                if (position > 0) putParcelable("content_type", contentTypes[position - 1])
            }
            return fragment
        }
    }
}
