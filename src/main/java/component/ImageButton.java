/*
 * Defines an image button that shows a numeric badge and applies a tint to every image it is
 * given. Click handling and analytics settings are held by a ComponentHelper whose listener is
 * installed once in the constructor. Callers' listeners only replace the helper's current action.
 * The constructor also reads a tint resource and a badge colour from the style attributes. It
 * registers a layout listener so the badge bounds follow the button after each layout.
 * setBadgeNumber attaches or detaches the badge depending on the count.
 */
package component;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import com.solvirel.app.reader0.docs.R;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;

import unnamed.AnalyticsParamCreator;
import unnamed.ComponentHelper;
import unnamed.DrawableTint;
import unnamed.ImageTintHelper;
import unnamed.ViewStyleables;

public class ImageButton extends AppCompatImageButton {
    public final BadgeDrawable badgeDrawable;
    public final ComponentHelper helper;
    /**
     * Field initializers run after the superclass constructor, so this is still null if the
     * superclass sets an image during construction.
     */
    public final ImageTintHelper rippleHelper = new ImageTintHelper(this);

    /**
     * -1 means no badge colour was given. The default badge colour is then left unchanged.
     */
    public int badgeColorRes;

    public ImageButton(Context context) {
        this(context, null);
    }

    public ImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.badgeDrawable = BadgeDrawable.create(getContext());
        this.badgeColorRes = -1;
        this.helper = new ComponentHelper(getContext());
        this.helper.readStyleAttributes(attrs, defStyleAttr);

        // Clicks are routed through the helper's listener
        super.setOnClickListener(helper.listener);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ViewStyleables.IMAGE_BUTTON, defStyleAttr, 0);
        try {
            // -1 marks a missing attribute. A tint resource is applied only when one was given.
            int resId = typedArray.getResourceId(7, -1);
            if (resId != -1) {
                rippleHelper.setTintResource(resId);
            }
            badgeColorRes = typedArray.getResourceId(0, -1);
        } finally {
            typedArray.recycle();
        }

        // The badge text colour is set once here and kept for every number shown later.
        int badgeTextColor = getResources().getColor(R.color.spl_color_mobile_text_light);

        if (badgeDrawable.getBadgeTextColor() != badgeTextColor) {
            badgeDrawable.setBadgeTextColor(badgeTextColor);
        }

        // The badge is positioned from the button's bounds, so it follows every new layout.
        getViewTreeObserver().addOnGlobalLayoutListener(() -> BadgeUtils.setBadgeDrawableBounds(badgeDrawable, this, null));
    }

    @Override
    public final String toString() {
        int id = getId();
        String name;
        try {
            // Falls back to the numeric id when it is not found as a resource, e.g. "ImageButton
            // (id=42)".
            name = id == View.NO_ID ? "N/A" : getResources().getResourceName(id);
        } catch (Resources.NotFoundException e) {
            name = String.valueOf(id);
        }
        return "ImageButton (id=" + name + ")";
    }

    public void setAnalyticsEvent(String element) {
        helper.analyticsEvent = element;
    }

    public void setAnalyticsParamCreator(AnalyticsParamCreator document) {
        helper.analyticsParamCreator = document;
    }

    public void setBadgeNumber(int number) {
        final BadgeDrawable badge = badgeDrawable;
        // Any count of zero or less removes the badge. A positive count re-applies gravity,
        // offsets and colour, then attaches the badge.
        if (number > 0) {
            if (badge.getNumber() != number) {
                badge.setNumber(number);
            }

            if (badge.getBadgeGravity() != BadgeDrawable.TOP_END) {
                badge.setBadgeGravity(BadgeDrawable.TOP_END);
            }

            // The offsets are the same with and without text in the badge.
            int badgeOffsetHorizontal = getResources().getDimensionPixelOffset(R.dimen.pill_button_badge_offset_horizontal);
            badge.setHorizontalOffsetWithoutText(badgeOffsetHorizontal);
            badge.setHorizontalOffsetWithText(badgeOffsetHorizontal);

            int badgeOffsetVertical = this.getResources().getDimensionPixelOffset(R.dimen.pill_button_badge_offset_vertical);
            badge.setVerticalOffsetWithoutText(badgeOffsetVertical);
            badge.setVerticalOffsetWithText(badgeOffsetVertical);

            // The colour is looked up on every call, so a new badgeColorRes takes effect on the
            // next positive count.
            if (this.badgeColorRes != -1) {
                int color = this.getResources().getColor(this.badgeColorRes);
                if (badge.getBackgroundColor() != color) {
                    badge.setBackgroundColor(color);
                }
            }
            BadgeUtils.attachBadgeDrawable(badge, this);
        } else {
            BadgeUtils.detachBadgeDrawable(badge, this);
        }
    }


    @Override
    public final void setOnClickListener(final View.OnClickListener listener) {
        // Only the action is replaced. The helper's listener stays installed even when null is
        // passed.
        helper.currentAction = listener;
    }

    @Override
    public void setImageDrawable(Drawable d) {
        // May be called from the superclass constructor before the field is set
        if (rippleHelper != null) {
            // Every image passed in is wrapped with the current tint, so changing the tint affects
            // only images set afterwards.
            d = DrawableTint.wrapWithTint(d, rippleHelper.tint);
        }
        super.setImageDrawable(d);
    }
}
