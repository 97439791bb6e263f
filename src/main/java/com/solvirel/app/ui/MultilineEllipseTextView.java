/*
 * Shows text cut to a maximum number of lines: the view keeps the full text and displays a copy
 * whose last visible line is shortened and ends with an ellipsis. Any change to the text, the
 * width or maxLines rebuilds the displayed copy through ellipsize. A flag stops the view's own
 * setText from being taken as new full text.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import component.TextView;

/**
 * Allows ellipsis to work for multiple lines of text.
 */
public class MultilineEllipseTextView extends TextView {

  /**
   * Unshortened text, as last received through onTextChanged; ellipsize always works from this,
   * never from the displayed copy.
   */
  public CharSequence fullText;
  public CharSequence ellipsisText;
  /**
   * True only while setDisplayText calls setText, so that onTextChanged does not replace fullText
   * with the shortened copy.
   */
  public boolean settingText;
  /**
   * Zero or less means no line limit in ellipsize.
   */
  public int maxLines;
  /**
   * Content width, that is the measured width minus horizontal padding. It stays 0 until the first
   * measure, and while it is 0 or less ellipsize returns empty text.
   */
  public int layoutWidth;

  public MultilineEllipseTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MultilineEllipseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Caches the ellipsis on first use, so getCustomEllipsisText is called at most once while the
   * cache is non-null.
   */
  private CharSequence getEllipsisText() {
    if (ellipsisText == null) {
      ellipsisText = getCustomEllipsisText();
    }
    return ellipsisText;
  }

  public CharSequence getCustomEllipsisText() {
    return Html.fromHtml("&#8230;");
  }

  public SpannableString getDisplayText() {
    return ellipsize(getFullText());
  }

  public void setDisplayText(SpannableString displayText) {
    // Skips setText when the shortened text equals what is already shown, which avoids a relayout
    // and a text-change callback.
    if (!displayText.equals(getText())) {
      settingText = true;
      setText(displayText);
      settingText = false;
    }
  }

  public CharSequence getFullText() {
    return fullText;
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int layoutWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

    // Only a width change rebuilds the text here, and it happens before super.onMeasure so that
    // the height is measured from the shortened text.
    if (this.layoutWidth != layoutWidth) {
      this.layoutWidth = layoutWidth;
      setDisplayText(getDisplayText());
    }

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
    super.onTextChanged(text, start, lengthBefore, lengthAfter);

    if (!settingText) {
      fullText = text;
      setDisplayText(getDisplayText());
    }
  }

  @Override
  public void setMaxLines(int maxLines) {
    this.maxLines = maxLines;
    // TextView's constructor calls this for android:maxLines before any text is set.
    if (layoutWidth > 0) {
      setDisplayText(getDisplayText());
    }
  }

  public String getEllipsisUnderlinedText() {
    return "";
  }

  public final SpannableString ellipsize(CharSequence text) {

    // Before the first measure there is no width to lay the text out against.
    if(!(layoutWidth > 0)) {
      return new SpannableString("");
    }

    StaticLayout layout = new StaticLayout(text, getPaint(), layoutWidth, Layout.Alignment.ALIGN_NORMAL, 0, 0, false);
    // For example, maxLines 2 with a 4-line layout goes on to shorten the text; a layout of 2
    // lines or fewer returns the text unchanged.
    if (maxLines <= 0 || layout.getLineCount() <= maxLines) {
      return new SpannableString(text);
    }

    // For example, with maxLines 2, line index 1 runs from character 40 to 75, so delta is 35. The
    // loop tries 35, 34 and so on characters of that line plus the ellipsis until they fit on one
    // line. The result is characters 0 to 40+diff followed by the ellipsis.
    int lineEnd = layout.getLineEnd(maxLines - 1);
    int lineStart = layout.getLineStart(maxLines - 1);
    int delta = lineEnd - lineStart;

    // Shorten the last visible line until it fits on one line together with the ellipsis
    int diff;
    for (diff = delta; diff >= 0; diff--) {
      CharSequence ellipsizedText = TextUtils.concat(text.subSequence(lineStart, lineStart + diff), getEllipsisText());
      StaticLayout ellipsisLayout = new StaticLayout(ellipsizedText, getPaint(), layoutWidth, Layout.Alignment.ALIGN_NORMAL, 0, 0, false);
      if (ellipsisLayout.getLineCount() <= 1) {
        break;
      }
    }

    // toString drops every span from the source text; only the underline added below is kept.
    String strippedText = TextUtils.concat(text.subSequence(0, lineStart + diff), getEllipsisText()).toString();
    SpannableString spanText = new SpannableString(strippedText);
    // The last occurrence of getEllipsisUnderlinedText in the shortened text is the range that
    // gets underlined.
    int ellipsisUnderlinedIndex = strippedText.lastIndexOf(getEllipsisUnderlinedText());
    if (ellipsisUnderlinedIndex != -1) {
      spanText.setSpan(new UnderlineSpan(), ellipsisUnderlinedIndex, ellipsisUnderlinedIndex + getEllipsisUnderlinedText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    return spanText;

  }
}
