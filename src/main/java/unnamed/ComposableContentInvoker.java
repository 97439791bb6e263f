/*
 * Captures every argument of one UiUtilsKt.renderTextField call, together with that call's changed
 * and default bit masks, so the call can be replayed later with only a Composer supplied. Holding
 * the inputs in final fields means each invocation repeats the call with identical arguments. The
 * only work done at invocation time is adjusting the masks.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableContentInvoker implements Function2 {
   public final ComposableSlotHost host;
   public final CharSequence text;
   public final Function2 content;
   public final ContentSlot style;
   public final Function3 slot;
   public final Function2 onClick;
   public final Function2 onLongClick;
   public final boolean enabled;
   public final boolean visible;
   public final boolean selected;
   public final ModifierSpec padding;
   public final ThemeConfig colors;
   public final SurfaceParams shape;
   public final Function2 onChange;
   public final int changed;
   public final int defaultBits;

   public ComposableContentInvoker(ComposableSlotHost host, CharSequence text, Function2 content, ContentSlot style, Function3 slot, Function2 onClick, Function2 onLongClick, boolean enabled, boolean visible, boolean selected, ModifierSpec padding, ThemeConfig colors, SurfaceParams shape, Function2 onChange, int changed, int defaultBits) {
      this.host = host;
      this.text = text;
      this.content = content;
      this.style = style;
      this.slot = slot;
      this.onClick = onClick;
      this.onLongClick = onLongClick;
      this.enabled = enabled;
      this.visible = visible;
      this.selected = selected;
      this.padding = padding;
      this.colors = colors;
      this.shape = shape;
      this.onChange = onChange;
      this.changed = changed;
      this.defaultBits = defaultBits;
   }

   /**
    * Only the composer argument is read; the second argument is ignored, and the masks come from
    * the captured fields instead. The changed mask gets its lowest bit set before going through
    * ComposeUtils2.updateChangedFlags, so a captured changed of 4 is passed to the conversion as
    * 5. The default mask is converted without that bit. Returns Unit because the rendering happens
    * as a side effect.
    */
   @Override
   public Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      int changed = this.changed;
      int updatedChanged = ComposeUtils2.updateChangedFlags(changed | 1);
      int updatedDefaults = ComposeUtils2.updateChangedFlags(this.defaultBits);
      UiUtilsKt.renderTextField(this.host, this.text, this.content, this.style, this.slot, this.onClick, this.onLongClick, this.enabled, this.visible, this.selected, this.padding, this.colors, this.shape, this.onChange, composer, updatedChanged, updatedDefaults);
      return Unit.INSTANCE;
   }
}
