/*
 * Text view that shows its full text either ellipsized or whole, depending on the public collapsed
 * flag, and puts a "more" label in the primary link color after the ellipsis. It fills in hooks
 * declared by MultilineEllipseTextView: the display text, the ellipsis markup and the label
 * string. Both constructors install a CoverClickListener for clicks. The collapsed-state listener
 * is only stored by the code here.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.util.AttributeSet;

import com.solvirel.app.reader0.docs.R;

import java.util.Locale;
import java.util.regex.Pattern;

import unnamed.CollapsedStateChangedListener;
import unnamed.CoverClickListener;
import unnamed.PatternConstants;

public class ExpandingTextView extends MultilineEllipseTextView {

    public boolean collapsed = true;

    public CollapsedStateChangedListener collapsedStateChangedListener;

    public ExpandingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new CoverClickListener(5, this));
    }

    public ExpandingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(new CoverClickListener(5, this));
    }

    @Override
    public CharSequence getCustomEllipsisText() {
        // Masking with 0xFFFFFF drops the alpha byte so the color formats as exactly six hex
        // digits; e.g. 0xFF1A73E8 becomes 0x1A73E8 and then "#1a73e8".
        int primaryLinkColorInt = getResources().getColor(R.color.spl_color_mobile_text_link_primary) & 0xFFFFFF;
        Pattern pattern = PatternConstants.PATTERN;
        String primaryLinkColor = String.format(Locale.US, "#%06x", primaryLinkColorInt);
        // Html.fromHtml turns the markup into spanned text: an ellipsis character, a non-breaking
        // space, then the label wrapped in a font tag of that color.
        return Html
                .fromHtml(String.format(Locale.US,"&#8230;&nbsp;<font color=\"%s\">%s</font>", primaryLinkColor, getEllipsisUnderlinedText()));
    }

    @Override
    public SpannableString getDisplayText() {
        // Collapsed text goes through the superclass ellipsize; expanded text is wrapped whole,
        // without truncation.
        return collapsed ? ellipsize(getFullText()) : new SpannableString(getFullText());
    }

    @Override
    public String getEllipsisUnderlinedText() {
        return getResources().getString(R.string.more_lowercase);
    }

    public void setCollapsedStateChangedListener(CollapsedStateChangedListener listener) {
        collapsedStateChangedListener = listener;
    }
}
