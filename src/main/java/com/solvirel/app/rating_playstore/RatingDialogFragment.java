/*
 * Shows a rating prompt dialog whose text depends on the integer "state" argument. State 0 is the
 * initial question, state 1 is the follow-up logged as positive, which asks for a rating, and
 * state 2 is the follow-up logged as negative, which asks for feedback. onCreate reads the state
 * and logs the follow-ups. onCreateView fills in the title, body and buttons for that state,
 * attaches RatingButtonListener action codes to two buttons and two links, records in
 * RatingManager's preferences that the prompt was shown, and disables the prompt for the session.
 * Cancelling a follow-up reopens a fresh state-0 dialog, while cancelling the initial one records
 * a dismissal and finishes the host activity.
 */
package com.solvirel.app.rating_playstore;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.solvirel.app.reader0.docs.R;

import java.util.HashMap;

import unnamed.Analytics;
import unnamed.LogHelper;
import unnamed.RatingButtonListener;
import unnamed.RatingManager;
import unnamed.UserManager;

public class RatingDialogFragment extends DialogFragment {

    /**
     * Expected values are 0, 1 or 2; any other value reaches LogHelper.fatal in onCreateView.
     */
    public int state;

    public Button positiveButton, negativeButton;

    public TextView titleView, bodyView;

    public RatingManager ratingManager;

    /**
     * getActivity() returns null once the fragment is detached, so the host is finished only while
     * it is still attached.
     */
    public void finishHostActivity() {
        Activity activity = getActivity();
        if (activity != null) activity.finish();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (state == 2 || state == 1) {
            // A cancelled follow-up dialog brings back the initial dialog
            RatingDialogFragment fragment = new RatingDialogFragment();

            Bundle extras = new Bundle();
            extras.putInt("state", 0);
            fragment.setArguments(extras);
            fragment.show(requireActivity().getSupportFragmentManager(), "rating_dialog");
        } else {
            // Only cancelling the initial dialog counts as a dismissal, logs the back-out event
            // and closes the host activity.
            ratingManager.recordDismissal();
            HashMap<String, Object> userIdParams = LogHelper.userIdParams(UserManager.instance.getUserId());
            Analytics.logEvent("RATING_DIALOG_BACKED_OUT", userIdParams);
            finishHostActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both places that create this fragment put a "state" argument; if the key is missing the
        // state falls back to 0, the initial dialog.
        state = getArguments().getInt("state", 0);
        ratingManager = RatingManager.getInstance();

        // Only the follow-up dialogs log on creation, because
        // RatingDialogFragmentActivity.maybeLaunch logs the initial "shown" event before it
        // launches.
        if (state == 1) {
            HashMap<String, Object> userIdParams = LogHelper.userIdParams(UserManager.instance.getUserId());
            Analytics.logEvent("RATING_DIALOG_POSITIVE_SHOWN", userIdParams);
        } else if (state == 2) {
            HashMap<String, Object> userIdParams = LogHelper.userIdParams(UserManager.instance.getUserId());
            Analytics.logEvent("RATING_DIALOG_NEGATIVE_SHOWN", userIdParams);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rating_dialog, container);
        // requestFeature must be called before the window's content is set, so it runs here,
        // before the dialog is shown.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // set the layer title based on the state
        if (titleView == null) {
            titleView = (TextView) view.findViewById(R.id.rating_dialog_title);
        }

        switch (state) {
            case 0:
                titleView.setText(R.string.hows_it_going);
                break;
            case 1:
                titleView.setText(R.string.awesome);
                break;
            case 2:
                titleView.setText(R.string.help_us_out);
                break;
            default:
                LogHelper.fatal("RatingDialogFragment", "Invalid rating dialog state: " + state);
        }

        // set the message based on the state
        bodyView = (TextView) view.findViewById(R.id.rating_dialog_body_textview);
        switch (state) {
            case 0:
                // has_shown_prompt is set to true at the end of this method. The very first
                // state-0 display therefore shows take_a_moment, and every later state-0 display
                // shows hows_it_going_now.
                boolean hasShownPrompt = ratingManager.preferences.getBoolean("has_shown_prompt", false);
                if(hasShownPrompt) {
                    bodyView.setText(R.string.hows_it_going_now);
                } else {
                    bodyView.setText(R.string.take_a_moment);
                }
                break;
            case 1:
                bodyView.setText(R.string.please_rate_us);
                break;
            case 2:
                bodyView.setText(R.string.tell_us_how_to_improve);
                break;
            default:
                LogHelper.fatal("RatingDialogFragment", "Invalid rating dialog state: " + state);
        }

        // set the button text based on the state
        positiveButton = (Button) view.findViewById(R.id.rating_dialog_button_positive);
        // Action codes given to RatingButtonListener: 0 for the positive button, 1 for the
        // negative button, 2 for ask-me-later and 3 for don't-ask-again.
        positiveButton.setOnClickListener(new RatingButtonListener(this, 0));
        negativeButton = (Button) view.findViewById(R.id.rating_dialog_button_negative);
        negativeButton.setOnClickListener(new RatingButtonListener(this, 1));

        switch (state) {
            case 0:
                positiveButton.setText(R.string.its_great);
                negativeButton.setText(R.string.it_could_improve);
                break;
            case 1:
                positiveButton.setText(R.string.rate_app_now);
                // Each follow-up keeps a single button, and both links stay visible in every
                // state.
                negativeButton.setVisibility(View.GONE);
                break;
            case 2:
                positiveButton.setText(R.string.send_feedback);
                negativeButton.setVisibility(View.GONE);
                break;
            default:
                LogHelper.fatal("RatingDialogFragment", "Invalid rating dialog state: " + state);
        }

        TextView askMeLaterLink = (TextView) view.findViewById(R.id.ask_me_later_link);
        TextView dontAskAgainLink = (TextView) view.findViewById(R.id.dont_ask_again_link);

        askMeLaterLink.setOnClickListener(new RatingButtonListener(this, 2));
        dontAskAgainLink.setOnClickListener(new RatingButtonListener(this, 3));

        int animation;
        if (state == 0) {
            // The initial dialog appears with a delayed animation, while a follow-up that replaces
            // it appears right away.
            animation = R.style.DialogAnimationWithDelay;
        } else {
            animation = R.style.DialogAnimation;
        }
        getDialog().getWindow().getAttributes().windowAnimations = animation;
        // Touching outside does not dismiss the dialog, but a back press still cancels it and goes
        // through onCancel.
        getDialog().setCanceledOnTouchOutside(false);
        ratingManager.preferences
                .edit().putBoolean("has_shown_prompt", true)
                .apply();
        // disabledForSession makes maybeLaunch return early for the rest of the session.
        ratingManager.disabledForSession = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window size and transparent background are applied in onResume, when the dialog
        // window exists, so the dialog wraps its content and the layout's own background shows.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setStyle(DialogFragment.STYLE_NO_FRAME, 0);

    }
}
