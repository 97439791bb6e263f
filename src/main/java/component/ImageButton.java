package component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import com.solvirel.app.reader0.docs.R;

import unnamed.AnalyticsParamCreator;
import unnamed.ComponentClickListener;
import unnamed.CoroutineLauncher;
import unnamed.CountBadgeDrawable;
import unnamed.CountBadgeSettings;
import unnamed.CountBadgeState;
import unnamed.DrawableTint;
import unnamed.GlobalLayoutCallback;
import unnamed.ImageResources;
import unnamed.OfflineBookPgActionsManager;
import unnamed.ShapeBackgroundDrawable;
import unnamed.ViewStyleables;

/**
 * Image button that can show a count badge. Clicks always reach the helper's listener, which is
 * installed in the constructor.
 */
public class ImageButton extends AppCompatImageButton {
    public final CountBadgeDrawable badgeDrawable;
    public final OfflineBookPgActionsManager helper;
    /**
     * This initializer runs after the superclass constructor returns, so setImageDrawable calls
     * made during super() see it as null.
     */
    public final ImageResources rippleHelper = new ImageResources(10, this);

    public int badgeColorRes;

    public ImageButton(Context context) {
        this(context, null);
    }

    public ImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.badgeDrawable = new CountBadgeDrawable(getContext(), null);
        // -1 marks that no badge colour attribute was given; setBadgeNumber then keeps the badge's
        // own background.
        this.badgeColorRes = -1;
        this.helper = new OfflineBookPgActionsManager(getContext());
        this.helper.readStyleAttributes(attrs, defStyleAttr);

        // Clicks are routed through the helper's listener
        super.setOnClickListener((ComponentClickListener) helper.listener);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ViewStyleables.IMAGE_BUTTON, defStyleAttr, 0);
        try {
            // -1 marks that the tint attribute is absent, and the tint helper is then left alone.
            int resId = typedArray.getResourceId(7, -1);
            if (resId != -1) {
                rippleHelper.setTintResource(resId);
            }
            badgeColorRes = typedArray.getResourceId(0, -1);
        } finally {
            typedArray.recycle();
        }

        int badgeTextColor = getResources().getColor(R.color.spl_color_mobile_text_light);

        // The badge keeps requested and current settings, and both are always written together
        // before the badge is told about the change.
        if (badgeDrawable.textHelper.textPaint.getColor() != badgeTextColor) {
            CountBadgeState badgeState = badgeDrawable.state;
            badgeState.requested.textColor = badgeTextColor;
            badgeState.current.textColor = badgeTextColor;
            badgeDrawable.onTextColorChanged();
        }

        getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutCallback(2, this));
    }

    @Override
    public final String toString() {
        int id = getId();
        return "ImageButton " +
                "(id=" +
                (id == View.NO_ID ? "N/A" : getResources().getResourceName(id)) +
                ")";
    }

    public void setAnalyticsEvent(String element) {
        helper.primaryTextSubscription = element;
    }

    public void setAnalyticsParamCreator(AnalyticsParamCreator document) {
        helper.document = document;
    }

    /**
     * A positive number shows and attaches the badge. Zero or a negative number detaches it.
     */
    public void setBadgeNumber(int number) {
        final CountBadgeDrawable badge = badgeDrawable;
        if (number > 0) {
            CountBadgeState badgeState = badge.state;
            int number2 = Math.max(0, number);

            // Writes only when the number changed, so repeated calls with the same count do not
            // relayout the badge.
            if (badgeState.current.number != number2) {
                badgeState.requested.number = number2;
                badgeState.current.number = number2;

                if (!badgeState.hasText()) {
                    badge.textHelper.textWidthDirty = true;
                    badge.onNumberChanged();
                    badge.updateBounds();
                    badge.invalidateSelf();
                }
            }

            if (badgeState.current.gravity.intValue() != 8388661) {
                badgeState.requested.gravity = 8388661;
                badgeState.current.gravity = 8388661;
                badge.onGravityChanged();
            }

            // Primary and secondary offsets get the same value, with bounds recomputed after each
            // change so the badge position stays consistent.
            int badgeOffsetHorizontal = getResources().getDimensionPixelOffset(R.dimen.pill_button_badge_offset_horizontal);
            CountBadgeSettings badgeState2 = badgeState.requested;
            CountBadgeSettings badgeState3 = badgeState.current;

            badgeState2.horizontalOffset = badgeOffsetHorizontal;
            badgeState3.horizontalOffset = badgeOffsetHorizontal;

            badge.updateBounds();

            badgeState.requested.secondaryHorizontalOffset = badgeOffsetHorizontal;
            badgeState.current.secondaryHorizontalOffset = badgeOffsetHorizontal;

            badge.updateBounds();

            int badgeOffsetVertical = this.getResources().getDimensionPixelOffset(R.dimen.pill_button_badge_offset_vertical);
            CountBadgeSettings badgeState4 = badgeState.requested;
            CountBadgeSettings badgeState5 = badgeState.current;
            badgeState4.verticalOffset = badgeOffsetVertical;
            badgeState5.verticalOffset = badgeOffsetVertical;

            badge.updateBounds();

            badgeState.requested.secondaryVerticalOffset = badgeOffsetVertical;
            badgeState.current.secondaryVerticalOffset = badgeOffsetVertical;

            badge.updateBounds();

            // The colour is applied only when a badge colour attribute was given; otherwise the
            // badge keeps its default fill.
            if (this.badgeColorRes != -1) {
                int intValue = this.getResources().getColor(this.badgeColorRes);
                badgeState.requested.backgroundColor = intValue;
                badgeState.current.backgroundColor = intValue;
                final ColorStateList backgroundColor = ColorStateList.valueOf(badgeState.current.backgroundColor);
                ShapeBackgroundDrawable background = badge.shapeDrawable;
                if (background.shapeState.fillColor != backgroundColor) {
                    background.setFillColor(backgroundColor);
                    badge.invalidateSelf();
                }
            }
            CoroutineLauncher.attachBadge(badge, this);
        } else {
            CoroutineLauncher.detachBadge(badge, this);
        }
    }


    /**
     * Stores the listener only; the helper's listener installed in the constructor stays on the
     * view and calls it.
     */
    @Override
    public final void setOnClickListener(final View.OnClickListener listener) {
        helper.currentAction = listener;
    }

    @Override
    public void setImageDrawable(Drawable d) {
        // May be called from the superclass constructor before the field is set
        if (rippleHelper != null) {
            // Wraps every later drawable in the tint from rippleHelper, so images set after
            // construction are tinted too.
            d = DrawableTint.wrapWithTint(d, (ColorStateList) rippleHelper.tint);
        }
        super.setImageDrawable(d);
    }
}
