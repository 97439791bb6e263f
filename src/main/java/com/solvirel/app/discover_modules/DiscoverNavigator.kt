package com.solvirel.app.discover_modules

import android.app.Activity
import android.content.Intent
import com.solvirel.api.models.Interest
import unnamed.ApiRequestSpec

/**
 * Opens discover pages in a screen of their own (SingleFragmentActivity showing the page's
 * fragment, with the page's arguments as extras).
 */
object DiscoverNavigator {
    private const val SINGLE_FRAGMENT_ACTIVITY = "com.solvirel.app.util.SingleFragmentActivity"
    private const val INTEREST_FRAGMENT =
        "com.solvirel.app.discover_modules.interest_list_content.InterestModulesFragment"
    private const val EXPLORE_FRAGMENT = "com.solvirel.presentation.discover.ExploreFragment"
    private const val ISSUE_FRAGMENT = "com.solvirel.presentation.magazines.HeroIssueWithArticleListFragment"

    /** The page of [interest]: its modules, titled with the interest's name. */
    @JvmStatic
    fun openInterest(activity: Activity, interest: Interest) {
        val intent = pageIntent(activity, INTEREST_FRAGMENT, interest.name)
        intent.putExtra("interest_id", interest.id)
        intent.putExtra("interest", interest)
        intent.putExtra("endpoint", ApiRequestSpec.forInterest(interest.id, null))
        activity.startActivity(intent)
    }

    /** The page of the magazine issue [docId], titled [title] when known. */
    @JvmStatic
    fun openIssue(activity: Activity, title: String?, docId: Int) {
        val intent = pageIntent(activity, ISSUE_FRAGMENT, title)
        intent.putExtra("doc_id", docId)
        activity.startActivity(intent)
    }

    /**
     * The explore page of the content type [contentType] (its name, e.g. "book"; "mixed" or null
     * for every type): the interests of that type as chips over a grid of its titles.
     */
    @JvmStatic
    fun openExplore(activity: Activity, contentType: String?, title: String?) {
        val intent = pageIntent(activity, EXPLORE_FRAGMENT, title)
        if (contentType != null) {
            intent.putExtra("content_type", contentType)
        }
        activity.startActivity(intent)
    }

    private fun pageIntent(activity: Activity, fragmentClass: String, title: String?): Intent {
        val intent = Intent().setClassName(activity, SINGLE_FRAGMENT_ACTIVITY)
        intent.putExtra("fragmentClass", fragmentClass)
        if (title != null) {
            intent.putExtra("page_title", title)
        }
        return intent
    }
}
