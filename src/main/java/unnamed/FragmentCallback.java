package unnamed;

import com.solvirel.api.ApiCallback;
import com.solvirel.api.FailureInfo;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.fragments.GridCollectionFragment;

import java.util.List;

/**
 * Hears a page of a collection's documents for GridCollectionFragment (kind 5): the documents are
 * added to the grid and the next page is asked for once the last one shows, unless this page came
 * back short (the last one). A failure on the first page says so in the header.
 */
public final class FragmentCallback extends ApiCallback<Object> {
    /** The page size GridCollectionFragment asks for. */
    public static final int PAGE_SIZE = 10;

    public final int kind;
    public final GridCollectionFragment fragment;

    public FragmentCallback(int kind, GridCollectionFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleResult(Object data) {
        WrappingAdapter adapter = fragment.adapter;
        if (adapter == null) {
            return;
        }
        adapter.hideLoading();
        CollectionHost host = (CollectionHost) adapter.wrappedAdapter;
        List<Object> page = data instanceof List ? (List<Object>) data : java.util.Collections.emptyList();
        int start = host.documents.size() + 1;
        host.documents.addAll(page);
        host.notifyItemRangeInserted(start, page.size());
        fragment.loaded = true;
        fragment.pageNumber++;
        host.loadMore = page.size() >= PAGE_SIZE ? fragment::loadCollectionPage : null;
        if (host.documents.isEmpty() && fragment.isAdded()) {
            String empty = fragment.getString(R.string.generic_empty_title);
            String mine = UserManager.instance.getUserId() == fragment.collectionPublisherId
                    ? fragment.getString(R.string.empty_my_collection_desc) : null;
            host.headerText = new TitleDescription(empty, mine, 1);
            host.notifyItemChanged(0);
        }
    }

    @Override
    public void onFailure(FailureInfo failure) {
        WrappingAdapter adapter = fragment.adapter;
        if (adapter == null) {
            return;
        }
        adapter.hideLoading();
        CollectionHost host = (CollectionHost) adapter.wrappedAdapter;
        if (host.documents.isEmpty() && fragment.isAdded()) {
            host.headerText = new TitleDescription(fragment.getString(R.string.try_again_connection_failure), null, 1);
            host.notifyItemChanged(0);
        }
    }
}
