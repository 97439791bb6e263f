package unnamed

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.solvirel.api.models.Session
import com.solvirel.app.reader0.docs.R

/**
 * The hero row at the top of a list page or the home ("client_hero_list" modules, layout
 * module_hero_list): branch 7 of the merged ModuleHandler (out of the build), on its own. A module
 * with exactly one collection shows that list with its creator ("Created by" + name, a tap opens
 * the creator's profile); any other shows the editors' pick heading over the module's title and
 * subtitle.
 */
class HeroListModuleHandler(
    fragment: Fragment,
    actionNotifier: ActionNotifier,
) : ItemDelegate(fragment, actionNotifier) {

    /** Compares the collections by reference, so a new list with equal contents rebinds. */
    override fun areContentsTheSame(oldItem: FeedItem?, newItem: FeedItem?): Boolean =
        oldItem?.document?.getCollections() === newItem?.document?.getCollections()

    /** Rows are the same when their first collection is; without collections, by type and analytics id. */
    override fun areItemsTheSame(oldItem: FeedItem?, newItem: FeedItem?): Boolean {
        val oldFirst = oldItem?.document?.getCollections()?.firstOrNull()
        val newFirst = newItem?.document?.getCollections()?.firstOrNull()
        if (oldFirst == null || newFirst == null) return super.areItemsTheSame(oldItem, newItem)
        return oldFirst.serverId == newFirst.serverId
    }

    override fun isEnabledFor(module: DiscoverModule): Boolean = module.isType(DiscoverModule.Type.client_hero_list)

    /** Exactly one collection, or a non-blank title. */
    override fun isModuleEligible(module: DiscoverModule): Boolean =
        module.getCollections() != null && module.getCollections()!!.size == 1 || module.getTitle() != null && !module.getTitle()!!.isBlank()

    override fun createItem(module: DiscoverModule?, context: ModuleContext?): FeedItem =
        DocumentContext(this, module!!, context!!)

    override fun getLayoutResId(): Int = R.layout.module_hero_list

    override fun createViewHolder(itemView: View): BaseViewHolder = HeroListHolder(itemView)

    override fun bindViewHolder(feed: FeedItem, holder: BaseViewHolder, index: Int, actionHandler: ViewEventLoggingAdapter) {
        val context = feed as DocumentContext
        val heroHolder = holder as HeroListHolder
        val createdByLabelTextView = heroHolder.createdByLabel
        val privateIconImageView = heroHolder.privateIcon
        val titleTextView = heroHolder.title
        val descriptionTextView = heroHolder.description

        val document = context.document
        // Nothing is bound while the fragment has no activity.
        val safeFragmentActivity = fragment.activity ?: return
        // Exactly one collection gives the "created by" layout. Anything else, including no
        // collections, gives the editors' pick layout.
        val collections = document.getCollections()
        if (collections != null && collections.size == 1) {
            val collection = collections[0]

            val subTitleTextView = heroHolder.creatorName
            heroHolder.setLayout(View.TEXT_ALIGNMENT_TEXT_START)
            privateIconImageView.visibility = if (collection.isPrivate) View.VISIBLE else View.GONE

            val title = safeFragmentActivity.getString(R.string.created_by) + " "

            // When the collection has no creator name, the signed-in user's name is used. With no
            // session the creator row is hidden.
            var subTitle = collection.creatorNameOrUsername
            if (TextUtils.isEmpty(subTitle)) {
                val session: Session? = UserManager.instance.getSession()
                if (session != null) {
                    subTitle = session.name
                }
            }

            if (!TextUtils.isEmpty(subTitle)) {
                titleTextView.visibility = View.VISIBLE
                subTitleTextView.visibility = View.VISIBLE
                subTitleTextView.text = subTitle
                subTitleTextView.setOnClickListener {
                    collection.creator?.let { ProfileNavigator.openProfile(safeFragmentActivity, it) }
                }
            } else {
                titleTextView.visibility = View.GONE
                subTitleTextView.visibility = View.GONE
            }

            titleTextView.text = title
            createdByLabelTextView.text = collection.title
            // Accessibility text joins label, creator and title, and the description when one exists.
            heroHolder.itemView.contentDescription = StringBuilder(title)
                .append(subTitleTextView.text).append(" ").append(collection.title).toString()

            if (!TextUtils.isEmpty(collection.description)) {
                descriptionTextView.visibility = View.VISIBLE
                descriptionTextView.text = collection.description

                heroHolder.itemView.contentDescription = StringBuilder(title)
                    .append(subTitleTextView.text).append(" ").append(collection.title).append(" ").append(collection.description).toString()
            } else {
                descriptionTextView.visibility = View.GONE
            }
        } else {
            val title = document.getTitle()
            val subTitle = document.getSubtitle()

            // The editors' pick layout never shows the private icon.
            heroHolder.setLayout(View.TEXT_ALIGNMENT_CENTER)
            privateIconImageView.visibility = View.GONE

            titleTextView.visibility = View.VISIBLE
            titleTextView.text = safeFragmentActivity.getString(R.string.handpicked_by_solvirel_editors)
            createdByLabelTextView.text = title
            heroHolder.itemView.contentDescription = null

            if (!TextUtils.isEmpty(subTitle)) {
                descriptionTextView.visibility = View.VISIBLE
                descriptionTextView.text = subTitle
            } else {
                descriptionTextView.visibility = View.GONE
            }
        }
    }
}

/** The views of module_hero_list. setLayout gives the texts their alignment (start for a creator's list, centred for the editors' pick). */
class HeroListHolder(itemView: View) : BaseViewHolder(itemView) {
    @JvmField val title: TextView = itemView.findViewById(R.id.title)
    @JvmField val createdByLabel: TextView = itemView.findViewById(R.id.createdByLabel)
    @JvmField val creatorName: TextView = itemView.findViewById(R.id.creatorName)
    @JvmField val privateIcon: ImageView = itemView.findViewById(R.id.privateIcon)
    @JvmField val description: TextView = itemView.findViewById(R.id.description)

    fun setLayout(textAlignment: Int) {
        for (view in arrayOf(title, createdByLabel, creatorName, description)) {
            view.textAlignment = textAlignment
        }
        // Only the creator's list names its creator.
        if (textAlignment != View.TEXT_ALIGNMENT_TEXT_START) creatorName.visibility = View.GONE
    }
}
