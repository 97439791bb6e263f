/*
 * Supplies the feed delegate for discover modules of type user_list. It accepts a module, filters
 * its users, wraps it in a DocumentContext item and binds that item to a view holder. The bound
 * row shows a title, an optional subtitle, a "more" button and a horizontal nested list of users.
 * The name filter in prepareData only changes eligibility if prepareData runs before
 * isModuleEligible. Binding uses the inherited fragment field and casts the item and holder to the
 * types this delegate creates.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.api.models.legacy.UserLegacy;
import com.solvirel.app.discover_modules.article_publication_list.ArticlePublicationListViewAllFragment;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.MoreButton;

import java.util.Arrays;
import java.util.List;

public final class ArticlePublicationListModuleHandler
        extends ItemDelegate {
    @Override
    public final boolean isEnabledFor(final DiscoverModule discoverModule) {
        // Compares against the enum constant's name, so the module type string must match
        // user_list exactly, case included.
        return discoverModule.getType().equals(DiscoverModule.Type.user_list.name());
    }

    @Override
    public final FeedItem createItem(final DiscoverModule discoverModule, final ModuleContext moduleContext) {
        return new DocumentContext(this, discoverModule, moduleContext);
    }

    @Override
    public final BaseViewHolder createViewHolder(final View view) {
        return new ArticlePublicationViewHolder(view);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.module_article_publication_list;
    }

    @Override
    public final void bindViewHolder(final FeedItem feedItem, final BaseViewHolder baseViewHolder, final int position, final ViewEventLoggingAdapter viewEventLoggingAdapter) {
        // These casts hold only for items from this delegate's createItem and holders from its
        // createViewHolder; anything else throws ClassCastException.
        final DocumentContext documentContext = (DocumentContext)feedItem;
        final ArticlePublicationViewHolder articlePublicationViewHolder = (ArticlePublicationViewHolder)baseViewHolder;
        final DiscoverModule document = documentContext.document;
        // Arrays.asList wraps the users array as a list view rather than copying it. The same list
        // feeds both the nested adapter and the view-all screen. getUsers must be non-null here,
        // which isModuleEligible requires.
        final List<UserLegacy> users = Arrays.asList(document.getUsers());
        final TextView titleView = articlePublicationViewHolder.titleView;
        final MoreButton moreButton = articlePublicationViewHolder.moreButton;
        titleView.setText(document.getTitle());
        // Both branches set visibility because view holders are recycled. Without the else, a
        // subtitle from an earlier module would stay VISIBLE instead of GONE.
        if (!TextUtils.isEmpty(document.getSubtitle())) {
            final TextView subtitleView = articlePublicationViewHolder.subtitleView;
            subtitleView.setText(document.getSubtitle());
            subtitleView.setVisibility(View.VISIBLE);
        }
        else {
            articlePublicationViewHolder.subtitleView.setVisibility(View.GONE);
        }
        final Fragment fragment = this.fragment;
        moreButton.setText(fragment.getString(R.string.more));
        moreButton.setContentDescription(fragment.getString(R.string.more_content_description, document.getTitle()));
        // The listener captures this module and this list, so each rebind replaces it with one
        // that points at the module now shown.
        moreButton.setOnClickListener(v -> ArticlePublicationListViewAllFragment.open(fragment.requireActivity(), document, users));
        final RecyclerView itemsRecyclerView = articlePublicationViewHolder.itemsRecyclerView;
        fragment.getActivity();
        // The list is not reversed.
        itemsRecyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        final PageViewProvider pageViewProvider = (PageViewProvider)documentContext.context.pageViewProvider;
        final ViewEventLoggingAdapter itemsAdapter = new ArticlePublicationAdapter(fragment, users, pageViewProvider);
        // Old scroll listeners are cleared before the new ModuleScrollListener is added. Otherwise
        // a recycled holder would collect one listener per module it was ever bound to.
        itemsRecyclerView.clearOnScrollListeners();
        itemsRecyclerView.setAdapter(itemsAdapter);
        itemsAdapter.recyclerView = itemsRecyclerView;
        itemsRecyclerView.addOnScrollListener(new ModuleScrollListener(itemsAdapter));
        // Links the nested adapter to the outer adapter together with this row's position.
        itemsAdapter.setParentAdapter(viewEventLoggingAdapter, position);
        articlePublicationViewHolder.nestedRecycler = itemsRecyclerView;
    }

    @Override
    public final boolean isModuleEligible(final DiscoverModule discoverModule) {
        // A module needs a non-empty title and at least one user; both a null array and an empty
        // array fail.
        return !TextUtils.isEmpty(discoverModule.getTitle()) && discoverModule.getUsers() != null && discoverModule.getUsers().length > 0;
    }

    @Override
    public final void prepareData(final DiscoverModule discoverModule) {
        // Keeps only users with a non-empty name and writes the filtered array back onto the
        // module, so later calls see the shorter array.
        discoverModule.setUsers(ItemDelegate.filterValid(discoverModule, discoverModule.getUsers(), user -> !TextUtils.isEmpty(user.getName())).toArray(new UserLegacy[0]));
    }

    @Override
    public final String toString() {
        return "ArticlePublicationListModuleHandler";
    }

    public ArticlePublicationListModuleHandler(final Fragment fragment, final ActionNotifier actionNotifier) {
        super(fragment, actionNotifier);
    }
}
