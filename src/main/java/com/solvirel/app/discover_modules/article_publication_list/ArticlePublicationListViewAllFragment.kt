package com.solvirel.app.discover_modules.article_publication_list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.api.models.legacy.UserLegacy
import com.solvirel.app.util.SingleFragmentActivity
import unnamed.ArticlePublicationAdapter
import unnamed.DiscoverModule

/** All the users of a user list row ("module_data"), under the module's title; a tap opens a user's page. */
class ArticlePublicationListViewAllFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val users = requireArguments().getSerializable("module_data") as? List<UserLegacy> ?: emptyList()
        requireActivity().title = requireArguments().getString("title")
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = ArticlePublicationAdapter(this, users, null)
        return list
    }

    companion object {
        /** Opens the list of all the module's users in a screen of its own (the row's "more" button). */
        @JvmStatic
        fun open(activity: Activity, module: DiscoverModule, users: List<UserLegacy>) {
            val intent = Intent(activity, SingleFragmentActivity::class.java)
                .putExtra("fragmentClass", ArticlePublicationListViewAllFragment::class.java.canonicalName)
                .putExtra("page_title", "")
                .putExtra("title", module.getTitle())
                .putExtra("page_subtitle", module.getSubtitle())
                .putExtra("module_data", ArrayList(users))
                .putExtra("ARG_SHOW_SEARCH", true)
                .putExtra("ARG_SHOW_GLOBALNAV", true)
            activity.startActivity(intent)
        }
    }
}
