/*
 * Hosts the audio player screen: it plays an enter animation, injects the navigation graph and
 * attaches the player fragment under a fixed tag only when none exists yet. Activity results, the
 * back key and the action bar's home arrow are all routed to that fragment, unless a back-stack
 * pop applies. Every finish also notifies app preferences.
 */
package com.solvirel.app.audiobooks.armadillo

import appnavigation.AppNavigationGraph
import com.solvirel.app.reader0.docs.R
import navigation.NavigationGraph
import navigation.NavigationGraphProvider
import di.AppComponent
import prefs.AppPreferences
import wazesdk.WazeManager
import backstack.BackNavigation
import com.solvirel.app.ui.BaseActivity
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import javax.inject.Inject

class ArmadilloPlayerActivity : BaseActivity(), NavigationGraphProvider {

    private lateinit var fragment: ArmadilloPlayerFragment

    @Inject
    lateinit var navGraph: AppNavigationGraph

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.player_enter, 0)
        setContentView(R.layout.activity_armadillo_player)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.player_action_bar)
        // Injection runs after setContentView, and navGraph must not be read before this call
        // returns.
        AppComponent.get().injectPlayerActivity(this)

        val fragmentManager = supportFragmentManager
        val audioPlayerTag = "FRAGMENT_AUDIOPLAYER"
        // After recreation the fragment manager restores the tagged fragment, which is reused here
        // so a second copy is never added; only a first start creates one.
        fragment = fragmentManager.findFragmentByTag(audioPlayerTag) as? ArmadilloPlayerFragment
                ?: run {
                    ArmadilloPlayerFragment()
                            .also {
                                // The launching intent's extras become the fragment's arguments,
                                // so whatever the caller put in the intent reaches the player.
                                it.arguments = intent.extras

                                fragmentManager.beginTransaction()
                                        .add(R.id.playerFragmentContainer, it, audioPlayerTag)
                                        .commit()
                            }
                }
    }

    public override fun onStart() {
        super.onStart()

        // The action bar is set up again on every start, not only at creation.
        configureActionBar()
    }

    private fun configureActionBar() {
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayUseLogoEnabled(false)
        supportActionBar!!.setTitle(null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled result for request code 34 closes the whole player and is not forwarded; any
        // other request or result falls through to the fragment.
        if (requestCode == 34) {
            if (resultCode == Activity.RESULT_CANCELED) {
                finish()
                return
            }
        }

        fragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()

        WazeManager.onActivityResumed(this)
    }

    override fun onBackPressed() {
        handleBack()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            handleBack()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * The back key and the home arrow both call this, so they behave the same way: a back-stack
     * pop when BackNavigation allows it, otherwise the fragment closes the player.
     */
    private fun handleBack() {
        if (BackNavigation.shouldPopBackStack(this)) {
            supportFragmentManager.popBackStack()
        } else {
            fragment.closePlayer()
        }
    }

    override fun finish() {
        super.finish()

        // Runs after the base finish on every finish call, including the cancelled-result path in
        // onActivityResult.
        AppPreferences.onPlayerFinished()
    }

    override fun getNavigationGraph(): NavigationGraph {
        return navGraph
    }
}
