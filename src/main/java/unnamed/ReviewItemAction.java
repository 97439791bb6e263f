package unnamed;

/**
 * What a tap on a review row does in the reviews list (kind 23): a long review text opens out in
 * full, an opened one folds back.
 */
public final class ReviewItemAction {
    private final int kind;

    public ReviewItemAction(int kind) {
        this.kind = kind;
    }

    public void onReviewClicked(BookPageReviewsAdapter adapter, int position) {
        adapter.expandedReviews.flip(position);
        adapter.notifyDataSetChanged();
    }
}
