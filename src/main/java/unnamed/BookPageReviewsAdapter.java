/*
 * Feeds the book page's review rows from the reviews fragment's view model. loadMore attaches one
 * observer to the view model's reviews, then asks for the next page. Each emission goes through
 * show, which drops reviews whose writer's server id is in removedReviewIds and copies the rest
 * into dataSource.storage. show redraws the list only when those reviews or the finished flag have
 * changed. getView reads dataSource.storage to build each row and hands taps to itemAction with
 * the row's position.
 */
package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.solvirel.api.models.legacy.ReviewLegacy;
import com.solvirel.api.models.legacy.UserLegacy;
import com.solvirel.app.bookpage.ReviewsFragment;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import javax.inject.Provider;

/**
 * The rows of the reviews list: each review's writer and stars, and its text (three lines, or all
 * of it once tapped: expandedReviews). The reviews come from the fragment's ReviewsViewModel into
 * dataSource; reviews by the users in removedReviewIds (deleted here) are left out.
 */
public final class BookPageReviewsAdapter extends BaseAdapter {
    /**
     * Lines of text a review shows while its bit in expandedReviews is clear; longer text ends in
     * an ellipsis.
     */
    private static final int COLLAPSED_LINES = 3;

    /**
     * Indexed by list position, not by review id.
     */
    public BitSet expandedReviews;
    public ReviewItemAction itemAction;
    public ReviewsDataSource dataSource;
    public Resources resources;
    public int documentId;
    public FragmentActivity activity;
    public LayoutInflater inflater;
    public ArrayList<Integer> removedReviewIds;
    public ReviewsFragment fragment;
    public Provider<UserManager> userProvider;
    /**
     * Keeps the LiveData observer from being attached more than once; a second observer would run
     * show twice for each emission.
     */
    private boolean observing;

    /** Asks the view model for the next page; the first call also starts showing what it loads. */
    public void loadMore() {
        ReviewsViewModel viewModel = fragment.viewModel;
        // getViewLifecycleOwner throws while the fragment has no view, so observing then stays
        // false and a later call attaches the observer; the page is still requested.
        if (!observing && fragment.getView() != null) {
            observing = true;
            viewModel.getReviews().observe(fragment.getViewLifecycleOwner(), this::show);
        }
        viewModel.loadNextPage();
    }

    private void show(List<ReviewLegacy> reviews) {
        ArrayList<ReviewLegacy> shown = new ArrayList<>();
        for (ReviewLegacy review : reviews) {
            UserLegacy user = review.getUser();
            // A review with no user is always kept.
            if (user == null || !removedReviewIds.contains(user.getServerId())) {
                shown.add(review);
            }
        }
        boolean finished = fragment.viewModel.getFinished();
        // Compares element by element with ReviewLegacy.equals. A reload giving the same two
        // reviews while finished is still false returns here without a redraw.
        if (shown.equals(dataSource.storage) && finished == dataSource.finished) {
            return;
        }
        // Refills the existing storage list in place rather than replacing it.
        dataSource.storage.clear();
        dataSource.storage.addAll(shown);
        dataSource.finished = finished;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataSource.storage.size();
    }

    @Override
    public ReviewLegacy getItem(int position) {
        return dataSource.storage.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The review's server id, widened to long.
        return getItem(position).getServerId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // simple_list_item_2 gives the text1 heading and text2 body used below.
        View row = convertView != null ? convertView : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        ReviewLegacy review = getItem(position);
        UserLegacy user = review.getUser();
        StringBuilder heading = new StringBuilder(user != null && user.getNameOrUsername() != null ? user.getNameOrUsername() : "");
        // A rating of 0 or less shows no stars. A rating of 3 under a named user gives "Name
        // ★★★☆☆"; the two-space gap is added only after a non-empty name.
        if (review.getRating() > 0) {
            heading.append(heading.length() > 0 ? "  " : "");
            for (int i = 0; i < 5; i++) {
                heading.append(i < review.getRating() ? '\u2605' : '\u2606');
            }
        }
        ((TextView) row.findViewById(android.R.id.text1)).setText(heading);
        TextView text = row.findViewById(android.R.id.text2);
        text.setText(review.getReviewText());
        boolean expanded = expandedReviews.get(position);
        text.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        text.setEllipsize(expanded ? null : TextUtils.TruncateAt.END);
        // The listener captures this row's position; itemAction decides what the tap changes.
        row.setOnClickListener(v -> itemAction.onReviewClicked(this, position));
        return row;
    }
}
