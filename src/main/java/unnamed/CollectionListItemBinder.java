/*
 * Binds discover modules of type client_collection_list_item that carry exactly one collection to
 * a row. The row shows the collection's title and a pluralised item count, and tapping it opens
 * that collection. isEnabledFor and isModuleEligible decide which modules use this binder.
 * createItem wraps a module in a ModuleSpecialItem, and bindViewHolder fills the
 * CollectionViewHolder made by createViewHolder.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.solvirel.api.models.legacy.CollectionLegacy;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.library.CollectionViewFragment;
import com.solvirel.app.reader0.docs.R;

public final class CollectionListItemBinder extends ItemDelegate {
    public static final ReferrerType referrer;

    public CollectionListItemBinder(final Fragment fragment, final ActionNotifier delegateParams) {
        super(fragment, delegateParams);
    }

    @Override
    public boolean isEnabledFor(final DiscoverModule documentAdapter) {
        return "client_collection_list_item".equals(documentAdapter.getType());
    }

    @Override
    public FeedItem createItem(final DiscoverModule documentAdapter, final ModuleContext moduleContext) {
        return new ModuleSpecialItem(this, documentAdapter, moduleContext, 0);
    }

    @Override
    public BaseViewHolder createViewHolder(final View view) {
        view.getClass();
        return new CollectionViewHolder(view);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.collection_list_item;
    }

    @Override
    public void bindViewHolder(final FeedItem feedItem, final BaseViewHolder baseViewHolder, final int n, final ViewEventLoggingAdapter viewEventLoggingAdapter) {
        feedItem.getClass();
        baseViewHolder.getClass();

        // Only the first collection is read; isModuleEligible admits only modules with exactly one
        // collection, so index 0 is the one to show.
        final CollectionLegacy collectionLegacy = feedItem.document.getCollections()[0];
        collectionLegacy.getClass();

        final CollectionViewHolder holder = (CollectionViewHolder) baseViewHolder;
        holder.titleView.setMaxLines(1);
        holder.titleView.setText(collectionLegacy.getTitle());
        // The count is passed both as the plural quantity and as the format argument, so a count
        // of 3 selects the plural form and fills in 3.
        holder.countView.setText(SolvirelApp.instance.getResources().getQuantityString(R.plurals.num_items, collectionLegacy.getDocumentCount(), collectionLegacy.getDocumentCount()));
        // The title is set again once the item view has been laid out.
        androidx.core.view.ViewKt.doOnLayout(holder.itemView, v -> { holder.titleView.setText(collectionLegacy.getTitle()); return kotlin.Unit.INSTANCE; });
        // Clicks are ignored while the fragment is not added, since requireActivity throws on a
        // detached fragment.
        holder.itemView.setOnClickListener(v -> { if (fragment.isAdded()) CollectionViewFragment.launch(collectionLegacy, fragment.requireActivity(), referrer.name()); });
    }

    @Override
    public boolean isModuleEligible(final DiscoverModule documentAdapter) {
        final CollectionLegacy[] collections = documentAdapter.getCollections();
        // A null array, or any count other than one, makes the module ineligible.
        return collections != null && collections.length == 1;
    }

    static {
        referrer = ReferrerType.REFERRER_CUSTOM_LIST;
    }
}
