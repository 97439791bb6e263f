/*
 * Tints the icons of an action-mode context bar once that bar has been laid out with children.
 * Registered as a global layout listener, it waits for a layout pass in which the bar has at least
 * one child. It then replaces the close button's image with a tinted drawable from
 * DrawableUtils.tint, and does the same for the images inside any action menu view. Finally it
 * unregisters itself.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ActionMenuView;
import android.widget.ImageView;

import androidx.appcompat.widget.ActionBarContextView;

import com.solvirel.app.reader0.docs.R;

import java.util.Iterator;

public final class ActionBarTintListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public final ActionBarContextView contextView;
   public final View rootView;
   /**
    * Color passed to DrawableUtils.tint for the close button and for each menu icon.
    */
   public final int tintColor;

   public ActionBarTintListener(ActionBarContextView contextView, View rootView, int tintColor) {
      this.contextView = contextView;
      this.rootView = rootView;
      this.tintColor = tintColor;
   }

   // Once the context bar has children, tints the close button and the menu icons, then stops listening
   @Override
   public final void onGlobalLayout() {
      ActionBarContextView contextView = this.contextView;
      // Layout passes that run before the bar has children are ignored and the listener stays
      // registered, so a later pass tries again.
      if(contextView.getChildCount() != 0) {
         // The close button is looked up through rootView rather than through the context view
         // being iterated.
         ImageView closeButton = (ImageView)this.rootView.findViewById(R.id.action_mode_close_button);
         Drawable drawable = closeButton.getDrawable();
         int color = this.tintColor;
         closeButton.setImageDrawable(DrawableUtils.tint(drawable, color));
         Iterator children = (new ChildViewIterable(contextView)).iterator();

         while(true) {
            Iterator childIterator = children;
            if(!childIterator.hasNext()) {
               break;
            }

            View child = (View)childIterator.next();
            // Only direct children that are ActionMenuView are searched, and only their direct
            // ImageView children are tinted; deeper views keep their drawables.
            if(child instanceof ActionMenuView) {
               ViewGroup menuView = (ViewGroup)child;
               Iterator menuChildren = (new ChildViewIterable(menuView)).iterator();

               while(true) {
                  Iterator menuIterator = menuChildren;
                  if(!menuIterator.hasNext()) {
                     break;
                  }

                  View menuChild = (View)menuIterator.next();
                  if(menuChild instanceof ImageView) {
                     ImageView icon = (ImageView)menuChild;
                     icon.setImageDrawable(DrawableUtils.tint(icon.getDrawable(), color));
                  }
               }
            }
         }

         // Unregistering here stops later layout passes from tinting the already tinted drawables
         // again.
         contextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
   }
}
