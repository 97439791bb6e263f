/*
 * Hosts AvailableSoonFragment in a plain frame layout and hands out a navigation graph through
 * NavigationGraphHolder. onCreate builds the graph first, then inflates the layout and sets up the
 * up button. Only on a fresh start does it copy the "documents" id list from the launching intent
 * into the fragment's arguments, along with an audiobook content-type filter.
 */
package com.solvirel.app.library

import android.os.Bundle
import android.view.MenuItem
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.SolvirelActionBarActivity
import unnamed.AppInjector
import com.solvirel.api.models.ContentType as ContentTypeFilter
import unnamed.NavigationGraphConfig
import unnamed.NavigationGraphImpl as FrameNavigationConfig
import unnamed.NavigationGraph
import unnamed.NavigationGraphHolder

class AvailableSoonActivity : SolvirelActionBarActivity(), NavigationGraphHolder {

    /**
     * Assigned in onCreate, so calling getNavigationGraph before then throws the lateinit access
     * exception.
     */
    lateinit var navGraph: FrameNavigationConfig

    override fun getNavigationGraph(): NavigationGraph {
        return navGraph
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = AppInjector.component
        navGraph = FrameNavigationConfig(NavigationGraphConfig())

        setContentView(R.layout.framelayout)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(false)

        // After recreation the FragmentManager restores the fragment itself, so adding it again
        // here would put a second copy in the frame.
        if (savedInstanceState == null) {
            // The launching intent must carry "documents", or the `!!` throws.
            val docs = intent.getIntegerArrayListExtra("documents")!!
            val fragment = AvailableSoonFragment()
            val args = Bundle()
            args.putIntegerArrayList("documents", docs)
            val contentType = ContentTypeFilter()
            contentType.type = "content_type"
            contentType.name = "audiobook"
            args.putParcelable("content_type", contentType)
            fragment.arguments = args

            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.frame, fragment, null)
            transaction.commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up behaves the same as system back, and the call still falls through to super for
            // its return value.
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {

        const val defaultCode: Int = 0
    }
}
