/*
 * Deferred call on a DocumentState: invoke picks one of three static functions by kind and returns
 * its result. Kinds 0 and 1 use two document view functions, and any other kind uses the image
 * document view function.
 */
package unnamed;

import com.pspdfkit.jetpack.compose.interactors.DocumentState;
import com.pspdfkit.jetpack.compose.views.DocumentViewKt;
import com.pspdfkit.jetpack.compose.views.ImageDocumentViewKt;

import kotlin.jvm.functions.Function0;

public final class DocumentStateThunk implements Function0 {
   public final int kind;
   public final DocumentState state;

   public DocumentStateThunk(DocumentState state, int kind) {
      this.kind = kind;
      this.state = state;
   }

   public final Object invoke() {
      switch(this.kind) {
         case 0:
            return DocumentViewKt.b(this.state);
         case 1:
            return DocumentViewKt.j(this.state);
         default:
            return ImageDocumentViewKt.a(this.state);
      }
   }
}
