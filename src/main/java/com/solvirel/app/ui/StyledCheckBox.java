/*
 * Check box that runs StyleApplier over its XML attributes right after the AppCompat setup, in
 * both constructors.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import unnamed.StyleApplier;

public class StyledCheckBox extends AppCompatCheckBox {
    /**
     * There is no context-only constructor, so every instance passes attributes to StyleApplier.
     */
    public StyledCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        StyleApplier.apply(this, attrs, 0);
    }

    public StyledCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        StyleApplier.apply(this, attrs, 0);
    }
}
