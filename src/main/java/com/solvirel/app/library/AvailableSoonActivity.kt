package com.solvirel.app.library

import android.os.Bundle
import android.view.MenuItem
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.SolvirelActionBarActivity
import unnamed.AppInjector
import unnamed.ContentTypeFilter
import unnamed.FrameNavigationConfig
import unnamed.NavigationGraph
import unnamed.NavigationGraphHolder

/**
 * Hosts an AvailableSoonFragment in R.id.frame and passes along the "documents" ids it was started
 * with.
 */
class AvailableSoonActivity : SolvirelActionBarActivity(), NavigationGraphHolder {

    lateinit var navGraph: FrameNavigationConfig

    override fun getNavigationGraph(): NavigationGraph {
        return navGraph
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = AppInjector.component
        // navGraph is lateinit, so it is set first: getNavigationGraph() throws if called before
        // this line.
        navGraph = FrameNavigationConfig(appComponent.activityNavigator())

        setContentView(R.layout.framelayout)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(false)

        // Only on first creation. After recreation the fragment manager restores the fragment, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // The caller must supply "documents"; without it the !! throws and the screen never
            // opens.
            val docs = intent.getIntegerArrayListExtra("documents")!!
            val fragment = AvailableSoonFragment()
            val args = Bundle()
            args.putIntegerArrayList("documents", docs)
            val contentType = ContentTypeFilter()
            contentType.setName("content_type")
            contentType.setSubtitle("audiobook")
            args.putParcelable("content_type", contentType)
            fragment.arguments = args

            val t = supportFragmentManager.beginTransaction()
            t.h(R.id.frame, fragment, null, 1)
            t.e()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.c()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {

        const val defaultCode: Int = 0
    }
}
