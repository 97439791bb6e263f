package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

/**
 * State shared by component.Button and component.ImageButton: the style attributes they read
 * (analytics event, background colour, left drawable tint, system font) and the click listener
 * that stays installed on the view and calls the caller's listener.
 */
public final class ComponentHelper {
    public final Context context;
    public final ComponentClickListener listener;
    /** The listener callers set on the view; {@link #listener} calls it. */
    public View.OnClickListener currentAction;
    public String analyticsEvent;
    public AnalyticsParamCreator analyticsParamCreator;
    /** Colour from buttonBackgroundColor, or null when the attribute is absent. */
    public Integer backgroundColor;
    /** Colour from drawableLeftTint, or null when the attribute is absent. */
    public Integer drawableLeftTint;
    public boolean useSystemFont;

    public ComponentHelper(Context context) {
        this.context = context;
        this.listener = new ComponentClickListener(this);
    }

    public void readStyleAttributes(AttributeSet attrs, int defStyleAttr) {
        // The indices read below are positions in ViewStyleables.attributes.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, ViewStyleables.attributes, defStyleAttr, 0);
        try {
            analyticsEvent = array.getString(0);
            useSystemFont = array.getBoolean(5, false);
            if (array.hasValue(3)) {
                backgroundColor = array.getColor(3, 0);
            }
            if (array.hasValue(4)) {
                drawableLeftTint = array.getColor(4, 0);
            }
        } finally {
            array.recycle();
        }
    }
}
