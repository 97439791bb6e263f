/*
 * Stores the arguments of one LabeledContent call and replays that call when invoked with a
 * Composer and a change mask, returning Unit. The incoming mask is unboxed but not used. Instead,
 * the stored changedFlags with bit 0 set is passed through updateChangedFlags and on to
 * LabeledContent.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentInvoker extends ComposableLambdaBase implements Function2
{
   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      ((Number)changedArg).intValue();
      int flags = ComposeFlags.updateChangedFlags(this.changedFlags | 1);
      ContentComposables.LabeledContent(this.enabled, this.modifier, this.styleHolder, this.colorScheme, this.label, this.iconProvider, composer, flags);
      return Unit.INSTANCE;
   }

   public final boolean enabled;

   public final Modifier modifier;

   public final StyleHolder styleHolder;

   public final ContentColors colorScheme;

   public final String label;

   public final IconProvider iconProvider;

   public final int changedFlags;

   public ContentInvoker(boolean enabled, Modifier modifier, StyleHolder styleHolder, ContentColors colorScheme, String label, IconProvider iconProvider, int changedFlags) {
      // The base receives 2, matching the two arguments that invoke takes.
      super(2);
      this.enabled = enabled;
      this.modifier = modifier;
      this.styleHolder = styleHolder;
      this.colorScheme = colorScheme;
      this.label = label;
      this.iconProvider = iconProvider;
      this.changedFlags = changedFlags;
   }
}
