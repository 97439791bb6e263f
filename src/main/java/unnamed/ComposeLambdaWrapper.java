/*
 * Packages the arguments of one of two composable calls so they can be run later with a Composer
 * and a changed value. The constructor used fixes tag. Tag 0 stores a fragment class, a
 * FragmentHostState and a Bundle for ColorUtils.showFragment. Tag 1 stores a SelectionState, a
 * change callback and a SelectionStyle for LogHelper.renderAnimatedSelection. The shared arg
 * fields hold different types for each tag, and invoke casts them back.
 */
package unnamed;

import android.os.Bundle;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaWrapper extends ComposableLambdaBase implements Function2 {
   /**
    * Set to 0 or 1 by the constructors; it selects the branch in invoke.
    */
   public final int tag;
   public final Object arg0;
   public final Modifier modifier;
   public final Object arg1;
   public final Object arg2;
   public final Function1 content;
   public final int flags;

   public ComposeLambdaWrapper(Class fragmentClass, Modifier modifier, FragmentHostState state, Bundle arguments, Function1 content, int flags) {
      super(2);
      this.tag = 0;
      this.arg0 = fragmentClass;
      this.modifier = modifier;
      this.arg1 = state;
      this.arg2 = arguments;
      this.content = content;
      this.flags = flags;
   }

   public ComposeLambdaWrapper(SelectionState selectionState, Modifier modifier, Function1 content, Function1 onChange, SelectionStyle style, int flags) {
      super(2);
      this.tag = 1;
      this.arg0 = selectionState;
      this.modifier = modifier;
      this.content = content;
      this.arg1 = onChange;
      this.arg2 = style;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.tag) {
      case 0: {
         Composer composer = (Composer)composerArg;
         ((Number)changedArg).intValue();
         Class fragmentClass = (Class)this.arg0;
         FragmentHostState state = (FragmentHostState)this.arg1;
         Bundle arguments = (Bundle)this.arg2;
         // Bit 0 is set on the stored flags before ComposeUtils2.updateChangedFlags takes them.
         int changed = ComposeUtils2.updateChangedFlags(this.flags | 1);
         ColorUtils.showFragment(fragmentClass, this.modifier, state, arguments, this.content, composer, changed);
         return Unit.INSTANCE;
      }
      // Reached for tag 1, the selection call.
      default: {
         Composer composer = (Composer)composerArg;
         ((Number)changedArg).intValue();
         SelectionState selectionState = (SelectionState)this.arg0;
         Function1 onChange = (Function1)this.arg1;
         SelectionStyle style = (SelectionStyle)this.arg2;
         int changed = ComposeUtils2.updateChangedFlags(this.flags | 1);
         LogHelper.renderAnimatedSelection(selectionState, this.modifier, this.content, onChange, style, composer, changed);
         return Unit.INSTANCE;
      }
      }
   }
}
