/*
 * Defines a button whose click handling, styling and analytics settings are held by a
 * ComponentHelper created in the constructor. The constructor reads style attributes into the
 * helper. It then uses them to add a coloured default state to a selector background, to choose
 * the typeface and to tint the left compound drawable, and finally installs the helper's listener
 * on the view. Listeners passed in by callers are stored as the helper's current action. One
 * passed before the helper exists is parked in predefinedClickListener and handed over during
 * construction. Other methods build icon-plus-text labels with spans, and toString produces the
 * text used in log lines.
 */
package component;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.fullstory.FS;
import com.solvirel.app.reader0.docs.R;

import unnamed.AnalyticsParamCreator;
import unnamed.ComponentHelper;
import unnamed.TypefaceLoader;

public class Button extends AppCompatButton {
    public final ComponentHelper helper;
    /**
     * Has no initializer on purpose: a value stored here while the superclass constructor runs
     * survives, and the constructor copies it into the helper.
     */
    public View.OnClickListener predefinedClickListener;

    public Button(Context context) {
        this(context, null);
    }

    public Button(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        helper = new ComponentHelper(context);
        helper.readStyleAttributes(attrs, defStyleAttr);

        // The default state is added only when the helper read a value for backgroundColor and the
        // background is a selector.
        if (helper.backgroundColor != null) {
            Drawable selectorDrawable = getBackground();
            if (selectorDrawable instanceof StateListDrawable) {

                // A new drawable is loaded each time and mutated, so setting its colour does not
                // change other drawables that share its resource state.
                Drawable backgroundDrawable = getResources().getDrawable(R.drawable.button_facebook_background, null);

                backgroundDrawable.mutate();
                selectorDrawable.mutate();

                // The resource's current drawable must be a GradientDrawable, or this cast throws.
                GradientDrawable drawable = (GradientDrawable) backgroundDrawable.getCurrent();
                if(helper.backgroundColor != null) {
                    // backgroundColor holds the colour read from buttonBackgroundColor.
                    drawable.setColor(helper.backgroundColor);
                }

                // Added as the default state of the selector
                ((StateListDrawable) selectorDrawable).addState(new int[]{}, backgroundDrawable);
            }
        }

        // Covers the case where setOnClickListener ran during the superclass constructor, while
        // helper was still null.
        if (predefinedClickListener != null) {
            FS.log_i("ComponentButton", "setting predefined click listener as custom click listener for " + this);
            helper.currentAction = predefinedClickListener;
        }

        if (!isInEditMode() && !helper.useSystemFont) {
            this.setTypeface(TypefaceLoader.load(TypefaceLoader.fontFor(R.style.Component_TextView_Title2), context));
        }

        // Index 0 is the left compound drawable. SRC_IN keeps the icon's shape and alpha and
        // replaces its colour with drawableLeftTint.
        Drawable drawable = getCompoundDrawables()[0];
        if (drawable != null && helper.drawableLeftTint != null) {
            drawable.mutate();
            drawable.setColorFilter(helper.drawableLeftTint, PorterDuff.Mode.SRC_IN);
        }

        // Clicks are routed through the helper's listener
        super.setOnClickListener(helper.listener);
    }

    @Override
    public final boolean isPressed() {
        // Pressed is decided from the drawable state array: true only when it contains
        // state_pressed.
        for (int drawableState : getDrawableState()) {
            if (drawableState == android.R.attr.state_pressed) {
                return true;
            }
        }
        return false;
    }

    public void setAnalyticsEvent(String event) {
        helper.analyticsEvent = event;
    }

    public void setAnalyticsParamCreator(AnalyticsParamCreator document) {
        helper.analyticsParamCreator = document;
    }

    public void setCornerRadius(int cornerRadius) {
        // Requires a background. The radius is changed only when its current drawable is a
        // GradientDrawable and is ignored otherwise.
        Drawable selectorDrawable = getBackground();
        if (selectorDrawable.getCurrent() instanceof GradientDrawable) {
            ((GradientDrawable)selectorDrawable.getCurrent()).setCornerRadius(cornerRadius);
        }
    }

    /**
     * This is the setup to have the left vector image alongside a text
     */
    public void setDrawableLeftAndText(Drawable drawable, String text) {
        // The first of the three leading spaces is replaced by the image span (range 0 to 1). The
        // other two leave a gap, so "Share" becomes "   Share" with the icon at index 0.
        String drawableText = String.join("", "   ", text);
        SpannableStringBuilder builder = new SpannableStringBuilder(drawableText);

        // ImageSpan draws at the drawable's bounds, so without intrinsic bounds the icon would
        // have no size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        builder.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        setText(builder);
    }

    /**
     * This is the setup to have the left vector image alongside an underlined text
     */
    public void setDrawableLeftAndUnderlineText(Drawable drawable, String text) {
        String drawableText = String.join("", "   ", text);
        SpannableStringBuilder builder = new SpannableStringBuilder(drawableText);

        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        builder.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // For "Share" the index is 3, so the underline spans indices 3 to 8 and leaves the icon
        // and the gap plain.
        int underlineTextStart = drawableText.indexOf(text);
        builder.setSpan(new UnderlineSpan(), underlineTextStart, underlineTextStart + text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        setText(builder);
    }

    @Override
    public final void setOnClickListener(final View.OnClickListener listener) {
        // helper is null only while the superclass constructor is running.
        if (helper != null) {
            helper.currentAction = listener;
            if (listener == null) {
                // A null listener removes the helper's listener from the view as well, instead of
                // leaving it installed with no action.
                super.setOnClickListener(null);
            } else {
                // Clicks are routed through the helper's listener
                super.setOnClickListener(helper.listener);
            }
        } else {
            FS.log_i("ComponentButton", "predefined click listener before component helper setup for " + this);
            predefinedClickListener = listener;
        }
    }

    @Override
    public final String toString() {
        final StringBuilder str = new StringBuilder();
        str.append("Button ");
        final int id = getId();
        str.append("(id=");
        // Gives e.g. "Button (id=pkg:id/name, text=OK)". Ids that are not found as resources fall
        // back to the number itself.
        if (id == View.NO_ID) {
            str.append("N/A");
        } else {
            try {
                str.append(getResources().getResourceName(id));
            } catch (android.content.res.Resources.NotFoundException e) {
                str.append(id);
            }
        }
        str.append(", ");
        str.append("text=");
        str.append(getText());
        str.append(")");

        return str.toString();
    }
}
