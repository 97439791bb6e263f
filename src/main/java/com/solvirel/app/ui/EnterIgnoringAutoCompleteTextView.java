/*
 * Autocomplete text field that swallows key-up events for the Enter key and passes every other
 * key-up to the superclass. The two constructors that take attributes also hand them to
 * StyleHelper.applyStyle.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import unnamed.StyleHelper;

public class EnterIgnoringAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public EnterIgnoringAutoCompleteTextView(Context context) {
        super(context);
    }

    public EnterIgnoringAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        StyleHelper.applyStyle(this, attrs, 0);
    }

    public EnterIgnoringAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        StyleHelper.applyStyle(this, attrs, 0);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Returning true marks the release as consumed, so AppCompatAutoCompleteTextView's own
            // Enter handling never runs on it.
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }
}
