/*
 * Lists a document's reviews in a ListView fed by a chain of three adapters.
 * BookPageReviewsAdapter reads reviews from a ReviewsDataSource, HeaderListAdapter wraps it, and
 * EndlessListAdapter wraps that and adds a loading row from loading_spinner_small. The fragment
 * gets a ReviewsViewModel in onCreate and starts a coroutine on its scope whenever the view is
 * built. It stays on the EventBus from onCreate to onDestroy: each ReviewDeletedEvent removes the
 * matching review from the data source and records the id, and onDestroy posts the recorded ids as
 * a RemovedReviewsEvent.
 */
package com.solvirel.app.bookpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.solvirel.api.models.legacy.ReviewLegacy;
import com.solvirel.app.reader0.docs.R;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import org.greenrobot.eventbus.EventBus;
import unnamed.BookPageReviewsAdapter;
import unnamed.ChangeObserver;
import unnamed.CoroutineLauncher;
import unnamed.EndlessListAdapter;
import unnamed.HeaderListAdapter;
import kotlin.reflect.KClass;
import unnamed.LoadingAdapterObserver;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.ViewModelStore;
import unnamed.ErrorHelper;
import org.greenrobot.eventbus.Subscribe;
import kotlin.jvm.internal.Reflection;
import unnamed.RemovedReviewsEvent;
import unnamed.ReviewDeletedEvent;
import unnamed.ReviewItemAction;
import unnamed.ReviewsViewModel;
import unnamed.SuspendActionContinuation;
import unnamed.ViewModelResolver;
import unnamed.ReviewsDataSource;
import androidx.lifecycle.ViewModelProvider;

public class ReviewsFragment extends BaseBookPageDetailFragment {
    public ReviewsViewModel viewModel;
    public EndlessListAdapter adapter = null;
    /**
     * Replaced in every onCreateView, so the adapters always share the instance made for the
     * current view.
     */
    public ReviewsDataSource reviewCache = new ReviewsDataSource();
    public ListView listView;
    public ViewGroup rootView;
    /**
     * Passed to the reviews adapter as removedReviewIds, so ids added on deletion are visible to
     * it; the whole list is posted in onDestroy.
     */
    public final ArrayList<Integer> reviewIds = new ArrayList<>();

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        final ViewModelStore viewModelStore = getViewModelStore();
        final ViewModelProvider.Factory viewModelFactory = getDefaultViewModelProviderFactory();

        final CreationExtras creationExtras = getDefaultViewModelCreationExtras();
        final ViewModelResolver viewModelResolver = new ViewModelResolver(viewModelStore, viewModelFactory, creationExtras);
        final KClass viewModelClass = Reflection.getOrCreateKotlinClass(ReviewsViewModel.class);
        final String qualifiedName = viewModelClass.getQualifiedName();
        if (qualifiedName != null) {
            // This uses the same default key as ViewModelProvider.get, so the fragment's store
            // holds one ReviewsViewModel.
            this.viewModel = (ReviewsViewModel) viewModelResolver.getViewModel(viewModelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
            return;
        }
        ErrorHelper.fail("Local and anonymous classes can not be ViewModels");
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_bookpage_reviews, container, false);
        listView = (ListView) rootView.findViewById(R.id.lvReviews);
        reviewCache = new ReviewsDataSource();
        FragmentActivity activity = getActivity();
        ReviewsDataSource dataSource = reviewCache;
        // document is expected to come from the base onCreate's "document" argument, and it is
        // used here without a null check.
        int serverId = document.getServerId();
        BookPageReviewsAdapter bookPageReviewsAdapter = new BookPageReviewsAdapter();
        bookPageReviewsAdapter.expandedReviews = new BitSet();
        bookPageReviewsAdapter.itemAction = new ReviewItemAction(23);
        bookPageReviewsAdapter.dataSource = dataSource;
        bookPageReviewsAdapter.resources = activity.getResources();
        bookPageReviewsAdapter.documentId = serverId;
        bookPageReviewsAdapter.activity = activity;
        bookPageReviewsAdapter.inflater = LayoutInflater.from(activity);
        bookPageReviewsAdapter.removedReviewIds = reviewIds;
        bookPageReviewsAdapter.fragment = this;
        bookPageReviewsAdapter.userProvider = ActivityNavigator.getAppComponent().getUserManagerProvider();
        final HeaderListAdapter headerListAdapter = new HeaderListAdapter();
        headerListAdapter.dataSource = dataSource;
        headerListAdapter.inflater = LayoutInflater.from(activity);
        headerListAdapter.reviewsAdapter = bookPageReviewsAdapter;
        // The observer built with the header adapter is registered on the reviews adapter, so
        // changes in the reviews adapter are reported to it.
        bookPageReviewsAdapter.registerDataSetObserver(new ChangeObserver(1, headerListAdapter));
        headerListAdapter.wrappedAdapter = bookPageReviewsAdapter;
        EndlessListAdapter endlessAdapter = new EndlessListAdapter();
        endlessAdapter.innerAdapter = headerListAdapter;
        headerListAdapter.registerDataSetObserver(new LoadingAdapterObserver(endlessAdapter, 0));
        endlessAdapter.pendingView = null;
        endlessAdapter.keepLoading = new AtomicBoolean(true);
        // settingUp stays true while the endless adapter's fields are filled in and is cleared
        // once setup ends.
        endlessAdapter.settingUp = true;
        endlessAdapter.context = activity;
        endlessAdapter.loadingLayoutId = R.layout.loading_spinner_small;
        endlessAdapter.wrappedAdapter = headerListAdapter;
        endlessAdapter.wrappedAdapter.registerDataSetObserver(new LoadingAdapterObserver(endlessAdapter, 1));
        // If the data source has already finished, loading is turned off before the adapter is set
        // on the list.
        if (endlessAdapter.wrappedAdapter.dataSource.finished) {
            endlessAdapter.setLoadingEnabled(false);
        }
        endlessAdapter.settingUp = false;
        adapter = endlessAdapter;
        listView.setAdapter(endlessAdapter);
        listView.setCacheColorHint(getResources().getColor(R.color.spl_color_mobile_background_primary));
        ReviewsViewModel viewModel = this.viewModel;
        // The coroutine runs in the view model's viewModelScope, which lasts until the view model
        // is cleared rather than until this view is destroyed.
        CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, null, new SuspendActionContinuation(viewModel, null, 13), 3);
        // The title is formatted with the review count; for example, 12 fills book_page_reviews
        // with 12.
        setTitle(getActivity().getString(R.string.book_page_reviews, document.getReviewsCount()));
        return rootView;
    }

    public final void onDestroy() {
        super.onDestroy();
        // Posting before unregistering passes every id collected during this fragment's life on to
        // other subscribers.
        EventBus.getDefault().post(new RemovedReviewsEvent(reviewIds));
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReviewDeletedEvent event) {
        // Requires that onCreateView has already run, since adapter stays null until then.
        BookPageReviewsAdapter reviewsAdapter = adapter.innerAdapter.reviewsAdapter;
        reviewIds.add(event.userId);
        int userId = event.userId;
        ArrayList<ReviewLegacy> reviews = reviewsAdapter.dataSource.storage;
        ReviewLegacy deletedReview = null;
        // The loop keeps the last review whose user server id equals userId, so with user ids [5,
        // 7, 5] and an event id of 5, the review at index 2 is removed.
        for (int i = 0; i < reviews.size(); i++) {
            ReviewLegacy review = reviews.get(i);
            if (review.getUser().getServerId() == userId) {
                deletedReview = review;
            }
        }
        // With no match, deletedReview is null, and ArrayList.remove(null) removes nothing unless
        // the list holds a null.
        reviews.remove(deletedReview);
        reviewsAdapter.notifyDataSetChanged();
    }
}
