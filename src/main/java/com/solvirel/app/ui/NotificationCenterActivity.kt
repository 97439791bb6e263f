/*
 * Shows NotificationCenterFragment under an action bar that has an up button, and exposes the
 * injected NotificationCenterNavGraph through NavigationGraphProvider.
 */
package com.solvirel.app.ui

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import di.AppComponent
import navgraph.NotificationCenterNavGraph
import navigation.NavigationGraph
import navigation.NavigationGraphProvider
import notificationcenter.NotificationCenterFragment
import com.solvirel.app.reader0.docs.R

class NotificationCenterActivity : BaseActivity(), NavigationGraphProvider {
    lateinit var navGraph: NotificationCenterNavGraph

    private val containerId: Int = R.id.fragment_container

    override fun getNavigationGraph(): NavigationGraph {
        return navGraph
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_center)
        AppComponent.get().inject(this)
        // The !! throws if the activity's theme provides no action bar.
        getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)

        // The fragment is added only when the layout contains the container view.
        if (findViewById<View?>(containerId) != null) {
            // On recreation the fragment manager restores the earlier fragment, so adding one here
            // would create a duplicate.
            if (savedInstanceState != null) {
                return
            }

            addNotificationsFragment()
        }
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            // The up button behaves the same as the back button.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun addNotificationsFragment() {
        val fragment: Fragment = NotificationCenterFragment()
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit()
    }
}
