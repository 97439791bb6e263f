/*
 * Shows a grid built from a parcelable "documents" argument list and feeds view events to
 * analytics. onCreate reads the list and takes an analytics logger from the app component.
 * onCreateView then builds the adapter, a grid layout whose column count comes from a resource,
 * two item decorations and a scroll listener. The AnalyticsFragment base reaches the adapter
 * through getAdapterWithAnalytics, and onDestroy clears the logger's magazine state once the
 * activity is finishing.
 */
package com.solvirel.app.magazines.following_list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.analytics.AnalyticsFragment;
import com.solvirel.app.reader0.docs.R;

import java.util.ArrayList;

import unnamed.AppInjector;
import unnamed.AnalyticsEventLogger;
import unnamed.FirstChildDividerDecoration;
import unnamed.FollowingListAdapter;
import unnamed.FollowingSpanSizeLookup;
import unnamed.MagazineGridItemDecoration;
import unnamed.ModuleScrollListener;
import unnamed.ViewEventLoggingAdapter;

public final class FollowingListFragment extends AnalyticsFragment {

    public RecyclerView recyclerView;
    public FollowingListAdapter adapter;
    public ArrayList documents;
    public int columnCount;
    public AnalyticsEventLogger analyticsLogger;

    /**
     * This returns null until onCreateView has built the adapter.
     */
    @Override
    public final ViewEventLoggingAdapter getAdapterWithAnalytics() {
        return adapter;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //noinspection ConstantConditions
        documents = getArguments().getParcelableArrayList("documents");
        analyticsLogger = AppInjector.getComponent().getAnalyticsLoggerProvider().get();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.follow_list_layout, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // columnCount is read before the layout manager and the grid decoration are built, since
        // both take it. A resource value of 3, for example, gives a three-span grid.
        columnCount = getResources().getInteger(R.integer.magazine_list_columns);

        adapter = new FollowingListAdapter(documents, this);

        recyclerView.setAdapter(adapter);
        GridLayoutManager manager = new GridLayoutManager(getContext(), columnCount);
        // The span lookup gets this fragment rather than a value, so it reads whatever the
        // fragment holds when the grid lays out.
        manager.setSpanSizeLookup(new FollowingSpanSizeLookup(this));
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new FirstChildDividerDecoration(recyclerView.getContext()));
        recyclerView.addItemDecoration(new MagazineGridItemDecoration(recyclerView.getContext(), columnCount));

        // The adapter is given the RecyclerView it is attached to before the scroll listener that
        // wraps the adapter starts sending events.
        adapter.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new ModuleScrollListener(adapter));

        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing only when the activity is finishing keeps the logged state through
        // configuration changes such as rotation, where the fragment is destroyed but the activity
        // is recreated.
        if (getActivity().isFinishing()) {
            analyticsLogger.forContent("magazine", "content_type").state.clear();
        }
    }
}
