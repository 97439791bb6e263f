/*
 * SwitchCompat that runs StyleApplier over its XML attributes in its two attribute constructors.
 * Building it from a context alone skips that step.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import unnamed.StyleApplier;

public class StyledSwitchCompat extends SwitchCompat {
    public StyledSwitchCompat(Context context) {
        super(context);
    }

    public StyledSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        StyleApplier.apply(this, attrs, 0);
    }


    public StyledSwitchCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        StyleApplier.apply(this, attrs, 0);
    }

}
