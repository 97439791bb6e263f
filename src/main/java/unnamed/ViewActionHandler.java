/*
 * Callback with two behaviours chosen by mode: mode 0 shows a short save-confirmation toast, and
 * any other mode opens the string argument as a URI with an ACTION_VIEW intent. Both return Unit.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.compose.ui.platform.ComposeView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ViewActionHandler implements Function1
{
   @Override
   public final Object invoke(Object arg) {
      View view = this.view;
      switch (this.mode) {
         // In this branch the argument must be an Integer; its value is not used.
         case 0:
            ((Integer)arg).intValue();
            Toast.makeText(view.getContext(), com.solvirel.app.reader0.docs.R.string.embedded_message_save_confirmation, Toast.LENGTH_SHORT).show();
            return Unit.INSTANCE;
         default:
            // When no activity can handle the URI, the exception is swallowed, so nothing visible
            // happens.
            try {
               view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String)arg)));
            } catch (ActivityNotFoundException ex) {
               // no app can open the link
            }

            return Unit.INSTANCE;
         }
      }

   public final int mode;

   public final ComposeView view;

   public ViewActionHandler(ComposeView view, int mode) {
      this.mode = mode;
      this.view = view;
   }
}
