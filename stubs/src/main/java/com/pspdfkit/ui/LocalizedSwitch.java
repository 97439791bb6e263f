// Stand-in for the PSPDFKit/Nutrient PDF SDK, not served here: the SDK's on/off switch (a plain
// SwitchCompat, its texts taken as given).
package com.pspdfkit.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

public class LocalizedSwitch extends SwitchCompat {
    public LocalizedSwitch(Context context) {
        super(context);
    }

    public LocalizedSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
