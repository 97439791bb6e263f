/*
 * Checked text view that passes its XML attributes through StyleApplier after the AppCompat setup.
 * The context-only constructor does no such pass.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import unnamed.StyleApplier;

public class StyledCheckedTextView extends AppCompatCheckedTextView {
    public StyledCheckedTextView(Context context) {
       // With no AttributeSet here, nothing is handed to StyleApplier.
       super(context);
    }

    public StyledCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        StyleApplier.apply(this, attrs, 0);
    }

    public StyledCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        StyleApplier.apply(this, attrs, 0);
    }
}
