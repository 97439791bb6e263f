package com.solvirel.app.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.solvirel.app.globalnav.GlobalNav.Tab
import com.solvirel.app.globalnav.GlobalNavViewModel
import com.solvirel.app.reader0.docs.R
import com.solvirel.api.ApiEndpoints
import unnamed.UserManager

/**
 * A screen with the global navigation: each tab's fragment is shown in the layout's main_content
 * frame when the global navigation view model asks for that tab.
 */
abstract class BaseGlobalNavActivity : SolvirelActionBarActivity() {

    /**
     * The tab this screen was asked to open with (ARG_SELECTED_TAB), else the selected one.
     */
    val currentTab: Tab
        get() = intent?.getStringExtra("ARG_SELECTED_TAB")?.let { Tab.fromName(it) }
            ?: getGlobalNavViewModel().getCurrentTab()

    /**
     * Starts a screen whose result may name a tab to go to (ARG_SELECTED_TAB in the result data).
     */
    val globalNavForResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val tabName = result.data?.getStringExtra("ARG_SELECTED_TAB")
            if (tabName != null) {
                goToMainMenuTab(Tab.fromName(tabName), true, true, result.data?.extras)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getGlobalNavViewModel().getTabRequests().observe(this, Observer { request ->
            if (request != null && !request.handled) {
                request.handled = true
                showTab(request)
            }
        })
        observeGlobalTabChanges()
    }

    /** Goes to [selected], showing its screen again when [forceRefresh] is set. */
    open fun goToMainMenuTab(selected: Tab, triggerScranalytics: Boolean, forceRefresh: Boolean, args: Bundle?) {
        getGlobalNavViewModel().navigateToTab(selected, triggerScranalytics, forceRefresh, args)
    }

    /**
     * Reacts to tab changes. By default the global navigation is shown again once a tab is in place.
     */
    open fun observeGlobalTabChanges() {
        getGlobalNavViewModel().getTabChangeCompleted().observe(this, Observer { tab ->
            if (tab != null) {
                showGlobalNav()
            }
        })
    }

    /**
     * Puts the tab's fragment into main_content. The back stack of the previous tab is dropped; the
     * fragment already showing for the tab is kept unless a refresh or new arguments are asked for.
     */
    private fun showTab(request: GlobalNavViewModel.TabRequest) {
        val fm = supportFragmentManager
        if (fm.isStateSaved) {
            request.handled = false
            return
        }
        val tab = request.tab
        if (fm.backStackEntryCount > 0) {
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        val existing = fm.findFragmentByTag(tab.fragmentTag)
        val shown = fm.findFragmentById(R.id.main_content)
        if (existing != null && existing === shown && !request.forceRefresh && request.args == null) {
            getGlobalNavViewModel().onTabChangeCompleted(tab)
            return
        }
        val fragment: Fragment = try {
            fm.fragmentFactory.instantiate(classLoader, tab.fragmentClassName)
        } catch (e: Fragment.InstantiationException) {
            Log.e(TAG, "No screen for tab $tab", e)
            return
        }
        val args = Bundle()
        request.args?.let { args.putAll(it) }
        args.putString("ARG_SELECTED_TAB", tab.name)
        if (tab == Tab.ACCOUNT && !args.containsKey("user_id")) {
            // The account tab is the signed-in user's own profile page (modules from users/profile).
            val userId = UserManager.instance.getUserId()
            args.putInt("user_id", userId)
            args.putSerializable("endpoint", ApiEndpoints.UserSettings.create(userId))
        }
        fragment.arguments = args
        fm.beginTransaction()
            .replace(R.id.main_content, fragment, tab.fragmentTag)
            .commitNow()
        getGlobalNavViewModel().onTabChangeCompleted(tab)
    }

    private companion object {
        const val TAG = "BaseGlobalNavActivity"
    }
}
