/*
 * A single Job type that runs one of 27 actions, chosen by kind, on target, and casts target to
 * the type that action needs. Cases 0, 1, 6 and 15 call public methods directly: they shut down an
 * executor at once, generate an annotation's appearance stream, cancel a CancellationSignal and
 * remove a signature from a form field. The other cases pass target to a static method of the
 * matching class. kind and target are fixed at construction, so an instance performs the same
 * action every time it runs.
 */
package unnamed;

import android.content.Context;
import android.os.CancellationSignal;
import android.webkit.WebView;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.checkpoint.PdfDocumentCheckpointer;
import com.pspdfkit.document.html.HtmlToPdfConverter;
import com.pspdfkit.document.providers.UrlDataProvider;
import com.pspdfkit.document.search.TextSearch;
import com.pspdfkit.forms.SignatureFormField;
import com.pspdfkit.instant.ui.InstantPdfFragment;
import com.pspdfkit.internal.Db;
import com.pspdfkit.internal.Gd;
import com.pspdfkit.internal.Ib;
import com.pspdfkit.internal.J0;
import com.pspdfkit.internal.K4;
import com.pspdfkit.internal.L1;
import com.pspdfkit.internal.Tf;
import com.pspdfkit.ui.PdfReaderView;
import com.pspdfkit.ui.scrollbar.VerticalScrollBar;
import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController;
import com.pspdfkit.ui.toolbar.AnnotationEditingToolbar;
import com.pspdfkit.ui.toolbar.ContextualToolbar;
import com.pspdfkit.ui.toolbar.ContextualToolbarSubMenu;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public final class CleanupRunnable implements Job {
   /**
    * Values 0 to 25 select a case; any other value, including a negative one, falls to the default
    * branch.
    */
   public final int kind;
   /**
    * Its runtime type must match the cast used for kind, or run throws ClassCastException.
    */
   public final Object target;

   public CleanupRunnable(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         ((ExecutorService)this.target).shutdownNow();
         break;
      case 1:
         ((Annotation)this.target).generateAppearanceStream();
         break;
      case 2:
         AnnotationEditingToolbar.e((AnnotationEditingController)this.target);
         break;
      case 3:
         ContextualToolbar.d((ContextualToolbarSubMenu)this.target);
         break;
      case 4:
         Db.c((Db)this.target);
         break;
      case 5:
         Gd.j((Context)this.target);
         break;
      case 6:
         ((CancellationSignal)this.target).cancel();
         break;
      case 7:
         // In this case target is an array of WebView, not a single view.
         HtmlToPdfConverter.f((WebView[])this.target);
         break;
      case 8:
         Ib.r((Ib)this.target);
         break;
      case 9:
         InstantPdfFragment.u1((InstantPdfFragment)this.target);
         break;
      case 10:
         J0.e((J0)this.target);
         break;
      case 11:
         K4.e((K4)this.target);
         break;
      case 12:
         L1.d((L1)this.target);
         break;
      case 13:
         PdfDocumentCheckpointer.d((PdfDocumentCheckpointer)this.target);
         break;
      case 14:
         PdfReaderView.b((PdfReaderView)this.target);
         break;
      case 15:
         ((SignatureFormField)this.target).removeSignature();
         break;
      case 16:
         TextSearch.c((TextSearch)this.target);
         break;
      case 17:
         Tf.i((Tf)this.target);
         break;
      case 18:
         UrlDataProvider.a((UrlDataProvider)this.target);
         break;
      case 19:
         VerticalScrollBar.b((VerticalScrollBar)this.target);
         break;
      case 20:
         com.pspdfkit.internal.a8.f((com.pspdfkit.internal.a8)this.target);
         break;
      case 21:
         // In this case target is a raw ArrayList.
         com.pspdfkit.internal.he.a((ArrayList)this.target);
         break;
      case 22:
         com.pspdfkit.internal.i6.f((com.pspdfkit.internal.i6)this.target);
         break;
      case 23:
         com.pspdfkit.internal.lb.C((com.pspdfkit.internal.lb)this.target);
         break;
      case 24:
         com.pspdfkit.internal.m8.b((com.pspdfkit.internal.m8)this.target);
         break;
      case 25:
         com.pspdfkit.internal.q0.e((com.pspdfkit.internal.q0)this.target);
         break;
      default:
         // Reached for every kind outside 0 to 25.
         com.pspdfkit.internal.y8.c((com.pspdfkit.internal.y8)this.target);
      }

   }
}
