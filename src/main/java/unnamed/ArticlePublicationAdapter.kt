/*
 * Shows a fixed list of users as plain TextViews built in code, one row per user with no header or
 * footer rows, and opens the user's profile on a tap.
 */
package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.api.models.legacy.UserLegacy
import com.solvirel.app.reader0.docs.R

/** One name per user of a user list; a tap opens that user's page. */
class ArticlePublicationAdapter(
    private val fragment: Fragment,
    private val users: List<UserLegacy>,
    pageViewProvider: PageViewProvider?,
) : ViewEventLoggingAdapter() {

    override fun getItemCount(): Int = users.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val name = TextView(parent.context)
        // The same small spacing is used on all four sides of each name.
        val spacing = parent.resources.getDimensionPixelSize(R.dimen.spacing_small)
        name.setPadding(spacing, spacing, spacing, spacing)
        return object : RecyclerView.ViewHolder(name) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val user = users[position]
        (holder.itemView as TextView).text = user.nameOrUsername
        // The activity is read at tap time, so requireActivity() throws if the fragment has been
        // detached by then.
        holder.itemView.setOnClickListener { ProfileNavigator.openProfile(fragment.requireActivity(), user) }
    }

    override fun getHeaderCount(): Int = 0

    override fun getFooterCount(): Int = 0

    /**
     * Empty: rows of this list report no view events.
     */
    override fun onItemViewed(position: Int) {}
}
