/*
 * Routes each click by kind: kind 0 forwards the owner and the clicked view to Db.R, and any other
 * kind forwards them to Db.Y.
 */
package unnamed;

import android.view.View;

import com.pspdfkit.internal.Db;

public final class ClickDispatcher implements View.OnClickListener {
   public final int kind;
   public final Db owner;

   public ClickDispatcher(Db owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            Db.R(this.owner, view);
            break;
         default:
            Db.Y(this.owner, view);
      }
   }
}
