/*
 * Edit text that applies StyleApplier to its attributes. On API 33 or later it also turns on full
 * fast hyphenation and hands itself to TextLayoutHelper.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import unnamed.StyleApplier;
import unnamed.TextLayoutHelper;

public class StyledEditText extends AppCompatEditText {
    public StyledEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        StyleApplier.apply(this, attrs, 0);

        // TIRAMISU is API 33, the first level with HYPHENATION_FREQUENCY_FULL_FAST. Older devices
        // keep the default hyphenation and skip TextLayoutHelper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_FULL_FAST);
            TextLayoutHelper.configure(this);
        }
    }

    public StyledEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        StyleApplier.apply(this, attrs, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_FULL_FAST);
            TextLayoutHelper.configure(this);
        }
    }
}
