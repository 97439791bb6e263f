/*
 * Shows a user's documents in the shared module list, hosted in SingleFragmentActivity. The static
 * launch builds the intent extras from a feed item, a content key and a user id, names this class
 * as the fragment to host, and starts the activity through ActivityNavigator or directly. Once
 * shown, the fragment adds a scroll listener to its list.
 */
package com.solvirel.presentation.modules

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.solvirel.app.ui.SolvirelActionBarActivity
import com.solvirel.app.util.SingleFragmentActivity
import unnamed.ActivityNavigator
import unnamed.ApiLevelMarker
import unnamed.FeedItem
import unnamed.ScrollListener
import unnamed.UserDocumentListViewModel
import unnamed.ViewModelFactory

class UserDocumentListFragment : ModuleListFragment() {

    companion object {
        const val TAG = "PublishedFragment"

        @ApiLevelMarker
        @JvmStatic
        fun launch(
            feedItem: FeedItem,
            contentKey: String,
            activity: Activity,
            userId: Int
        ) {
            // The compilation id comes from the feed item's context, and the analytics id and
            // title come from its document.
            val compilationId = feedItem.context.compilationId
            val analyticsId = feedItem.document.analyticsId
            val args = Bundle()
            args.putString("compilation_id", compilationId)
            args.putString("analytics_id", analyticsId)
            args.putInt("user_id", userId)
            args.putString("content_key", contentKey)
            args.putString("title", feedItem.document.getTitle())

            // One bundle holds the fragment class name, the document arguments and the page title,
            // and becomes the intent's extras.
            val arguments = Bundle()
            arguments.putString("fragmentClass", UserDocumentListFragment::class.java.canonicalName)
            arguments.putAll(args)
            arguments.putString("page_title", feedItem.document.getTitle())

            val i = Intent(activity, SingleFragmentActivity::class.java)
            // The bundle is new and none of its keys match this one, so the check always passes
            // and ARG_SHOW_GLOBALNAV is set to true.
            if (!arguments.containsKey("ARG_SHOW_GLOBALNAV")) {
                arguments.putBoolean("ARG_SHOW_GLOBALNAV", true)
            }
            i.putExtras(arguments)

            // A SolvirelActionBarActivity opens the intent through ActivityNavigator. Any other
            // activity starts it directly.
            if (activity is SolvirelActionBarActivity) {
                ActivityNavigator.open(activity, i)
            } else {
                activity.startActivity(i)
            }
        }
    }

    override val viewModel: UserDocumentListViewModel by viewModels { ViewModelFactory(0, arguments) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        moduleListView.let {
            it.addOnScrollListener(ScrollListener(this, it, 5))
        }
    }
}
