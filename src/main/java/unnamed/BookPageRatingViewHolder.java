/*
 * Binds a book-page row according to the view type fixed at construction. Type 1 fills a
 * star-rating and review widget through RatingReviewBinder. Type 2 wires a thumbs up/down widget
 * through LeaveRatingView, with two springs, tinted icons, labels and click and touch listeners.
 * Both branches treat the bound object as a Document and take rating helpers from AppInjector's
 * component; any other view type binds nothing.
 */
package unnamed;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solvirel.api.models.Document;
import com.solvirel.app.bookpage.BookPageFragment;
import com.solvirel.app.ratings_reviews.TapToClearRatingBar;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.RatingUpDownView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

import java.util.Objects;

public final class BookPageRatingViewHolder extends BookPageViewHolderBase {
	/**
	 * Only the values 1 and 2 make bind do anything.
	 */
	public final int viewType;

	public BookPageRatingViewHolder(BookPageFragment fragment, View itemView, int viewType) {
		super(fragment, itemView);
		this.viewType = viewType;
	}

	@Override
	public void bind(Object object) {
		int viewType = this.viewType;
		BookPageFragment fragment = this.fragment;
		switch (viewType) {
		case 1:
			// The cast throws if the adapter binds anything but a Document to this view type.
			Document document = (Document)object;
			View itemView = this.itemView;
			// Every view, helper and setting is assigned before apply() runs, so apply sees the
			// complete binder.
			RatingReviewBinder binder = new RatingReviewBinder();
			AppInjector.Component appComponent = AppInjector.getComponent();
			binder.analyticsHelper = appComponent.getRatingHelperProvider().get();
			binder.reviewConfig = appComponent.getReviewConfigProvider().get();
			binder.headerView = (TextView)itemView.findViewById(R.id.ratingAndReviewHeader);
			binder.largeRating = (TapToClearRatingBar)itemView.findViewById(R.id.bookRatingLarge);
			binder.smallRating = (RatingBar)itemView.findViewById(R.id.bookRatingSmall);
			binder.ratingText = (TextView)itemView.findViewById(R.id.ratingTextView);
			TextView writeReview = (TextView)itemView.findViewById(R.id.writeOrUpdateReview);
			binder.writeReviewView = writeReview;
			binder.document = document;
			binder.fragment = fragment;
			binder.ratingStyle = 1;
			binder.analyticsSource = "bookpage_review";
			binder.ratingMode = 1;
			// For user-uploaded documents the header becomes the user's own rating, and the rating
			// text and review link are hidden.
			if (!document.isNonUgc()) {
				binder.headerView.setText(R.string.your_rating);
				binder.ratingText.setVisibility(View.GONE);
				binder.writeReviewView.setVisibility(View.GONE);
			}
			// Underlines the review link.
			binder.writeReviewView.setPaintFlags(binder.writeReviewView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			// Called after the user-upload visibility changes and the underline, so it works on
			// views that are already adjusted.
			binder.apply();
			break;
		case 2:
			document = (Document)object;
			View itemView2 = this.itemView;
			// The header text changes only when the row view itself is a RatingUpDownView and the
			// document is a podcast episode or series; otherwise the layout's own header stays.
			RatingUpDownView ratingUpDownView = itemView2 instanceof RatingUpDownView ? (RatingUpDownView)itemView2 : null;
			if (ratingUpDownView != null) {
				if (document.isPodcastEpisode()) {
					ratingUpDownView.setHeaderText(R.string.end_of_reading_podcast_episode_rating_title);
				} else if (document.isPodcastSeries()) {
					ratingUpDownView.setHeaderText(R.string.rating_up_down_podcast_series_rating_title);
				}
			}
			Object springConfigRef = LeaveRatingView.ICON_SIZE_DP;
			View itemView3 = this.itemView;
			LeaveRatingView ratingView = new LeaveRatingView();
			ratingView.fragment = fragment;
			ratingView.document = document;
			View cont1 = itemView3.findViewById(R.id.ratingUpHolder);
			ratingView.titleContainer = cont1;
			View cont2 = itemView3.findViewById(R.id.ratingDownHolder);
			ratingView.subtitleContainer = cont2;
			ImageView icon1 = (ImageView) itemView3.findViewById(R.id.ratingUpImage);
			ratingView.primaryIcon = icon1;
			ImageView icon2 = (ImageView) itemView3.findViewById(R.id.ratingDownImage);
			ratingView.secondaryIcon = icon2;
			ratingView.titleText = (TextView) itemView3.findViewById(R.id.ratingUpText);
			ratingView.subtitleText = (TextView) itemView3.findViewById(R.id.ratingDownText);
			// Both springs come from one SpringSystem. Listener index 0 drives the up side and
			// index 1 the down side.
			SpringSystem configRegistry = SpringSystem.create();
			Spring springSystem = configRegistry.createSpring();
			ratingView.primaryLayout = springSystem;
			SpringConfig iconSize = LeaveRatingView.ICON_SIZE_DP;
			// Without the ICON_SIZE_DP config, none of the springs, icons, labels or listeners are
			// wired, and Checks.fail is called instead.
			if (iconSize != null) {
				springSystem.setSpringConfig(iconSize);
				springSystem.addListener(new RatingSpringListener(0, ratingView));
				Spring springSystem2 = configRegistry.createSpring();
				ratingView.secondaryLayout = springSystem2;
				springSystem2.setSpringConfig(iconSize);
				springSystem2.addListener(new RatingSpringListener(1, ratingView));
				ratingView.ratingHelper = AppInjector.getComponent().getRatingHelperProvider().get();
				// If isAboveThreshold accepts the user's rating, thumbs-up is shown active.
				// Otherwise only ratings strictly between 0 and 2.5 show thumbs-down active. A
				// missing rating counts as 0, so it leaves the layout's icons untouched.
				if (MarkerCallback.isAboveThreshold(document.getCurrentUserRating())) {
					LeaveRatingView.tintIcon(R.drawable.thumbs_up_active_24, icon1);
					LeaveRatingView.tintIcon(R.drawable.thumbs_down_24, icon2);
				} else {
					MarkerCallback markerCallback = ratingView.ratingHelper;
					// Example: a rating of 2 tints thumbs-down active; 0 or null tints nothing in
					// this branch.
					int userRating = document.getCurrentUserRating() == null ? 0 : document.getCurrentUserRating();
					Objects.requireNonNull(markerCallback);
					if (userRating > 0 && userRating < 2.5) {
						LeaveRatingView.tintIcon(R.drawable.thumbs_down_active_24, icon2);
						LeaveRatingView.tintIcon(R.drawable.thumbs_up_24, icon1);
					}
				}
				// Podcasts label the two buttons like and dislike; every other document uses
				// useful and not useful.
				if (!document.isPodcastEpisode() && !document.isPodcastSeries()) {
					ratingView.updateLabels(R.string.rating_useful, R.string.rating_not_useful);
				} else {
					ratingView.updateLabels(R.string.rating_like, R.string.rating_dislike);
				}
				// Index 0 is the up holder and 1 the down holder for both click and touch
				// listeners, matching the spring listener indices above.
				cont1.setOnClickListener(new RatingClickListener(ratingView, 0));
				cont1.setOnTouchListener(new RatingTouchListener(ratingView, 0));
				cont2.setOnClickListener(new RatingClickListener(ratingView, 1));
				cont2.setOnTouchListener(new RatingTouchListener(ratingView, 1));
			} else {
				Checks.fail("springConfig is required");
			}
		// Case 2 falls through to default, which does nothing.
		default:
		}
	}
}
