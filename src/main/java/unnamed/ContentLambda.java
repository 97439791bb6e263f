/*
 * Function2 that replays a call to AnalyticsLogger.renderContent with the stored modifier, spacing
 * and flag values. Each invoke passes the given composer and ORs 1 into the stored changed flags
 * before passing them through updateChangedFlags.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
   public final Modifier modifier;
   public final float spacing;
   public final int flags;
   public final int changedFlags;
   public final int defaultFlags;

   public ContentLambda(Modifier modifier, float spacing, int flags, int changedFlags, int defaultFlags) {
      this.modifier = modifier;
      this.spacing = spacing;
      this.flags = flags;
      this.changedFlags = changedFlags;
      this.defaultFlags = defaultFlags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      ((Integer)changed).intValue();
      AnalyticsLogger.renderContent(this.modifier, this.spacing, this.flags, (Composer)composer, ComposeUtils2.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
      return Unit.INSTANCE;
   }
}
