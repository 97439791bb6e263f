/*
 * Collects layout settings for one helper and, in apply, writes them onto a HelperLayoutWidget
 * that obtainWidget creates on first use and then reuses. Each setting has a default that means
 * unset: -1 for limit and anchor targets, 0 for margins, 0.5 for biases and 2 for dimensions.
 * apply copies type and mode outright, copies every other field only when it differs from its
 * default, and then calls applyShared, so the widget already holds these values when that shared
 * step runs.
 */
package unnamed;

import java.util.HashMap;

public final class ConstraintHelperLayout extends WidgetHelperBase {
    /**
     * Created lazily by obtainWidget; apply makes sure it exists before any field is written to
     * it.
     */
    public HelperLayoutWidget layoutWidget;

    public HashMap horizontalAnchors;
    public HashMap verticalAnchors;
    public HashMap chainAnchors;

    public int mode = 0;
    /**
     * Anchor targets stay -1 until set; apply skips -1, so an unset side keeps whatever the widget
     * already holds.
     */
    public int leftAnchorTarget = -1;
    public int topAnchorTarget = -1;
    public int rightAnchorTarget = -1;
    public int bottomAnchorTarget = -1;
    public int baselineAnchorTarget = -1;
    public int centerAnchorTarget = -1;
    public int horizontalDimension = 2;
    public int verticalDimension = 2;
    public int verticalMarginEnd = 0;
    public int horizontalMarginEnd = 0;
    public int leftMargin = 0;
    public int topMargin = 0;
    public int rightMargin = 0;
    public int bottomMargin = 0;
    public int limit = -1;
    /**
     * Starts at 0, or at 1 when the constructor receives helper type 8; apply always copies it,
     * default or not.
     */
    public int type = 0;
    public float horizontalBiasAlt = 0.5f;
    public float verticalBiasAlt = 0.5f;
    public float horizontalBiasPercent = 0.5f;
    public float verticalBiasPercent = 0.5f;

    public ConstraintHelperLayout(ContextHolder holder, int helperType) {
        super(holder, helperType);
        if(helperType == 8) {
            this.type = 1;
        }
    }

    // Copies every value that differs from its default onto the layout widget
    @Override
    public final void apply() {
        // Makes sure layoutWidget is non-null before it is handed to setWidget and written to;
        // without this the first apply would write into a null widget.
        obtainWidget();
        setWidget(this.layoutWidget);
        HelperLayoutWidget widget = this.layoutWidget;
        widget.type = this.type;
        widget.mode = this.mode;
        // Example: a limit of 4 is copied, while -1 leaves the widget's limit as it was. A field
        // set back to its default therefore does not reset the widget.
        int value = this.limit;
        if(value != -1) {
            widget.limit = value;
        }
        value = this.leftMargin;
        if(value != 0) {
            this.layoutWidget.leftMargin = value;
        }
        value = this.rightMargin;
        if(value != 0) {
            this.layoutWidget.rightMargin = value;
        }
        value = this.topMargin;
        if(value != 0) {
            this.layoutWidget.topMargin = value;
        }
        value = this.bottomMargin;
        if(value != 0) {
            this.layoutWidget.bottomMargin = value;
        }
        value = this.horizontalMarginEnd;
        if(value != 0) {
            this.layoutWidget.horizontalMarginEnd = value;
        }
        value = this.verticalMarginEnd;
        if(value != 0) {
            this.layoutWidget.verticalMarginEnd = value;
        }
        // horizontalBias and verticalBias follow the same rule as the other biases: copied only
        // when not 0.5.
        float fraction = this.horizontalBias;
        if(fraction != 0.5f) {
            this.layoutWidget.horizontalBias = fraction;
        }
        fraction = this.horizontalBiasPercent;
        if(fraction != 0.5f) {
            this.layoutWidget.horizontalBiasPercent = fraction;
        }
        fraction = this.verticalBiasPercent;
        if(fraction != 0.5f) {
            this.layoutWidget.verticalBiasPercent = fraction;
        }
        fraction = this.verticalBias;
        if(fraction != 0.5f) {
            this.layoutWidget.verticalBias = fraction;
        }
        fraction = this.horizontalBiasAlt;
        if(fraction != 0.5f) {
            this.layoutWidget.horizontalBiasAlt = fraction;
        }
        fraction = this.verticalBiasAlt;
        if(fraction != 0.5f) {
            this.layoutWidget.verticalBiasAlt = fraction;
        }
        value = this.verticalDimension;
        if(value != 2) {
            this.layoutWidget.verticalDimension = value;
        }
        value = this.horizontalDimension;
        if(value != 2) {
            this.layoutWidget.horizontalDimension = value;
        }
        value = this.leftAnchorTarget;
        if(value != -1) {
            this.layoutWidget.leftAnchorTarget = value;
        }
        value = this.topAnchorTarget;
        if(value != -1) {
            this.layoutWidget.topAnchorTarget = value;
        }
        value = this.rightAnchorTarget;
        if(value != -1) {
            this.layoutWidget.rightAnchorTarget = value;
        }
        value = this.bottomAnchorTarget;
        if(value != -1) {
            this.layoutWidget.bottomAnchorTarget = value;
        }
        value = this.baselineAnchorTarget;
        if(value != -1) {
            this.layoutWidget.baselineAnchorTarget = value;
        }
        value = this.centerAnchorTarget;
        if(value != -1) {
            this.layoutWidget.centerAnchorTarget = value;
        }
        // Runs last, after every field above has reached the widget.
        applyShared();
    }

    @Override
    public final LayoutState obtainWidget() {
        // The widget is created once and kept, so repeated apply calls write onto the same object.
        if(this.layoutWidget == null) {
            this.layoutWidget = new HelperLayoutWidget();
        }
        return this.layoutWidget;
    }
}
