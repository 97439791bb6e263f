package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.appcompat.widget.Toolbar;

import com.solvirel.api.ApiCallback;
import com.solvirel.api.ApiClient;
import com.solvirel.api.Endpoints;
import com.solvirel.api.FailureInfo;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.legacy.ReviewLegacy;
import com.solvirel.app.ratings_reviews.RatingAndReviewActivity;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.presentationia.dialogs.DialogPresenterLauncher;
import com.solvirel.presentationia.reader.RemoveReviewConfirmationDialogPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * The buttons of the rating and review screen. kind 0: the close icon (asks RatingAndReviewActivity
 * .handleClose). kind 1: "remove" under an existing review: the confirmation
 * (RemoveReviewConfirmationDialogPresenter) deletes the review on the server. As the toolbar's menu listener: Post sends the new review, Update the
 * changed one. A sent or removed review finishes the screen with RESULT_OK and the review in the
 * "REVIEW" extra (none when removed); a sent review is also announced as a MyReviewUpdateEvent
 * (EventBus) for the book page. A failed call leaves the screen open with a toast.
 */
public final class ReviewClickListener implements View.OnClickListener, Toolbar.OnMenuItemClickListener {
    private final RatingAndReviewActivity activity;
    private final int kind;

    public ReviewClickListener(RatingAndReviewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.handleClose();
        } else if (kind == 1) {
            confirmRemove();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_item_post || id == R.id.menu_item_update) {
            submit(id == R.id.menu_item_update);
            return true;
        }
        return false;
    }

    private int documentId() {
        if (activity.docId > 0) {
            return activity.docId;
        }
        return activity.document != null ? activity.document.getServerId() : 0;
    }

    private void submit(boolean update) {
        int rating = (int) activity.ratingBar.getRating();
        String text = activity.reviewInput.getText().toString().trim();
        // The menu is disabled while the review is not valid; one submit at a time.
        activity.toolbar.getMenu().setGroupEnabled(RatingAndReviewActivity.DEFAULT_ID, false);
        ApiCallback<ReviewLegacy> callback = new ApiCallback<ReviewLegacy>() {
            @Override
            public void handleResult(ReviewLegacy review) {
                EventBus.getDefault().post(new MyReviewUpdateEvent(documentId(), ratingWith(rating), text));
                Intent data = new Intent();
                data.putExtra("REVIEW", review);
                data.putExtra("RATING", rating);
                finishWith(data);
            }

            @Override
            public void onFailure(FailureInfo failure) {
                showError();
            }
        };
        if (update) {
            ApiClient.INSTANCE.put(Endpoints.ReviewUpdate.of(documentId(), rating, text)).enqueue(callback);
        } else {
            ApiClient.INSTANCE.post(Endpoints.ReviewCreate.of(documentId(), rating, text)).enqueue(callback);
        }
    }

    /**
     * The document's rating with the user's new one: one more rating when the user had none
     * before; the average stays as it was until the document is loaded again.
     */
    private Document.Rating ratingWith(int rating) {
        Document.Rating before = activity.document != null ? activity.document.getRating() : null;
        Document.Rating after = new Document.Rating();
        boolean hadRating = activity.isUpdate;
        if (before != null) {
            after.averageRating = before.averageRating;
            after.ratingsCount = before.ratingsCount;
            hadRating = hadRating || (before.currentUserRating != null && before.currentUserRating > 0);
        }
        if (!hadRating) {
            after.ratingsCount += 1;
        }
        after.currentUserRating = rating;
        return after;
    }

    private void confirmRemove() {
        ReviewLegacy review = activity.existingReview;
        if (review == null) {
            return;
        }
        // The confirmation removes the review (ReviewRepository); its removal closes the screen.
        ReviewRepository repository = AppInjector.getComponent().provideReviewRepository();
        ReviewRepository.RemovalListener onRemoved = new ReviewRepository.RemovalListener() {
            @Override
            public void onReviewRemoved(int docId) {
                if (docId == documentId()) {
                    repository.removeRemovalListener(this);
                    finishWith(new Intent());
                }
            }
        };
        repository.addRemovalListener(onRemoved);
        activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                repository.removeRemovalListener(onRemoved);
            }
        });
        Bundle args = new Bundle();
        args.putInt("doc_id", documentId());
        DialogPresenterLauncher.show(new RemoveReviewConfirmationDialogPresenter(() -> activity),
                activity.getSupportFragmentManager(), args);
    }

    private void finishWith(Intent data) {
        if (activity.isFinishing()) {
            return;
        }
        // A sent or removed review is no abandoned one: onDestroy reports no REVIEW_CANCELED.
        activity.skipCancelEvent = true;
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    private void showError() {
        if (activity.isFinishing()) {
            return;
        }
        activity.updateSubmitState();
        Toast.makeText(activity, R.string.error_network_failure, Toast.LENGTH_SHORT).show();
    }
}
