// Stand-in for an internal class of the PSPDFKit/Nutrient PDF SDK (its minified name), not served
// here: the property inspector's row style, taken from the context's theme.
package com.pspdfkit.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

public final class ql_2 {
    private final int minHeight;
    private final int textColor;
    private final float textSize;

    private ql_2(int minHeight, int textColor, float textSize) {
        this.minHeight = minHeight;
        this.textColor = textColor;
        this.textSize = textSize;
    }

    /** The style for context: rows 48dp high, the theme's primary text colour at 16sp. */
    public static ql_2 a(Context context) {
        TypedArray attributes = context.obtainStyledAttributes(new int[] {android.R.attr.textColorPrimary});
        int textColor = attributes.getColor(0, 0xDE000000);
        attributes.recycle();
        return new ql_2(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics()),
                textColor,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
    }

    /** Row minimum height, px. */
    public int c() {
        return minHeight;
    }

    /** Label text colour. */
    public int e() {
        return textColor;
    }

    /** Label text size, px. */
    public float f() {
        return textSize;
    }
}
