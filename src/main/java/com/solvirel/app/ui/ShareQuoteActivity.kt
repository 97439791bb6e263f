/*
 * Hosts a share-quote screen. It sets up the action bar with a close icon and a title, places a
 * ShareQuotePagerFragment in the content container with the launching intent's extras, and treats
 * the home button as back. It also acts as a NavigationGraphHolder.
 */
package com.solvirel.app.ui

import android.os.Bundle
import android.view.MenuItem
import android.view.View

import com.solvirel.app.reader0.docs.R
import com.solvirel.presentation.share_quote.ShareQuotePagerFragment

import unnamed.NavigationGraphImpl
import unnamed.NavigationGraph
import unnamed.NavigationGraphHolder

class ShareQuoteActivity : SolvirelActionBarActivity(),
    NavigationGraphHolder {

    /**
     * Builds a new NavigationGraphImpl bound to this activity on every call instead of caching
     * one.
     */
    override fun getNavigationGraph(): NavigationGraph {
        return NavigationGraphImpl(this)
    }

    private val contentArea = R.id.solvirel_content

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.close_24)
            setTitle(getString(R.string.share_quote))
        }

        if (findViewById<View>(contentArea) != null) {
            // On recreation the fragment manager restores the earlier fragment by itself, so
            // adding another one here would stack a duplicate pager.
            if (savedInstanceState != null) {
                return
            }
            applyFragment()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun applyFragment() {

        val sqpFragment = ShareQuotePagerFragment()

        sqpFragment.arguments = intent.extras

        supportFragmentManager.beginTransaction().apply {
            add(contentArea, sqpFragment, null)
            commit()
        }
    }
}
