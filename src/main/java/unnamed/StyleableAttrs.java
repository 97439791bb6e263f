package unnamed;

import com.solvirel.app.reader0.docs.R;

/** Attribute arrays read by fixed index (see ViewStyleables). */
public final class StyleableAttrs {
    private StyleableAttrs() {
    }

    /** UnderlinedTextView: 0 color, 1 width, 2 text to underline. */
    public static final int[] underlineStyleable = R.styleable.UnderlinedTextView;

    /**
     * Material's MaterialCalendar attributes in alphabetical order (the order SwitchableHolder
     * indexes), which Debian's aapt does not give R.styleable.MaterialCalendar.
     */
    public static final int[] MATERIAL_CALENDAR = {
            android.R.attr.windowFullscreen, R.attr.backgroundTint, R.attr.dayInvalidStyle, R.attr.daySelectedStyle,
            R.attr.dayStyle, R.attr.dayTodayStyle, R.attr.nestedScrollable, R.attr.rangeFillColor,
            R.attr.yearSelectedStyle, R.attr.yearStyle, R.attr.yearTodayStyle,
    };
}
