/*
 * Collects text, paint, width and line options in public fields and turns them into a StaticLayout
 * in build. The defaults are normal alignment, spacing 1 and 0, padding on, no ellipsizing,
 * unlimited lines and hyphenation frequency 1. Line spacing is passed on only when it differs from
 * those defaults. build also writes back end and alignment, so a later call starts from the
 * clamped end and any flipped alignment.
 */
package unnamed;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import com.google.android.material.textfield.TextInputLayout;

public final class TextLayoutBuilder {
   public final TextPaint paint;
   public final int width;
   public CharSequence text;
   public int end;
   public int maxLines;
   public boolean isRtl;
   public Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
   public float spacingMult = 1.0F;
   public float spacingAdd = 0.0F;
   public boolean includePad = true;
   public int hyphenationFrequency;
   public BreakStrategyProvider breakStrategyHolder = null;
   public TextUtils.TruncateAt ellipsize = null;

   public TextLayoutBuilder(CharSequence text, TextPaint paint, int width) {
      this.text = text;
      this.paint = paint;
      this.width = width;
      // text.length() is read here, so text must be non-null at construction even though build
      // accepts null later.
      this.end = text.length();
      this.maxLines = Integer.MAX_VALUE;
      this.hyphenationFrequency = 1;
   }

   public final StaticLayout build() {
      StaticLayout.Builder builder;
      if (this.text == null) {
         this.text = (CharSequence)"";
      }

      // Negative widths clamp to 0. For a single line the text is first ellipsized to that width,
      // which can shorten it. Example: end 50 with a 20-character ellipsized result lays out
      // characters 0 to 20.
      int layoutWidth = Math.max(0, this.width);
      CharSequence source = this.text;
      int lines = this.maxLines;
      TextPaint textPaint = this.paint;
      if (lines == 1) {
         source = TextUtils.ellipsize(source, textPaint, (float)layoutWidth, this.ellipsize);
      }

      int textEnd = Math.min(source.length(), this.end);
      this.end = textEnd;
      // Right-to-left single-line text is aligned opposite, while multi-line RTL text keeps the
      // configured alignment.
      if (this.isRtl) {
         if (this.maxLines == 1) {
            this.alignment = Layout.Alignment.ALIGN_OPPOSITE;
         }
      }

      builder = StaticLayout.Builder.obtain(source, 0, textEnd, textPaint, layoutWidth);
      builder.setAlignment(this.alignment);
      builder.setIncludePad(this.includePad);
      builder.setTextDirection(this.isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);
      if (this.ellipsize != null) {
         builder.setEllipsize(this.ellipsize);
      }

      builder.setMaxLines(this.maxLines);
      if (this.spacingAdd != 0.0F || this.spacingMult != 1.0F) {
         builder.setLineSpacing(this.spacingAdd, this.spacingMult);
      }

      // Hyphenation frequency is set only when more than one line is allowed.
      if (this.maxLines > 1) {
         builder.setHyphenationFrequency(this.hyphenationFrequency);
      }

      // When a provider is set, it is cast to InputLayoutBreakStrategy and the break strategy is
      // read from its TextInputLayout's u member.
      if (this.breakStrategyHolder != null) {
         builder.setBreakStrategy(((TextInputLayout) ((InputLayoutBreakStrategy) this.breakStrategyHolder).layout).u.getBreakStrategy());
      }
      return builder.build();
   }
}
