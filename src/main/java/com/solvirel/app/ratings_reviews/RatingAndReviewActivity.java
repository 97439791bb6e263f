/*
 * Lets the user give a document a star rating and write a new review or edit an existing one. The
 * toolbar's post or update action is enabled only while the input is valid. onCreate reads its
 * inputs from the intent extras, builds the toolbar and wires the rating bar so each change reruns
 * updateRatingLabel, updateHelperText and updateSubmitState. Closing goes through handleClose,
 * which may show a discard dialog. DialogReceiver handles that dialog's result by setting
 * skipCancelEvent before finishing. onDestroy sends a cancel request and an analytics event unless
 * that flag is set.
 */
package com.solvirel.app.ratings_reviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.activity.EdgeToEdge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;

import com.solvirel.api.models.Document;
import com.solvirel.api.models.legacy.ReviewLegacy;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.TextInputLayout;

import java.util.Arrays;
import java.util.HashMap;

import kotlin.coroutines.EmptyCoroutineContext;

import unnamed.Analytics;
import unnamed.BackPressCallback;
import unnamed.InsetsPadding;
import unnamed.ReviewClickListener;
import unnamed.CoroutineLauncher;
import unnamed.DialogResultListener;
import unnamed.DocumentLauncher;
import unnamed.HttpErrorNavigationGraph;
import unnamed.NavigationGraph;
import unnamed.NavigationGraphHolder;
import unnamed.ReviewAnalytics;
import unnamed.ReviewCancelRequest;
import unnamed.ReviewTextWatcher;
import com.solvirel.app.ui.dialogs.DefaultFormDialog;
import unnamed.TextCounter;
import unnamed.ViewUtils;
import androidx.core.content.ContextCompat;

public class RatingAndReviewActivity extends AppCompatActivity implements NavigationGraphHolder, BackPressCallback.Closable {

    public static final int DEFAULT_ID = 0;

    /**
     * Compared against TextCounter.countCharacters rather than String.length; any positive
     * shortfall keeps submission disabled and selects the plural helper text.
     */
    private static final int MIN_REVIEW_LENGTH = 10;
    /**
     * Checked against the raw String length with >=, so a text of exactly 10000 characters already
     * counts as too long.
     */
    private static final int MAX_REVIEW_LENGTH = 10000;

    public Document document;
    public DocumentLauncher launcher;
    public boolean isUpdate;
    /**
     * Read only when isUpdate is true: it supplies the prefilled text and the text and rating pair
     * that updateSubmitState compares to detect an unchanged edit.
     */
    public ReviewLegacy existingReview;
    public int docId;
    public int initialRating;

    public Toolbar toolbar;
    public RatingBar ratingBar;
    public TextView ratingText;
    public ScrollView scrollView;
    public EditText reviewInput;
    public TextInputLayout inputLayout;
    public LinearLayout footer;
    public TextView removeText;

    /**
     * Set by DialogReceiver just before finishing, so onDestroy skips the cancel report for a
     * review discarded through the dialog.
     */
    public boolean skipCancelEvent;
    /**
     * Mirrors whether reviewInput has focus; updateRatingLabel shows the per-rating hint only
     * while this is true.
     */
    public boolean showHints;

    public HttpErrorNavigationGraph navigationGraph;

    @Nullable
    @Override
    public final NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launcher = new DocumentLauncher(this);
        navigationGraph = new HttpErrorNavigationGraph(9);

        // Without extras, every field keeps its default: document and existingReview null, docId
        // and initialRating 0, isUpdate false.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            document = (Document) extras.getSerializable("DOCUMENT");
            docId = extras.getInt("DOC_ID");
            isUpdate = extras.getBoolean("IS_UPDATE");
            initialRating = extras.getInt("RATING");
            existingReview = (ReviewLegacy) extras.getSerializable("REVIEW");
        }

        EdgeToEdge.enable(this);

        setContentView(R.layout.rating_and_review_activity);

        // Edge-to-edge lets content draw under the system bars, cutout and keyboard, so the root
        // is padded by those insets.
        InsetsPadding.applyInsets(findViewById(R.id.ratingReviewRoot),
                Arrays.asList(WindowInsetsCompat.Type.statusBars(), WindowInsetsCompat.Type.navigationBars(),
                        WindowInsetsCompat.Type.displayCutout(), WindowInsetsCompat.Type.ime()), true);

        toolbar = findViewById(R.id.toolbar);
        ratingBar = findViewById(R.id.ratingBar);
        ratingText = findViewById(R.id.ratingText);
        scrollView = findViewById(R.id.reviewLayoutScrollView);
        reviewInput = findViewById(R.id.reviewInputText);
        inputLayout = findViewById(R.id.reviewInputTextLayout);
        footer = findViewById(R.id.reviewLayoutFooter);
        removeText = findViewById(R.id.reviewRemoveText);

        toolbar.setTitle(R.string.your_rating_and_review);

        Drawable closeIcon = ContextCompat.getDrawable(this, R.drawable.close_24);
        toolbar.setNavigationIcon(closeIcon);
        toolbar.setNavigationContentDescription(R.string.Close);
        // The same listener type serves the navigation icon, the menu items and the remove link,
        // told apart only by the integer passed with the activity.
        toolbar.setNavigationOnClickListener(new ReviewClickListener(this, 0));
        toolbar.inflateMenu(R.menu.post_update_menu);
        toolbar.setOnMenuItemClickListener(new ReviewClickListener(this, 2));

        // Only one of the post and update menu items stays, chosen by isUpdate.
        if (!isUpdate) {
            toolbar.getMenu().removeItem(R.id.menu_item_update);
        } else {
            toolbar.getMenu().removeItem(R.id.menu_item_post);
        }

        ratingBar.setRating(initialRating);
        // The float rating is truncated to int, so 3.5 stars would be treated as 3.
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            updateRatingLabel((int) rating);
            updateHelperText(reviewInput.getText().toString());
            updateSubmitState();
        });
        // setRating ran before the listener was attached, so the label for the starting rating has
        // to be set by hand.
        updateRatingLabel(initialRating);

        String currentText = "";
        if (isUpdate) {
            currentText = existingReview.getReviewText();
            // The watcher is added only after this prefill, so the existing text does not pass
            // through ReviewTextWatcher.
            reviewInput.append(currentText);
            removeText.setOnClickListener(new ReviewClickListener(this, 1));
        } else {
            // A new review has nothing to remove, so the footer's children, including the remove
            // link, are hidden.
            ViewUtils.setChildrenVisibility(footer, View.GONE);
        }

        reviewInput.addTextChangedListener(new ReviewTextWatcher(this));

        reviewInput.setOnFocusChangeListener((view, hasFocus) -> {
            showHints = hasFocus;
            updateRatingLabel((int) ratingBar.getRating());
        });
        // The listeners react only to later changes, so the helper text and submit state are
        // computed once here for the starting values.
        updateHelperText(currentText);
        updateSubmitState();

        // Back presses go to BackPressCallback, which receives this activity as its Closable.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(10, this));
    }

    /**
     * Maps ratings 0 to 5 to a label and a hint. Any other value leaves ratingText unchanged and
     * the hint empty. The hint is applied only while showHints is true, otherwise the empty string
     * resource is used.
     */
    public final void updateRatingLabel(int rating) {
        int hint = R.string.emptystring;
        switch (rating) {
            case 0:
                ratingText.setText(R.string.review_activity_star_text_0);
                hint = R.string.review_activity_review_hint_0;
                break;
            case 1:
                ratingText.setText(R.string.review_activity_star_text_1);
                hint = R.string.review_activity_review_hint_1;
                break;
            case 2:
                ratingText.setText(R.string.review_activity_star_text_2);
                hint = R.string.review_activity_review_hint_2;
                break;
            case 3:
                ratingText.setText(R.string.review_activity_star_text_3);
                hint = R.string.review_activity_review_hint_3;
                break;
            case 4:
                ratingText.setText(R.string.review_activity_star_text_4);
                hint = R.string.review_activity_review_hint_4;
                break;
            case 5:
                ratingText.setText(R.string.review_activity_star_text_5);
                hint = R.string.review_activity_review_hint_5;
                break;
        }
        reviewInput.setHint(showHints ? hint : R.string.emptystring);
    }

    /**
     * Checks run in a fixed order: too long first, then too short, then valid. For example, if
     * countCharacters returns 7, remainingWords is 3 and the plural resource is formatted with
     * quantity 3. A valid text gets a different message depending on whether any star is set.
     */
    public final void updateHelperText(@NonNull String currentText) {
        int remainingWords = MIN_REVIEW_LENGTH - TextCounter.countCharacters(currentText);
        if (currentText.length() >= MAX_REVIEW_LENGTH) {
            inputLayout.setHelperText(getString(R.string.review_activity_review_subtext_invalid_too_long));
        } else if (remainingWords > 0) {
            inputLayout.setHelperText(
                    getResources().getQuantityString(R.plurals.review_activity_review_subtext_invalid, remainingWords,
                            remainingWords));
        } else {
            if (ratingBar.getRating() > 0) {
                inputLayout.setHelperText(getString(R.string.review_activity_review_subtext_valid_rated));
            } else {
                inputLayout.setHelperText(getString(R.string.review_activity_review_subtext_valid_unrated));
            }
        }
    }

    /**
     * Recomputes the same limits as updateHelperText and adds the zero-rating and unchanged-edit
     * cases. For example, for an existing review rated 4, leaving the text as it is and the rating
     * at 4 disables the action. Moving the rating to 5 enables it if the text length is valid.
     */
    public final void updateSubmitState() {
        var currentText = reviewInput.getText().toString();
        var currentRating = (int) ratingBar.getRating();
        // condition 1: no rating
        // condition 2: review text too short
        // condition 3: review text too long
        // condition 4: no change to an existing review
        var isInvalid = currentRating == 0 || MIN_REVIEW_LENGTH - TextCounter.countCharacters(currentText) > 0
                || currentText.length() >= MAX_REVIEW_LENGTH
                || (isUpdate && currentText.equals(existingReview.getReviewText()) && currentRating == existingReview.getRating());
        if (!isInvalid) {
            toolbar.getMenu().setGroupEnabled(DEFAULT_ID, true);
        } else {
            toolbar.getMenu().setGroupEnabled(DEFAULT_ID, false);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Uses the focused view's window token to hide the soft keyboard as the screen goes away.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        }
        // Report the abandoned review unless it was dismissed through the discard dialog
        if (!skipCancelEvent) {
            int thisDocId = docId;
            int rating = (int) ratingBar.getRating();
            String reviewText = reviewInput.getText().toString();
            boolean diff = !isUpdate;
            // The request carries the doc id, the current rating and the current text. runBlocking
            // executes it synchronously, and its ReviewLegacy result is turned into the analytics
            // map.
            ReviewCancelRequest request = new ReviewCancelRequest(thisDocId, rating, reviewText, null, 22);
            HashMap<String, String> analyticsData = ReviewAnalytics.toHashMap(
                    (ReviewLegacy) CoroutineLauncher.runBlocking(EmptyCoroutineContext.INSTANCE, request));
            // is_new_review is the inverse of isUpdate.
            analyticsData.put("is_new_review", String.valueOf(diff));
            Analytics event = Analytics.INSTANCE;
            Analytics.track("REVIEW_CANCELED", analyticsData);
        }
    }

    /**
     * Closes at once when the text is below the minimum or an existing review is being edited.
     * Only a new review with enough text asks for confirmation first.
     */
    public final void handleClose() {
        int remainingWords = MIN_REVIEW_LENGTH - TextCounter.countCharacters(reviewInput.getText().toString());
        if (remainingWords > 0 || isUpdate) {
            finish();
            return;
        }
        // A new review with enough text: confirm before discarding it
        var dialogModel = new DefaultFormDialog.Builder();
        dialogModel.setTitleId(R.string.review_activity_discard_confirmation_title);
        dialogModel.setMessageId(R.string.review_activity_discard_confirmation_message);
        dialogModel.setPositiveMessageId(R.string.review_activity_discard_confirmation_cta_yes);
        // Flag read by the dialog so that accepting it finishes this activity.
        dialogModel.mArguments.putBoolean("FINISH_ON_ACCEPT", true);
        dialogModel.setNegativeMessageId(R.string.review_activity_discard_confirmation_cta_no);
        dialogModel.showDialog(getSupportFragmentManager(), "RatingAndReviewActivity");
    }

    /**
     * For action id 801, it launches the activity's document, sets skipCancelEvent and finishes
     * the activity; any other id is ignored. It casts the activity to RatingAndReviewActivity
     * without checking.
     */
    public static class DialogReceiver implements DialogResultListener {
        @Override
        public final void onDialogResult(final int actionId, final Bundle result, final FragmentActivity activity) {
            switch (actionId) {
                case 801:
                    RatingAndReviewActivity reviewActivity = (RatingAndReviewActivity) activity;
                    reviewActivity.launcher.launchDocument(DEFAULT_ID, null, reviewActivity.document, false);
                    // Must be set before finish so that onDestroy sees it and sends no cancel
                    // report.
                    reviewActivity.skipCancelEvent = true;
                    activity.finish();
                    break;
            }
        }
    }
}
