/*
 * Holds the views, springs, document and fragment behind a leave-a-rating prompt; callers must
 * fill the public fields first, because the methods read them without null checks. tintIcon sets
 * an icon and recolors it with the active icon color, updateLabels sets the texts and matching
 * content descriptions, and launchRatingRequest starts the account flow for the current document.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import androidx.fragment.app.Fragment;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.fullstory.FS;
import com.solvirel.api.models.Document;
import com.solvirel.app.reader0.docs.R;

public final class LeaveRatingView {
    /**
     * Spring config built from bounciness 3.0 and speed 12.0; it holds no dimension.
     */
    public static final SpringConfig ICON_SIZE_DP = SpringConfig.fromBouncinessAndSpeed(3.0, 12.0);

    public Fragment fragment;

    public TextView subtitleText;
    public TextView titleText;

    public ImageView primaryIcon;
    public Spring primaryLayout;

    public ImageView secondaryIcon;
    public Spring secondaryLayout;

    public View titleContainer;
    public View subtitleContainer;

    public Document document;
    public MarkerCallback ratingHelper;

    public static void tintIcon(int drawableId, ImageView imageView) {
        FS.Resources_setImageResource(imageView, drawableId);
        // The resource is set first so that getDrawable returns it for tinting; the tinted
        // drawable then replaces it.
        imageView.setImageDrawable(DrawableTint.tinted(imageView.getDrawable(), ContextCompat.getColorStateList(imageView.getContext(), R.color.spl_color_mobile_icon_active)));
    }

    public final void updateLabels(int titleId, int subtitleId) {
        this.titleText.setText(titleId);
        this.subtitleText.setText(subtitleId);
        // requireContext throws if the fragment is not attached, so call this only while it is.
        this.titleContainer.setContentDescription(this.fragment.requireContext().getString(titleId));
        this.subtitleContainer.setContentDescription(this.fragment.requireContext().getString(subtitleId));
    }

    public final void launchRatingRequest() {
        AccountFlowLauncher ssoFragment = new AccountFlowLauncher(this.fragment.getActivity(), PageName.BOOKPAGE);
        ssoFragment.actionType = AccountFlowAction.LEAVE_A_RATING;
        ssoFragment.documentId = this.document.getServerId();
        ssoFragment.confirmed = Boolean.FALSE;
        ssoFragment.launch();
    }
}
