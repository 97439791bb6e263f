package unnamed;

import com.solvirel.app.reader0.docs.R;

/**
 * Attribute arrays of the component views, in the order their readers index them. Where the
 * order could be had from a declare-styleable in res/values/attrs.xml the array is the generated
 * R.styleable one; the others are built from R.attr, because aapt orders a styleable by attr id
 * (library attrs first, then the app's in declaration order), which cannot give gaps or a library
 * attr in the middle. 0 marks a position no reader uses; it never matches an attribute.
 */
public final class ViewStyleables {
    private ViewStyleables() {
    }

    /** Read by ComponentHelper.readStyleAttributes for component.Button/ImageButton. */
    public static final int[] attributes = {
            R.attr.analyticsEvent, 0, 0, R.attr.buttonBackgroundColor, R.attr.drawableLeftTint, R.attr.useSystemFont,
    };

    /** component.ImageButton: 0 badge color resource, 7 tint color resource. */
    public static final int[] IMAGE_BUTTON = {
            R.attr.badgeColorRes, 0, 0, 0, 0, 0, 0, R.attr.tintResource,
    };

    public static final int[] CONTENT_STATE_VIEW = R.styleable.ContentStateView;

    /** component.FlowLayout: 4 horizontal spacing, 7 vertical spacing. */
    public static final int[] FlowLayout = {
            0, 0, 0, 0, R.attr.horizontalSpacing, 0, 0, R.attr.verticalSpacing,
    };

    public static final int[] RadioButtonList = R.styleable.RadioButtonList;

    public static final int[] CollapsibleLayout = {
            R.attr.collapsed, R.attr.subtitleTextAppearance, R.attr.subtitleText, R.attr.titleTextAppearance, R.attr.titleText,
    };

    public static final int[] PillScrollView = {R.attr.pillSpacing, R.attr.spanCount, R.attr.showClear};

    public static final int[] RoundedFrameLayout = R.styleable.RoundedFrameLayout;

    public static final int[] OptionsToolbar = R.styleable.OptionsToolbar;

    public static final int[] DrawerAttrs = R.styleable.Drawer;
}
