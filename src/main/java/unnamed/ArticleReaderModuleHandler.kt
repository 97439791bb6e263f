package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.solvirel.app.articles.ArticleReaderFragment
import com.solvirel.app.articles.ArticleWebView

/**
 * The article reader's own row (module type client_article_reader): an ArticleWebView that, once
 * bound to its ArticleReaderFragment, loads and shows the article. Only rows of an article reader
 * take it.
 */
class ArticleReaderModuleHandler(fragment: Fragment, notifier: ActionNotifier) : ItemDelegate(fragment, notifier) {

    override fun isEnabledFor(module: DiscoverModule): Boolean =
        fragment is ArticleReaderFragment && module.getType() == DiscoverModule.Type.client_article_reader.name

    override fun createItem(module: DiscoverModule?, context: ModuleContext?): FeedItem =
        ModuleSpecialItem(this, checkNotNull(module), checkNotNull(context), 0)

    override fun getLayoutResId(): Int = 0

    override fun inflateView(container: ViewGroup): View =
        ArticleWebView(container.context, null).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

    override fun createViewHolder(itemView: View): BaseViewHolder = BaseViewHolder(itemView)

    override fun bindViewHolder(feed: FeedItem, holder: BaseViewHolder, index: Int, actionHandler: ViewEventLoggingAdapter) {
        (holder.itemView as ArticleWebView).setup(fragment as ArticleReaderFragment)
    }
}
