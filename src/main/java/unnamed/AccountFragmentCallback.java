/*
 * Adapts five AccountFragment handlers to one Kotlin one-argument function. The kind fixed at
 * construction picks which static handler gets the fragment and the cast argument, and that
 * handler's return value is passed back.
 */
package unnamed;

import com.solvirel.presentation.account.AccountFragment;

import kotlin.jvm.functions.Function1;

public final class AccountFragmentCallback implements Function1 {
   public final int kind;
   public final AccountFragment fragment;

   public AccountFragmentCallback(AccountFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object value) {
      int kind = this.kind;
      AccountFragment fragment = this.fragment;
      switch(kind) {
      case 0:
         return AccountFragment.onButtonAction(fragment, (ButtonAction)value);
      case 1:
         return AccountFragment.onFlagChanged(fragment, (Boolean)value);
      case 2:
         return AccountFragment.onAccountAction(fragment, (AccountAction)value);
      case 3:
         return AccountFragment.onSecondaryButtonAction(fragment, (ButtonAction)value);
      // Every kind other than 0 to 3 lands here, so the value must be a String or the cast throws
      // ClassCastException.
      default:
         return AccountFragment.onTextEvent(fragment, (String)value);
      }
   }
}
