/*
 * Shows one page of a collection's documents in a grid, under a header built from the collection's
 * subtitle and description. onCreate reads the collection fields from the arguments. onCreateView
 * builds the adapter and the grid, then calls loadCollectionPage. That method either sends a paged
 * API request, whose result reaches this fragment through a callback, or, when offline, replaces
 * the header with a connection-failure text. The instance is retained across configuration
 * changes, so the fields stay set when the view is recreated.
 */
package com.solvirel.app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.reader0.docs.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiCall;
import unnamed.ApiEndpoint;
import unnamed.ApiEndpointImpl;
import unnamed.CollectionHost;
import unnamed.CollectionUtils;
import unnamed.FragmentCallback;
import unnamed.GridLayoutListener;
import unnamed.ConnectivityMonitor;
import unnamed.TitleDescription;
import unnamed.UserManager;
import unnamed.WrappingAdapter;

public class GridCollectionFragment extends Fragment {
    public int collectionId = 0;
    public WrappingAdapter adapter;
    public GridLayoutManager layoutManager;
    public boolean loaded = false;
    public int collectionPublisherId;
    public String collectionSubtitle;
    public String collectionDescription;
    /**
     * The page that loadCollectionPage requests; it is reset to 1 each time the view is created.
     */
    public int pageNumber;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment keeps this object through activity recreation, so onCreate does not
        // run again and the fields read from the arguments persist.
        setRetainInstance(true);

        final Bundle args = getArguments();
        collectionId = args.getInt("collection_id");
        args.getString("collection_title");
        collectionSubtitle = args.getString("collection_subtitle");
        collectionDescription = args.getString("collection_description");
        // A missing publisher id falls back to 0; the offline branch compares it with the current
        // user's id.
        collectionPublisherId = args.getInt("collection_publisher_id", 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_grid_collection, container, false);

        final FragmentActivity activity = getActivity();
        final CollectionHost collectionHost = new CollectionHost();
        collectionHost.documents = new ArrayList<>();
        collectionHost.activity = activity;
        collectionHost.headerText = new TitleDescription(collectionSubtitle, collectionDescription, 1);

        adapter = new WrappingAdapter(collectionHost);

        pageNumber = 1;

        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
        // The span count starts at 1; the global layout listener registered below is given this
        // fragment, the root view and the list.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        layoutManager = gridLayoutManager;
        v.getViewTreeObserver().addOnGlobalLayoutListener(new GridLayoutListener(this, v, recyclerView));

        loadCollectionPage();

        return v;
    }


    public final void loadCollectionPage() {
        adapter.showLoading();

        if (ConnectivityMonitor.isConnected()) {

            ApiEndpoint endpoint = new ApiEndpointImpl(15);
            HashMap params = endpoint.params;
            // Puts the collection_id and page_size entries, using collectionId and 10, next to the
            // page number and the extras array added below.
            CollectionUtils.putTwoEntries(params, "collection_id", collectionId, 10, "page_size");
            params.put("page", pageNumber);
            endpoint.addArrayParam(new String[]{"page_count", "rating"}, "extras");
            // The request runs asynchronously, and its response is handed to this fragment through
            // the callback.
            ApiCall.request(endpoint).enqueue(new FragmentCallback(5, this));
        } else {
            String connectionFailureText = getResources().getString(R.string.try_again_connection_failure);
            String userSpecificMessage = null;

            // The second header line is set only when the current user published the collection;
            // otherwise it stays null and the header shows just the connection-failure text.
            if (UserManager.instance.getUserId() == collectionPublisherId) {
                userSpecificMessage = getResources().getString(R.string.empty_my_collection_desc);
            }

            ((CollectionHost) adapter.wrappedAdapter).headerText =
                    new TitleDescription(connectionFailureText, userSpecificMessage, 1);
            ((CollectionHost) adapter.wrappedAdapter).notifyItemChanged(0);
        }
    }

}
