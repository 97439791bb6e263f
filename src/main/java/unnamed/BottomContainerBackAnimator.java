/*
 * Shrinks a container toward its bottom edge as back progress grows, and animates it back
 * afterwards. updateScale squashes the view held by BackProgressAnimator by at most two fixed
 * dimension distances. createRestoreAnimator returns the view and the direct children of a
 * ViewGroup to scale 1.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

import com.solvirel.app.reader0.docs.R;

public final class BottomContainerBackAnimator extends BackProgressAnimator {
   /**
    * Pixel distances read from resources, not scale factors; updateScale divides them by the
    * view's current size.
    */
   public final float maxScaleXDistance;
   public final float maxScaleYDistance;

   public BottomContainerBackAnimator(View view) {
      super(view);
      Resources resources = view.getResources();
      this.maxScaleXDistance = resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_x_distance);
      this.maxScaleYDistance = resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_y_distance);
   }

   public final AnimatorSet createRestoreAnimator() {
      AnimatorSet animatorSet = new AnimatorSet();
      Property property = View.SCALE_X;
      float[] values = new float[]{1.0F};
      View view = this.view;
      animatorSet.playTogether(ObjectAnimator.ofFloat(view, property, values), ObjectAnimator.ofFloat(view, View.SCALE_Y, new float[]{1.0F}));
      if (view instanceof ViewGroup) {
         ViewGroup group = (ViewGroup)view;

         for(int i = 0; i < group.getChildCount(); ++i) {
            // Only children's scaleY is reset because updateScale changes only scaleY on children.
            animatorSet.playTogether(ObjectAnimator.ofFloat(group.getChildAt(i), View.SCALE_Y, new float[]{1.0F}));
         }
      }

      animatorSet.setInterpolator(new InterpolatorType(1));
      return animatorSet;
   }

   /**
    * Call once per progress update; the result depends on the view's width and height at the time
    * of the call.
    */
   public final void updateScale(float progress) {
      float interpolatedProgress = this.interpolator.getInterpolation(progress);
      View view = this.view;
      float width = (float)view.getWidth();
      float height = (float)view.getHeight();
      // A view that has not been laid out has zero size, and dividing by that size would give
      // infinite or NaN scales, so nothing is changed.
      if (width > 0.0F && height > 0.0F) {
         // Dividing by the size turns a fixed distance into a scale fraction: 16 px on a 400 px
         // wide view gives 0.04, so scaleX reaches 0.96 when lerp returns its end value.
         float maxScaleX = this.maxScaleXDistance / width;
         float maxScaleY = this.maxScaleYDistance / height;
         float scaleXDelta = AnimationUtils2.lerp(0.0F, maxScaleX, interpolatedProgress);
         float scaleYDelta = AnimationUtils2.lerp(0.0F, maxScaleY, interpolatedProgress);
         float scaleX = 1.0F - scaleXDelta;
         float scaleY = 1.0F - scaleYDelta;
         // A NaN from the interpolator or lerp would reach setScale, so that frame is dropped.
         if (!Float.isNaN(scaleX) && !Float.isNaN(scaleY)) {
            view.setScaleX(scaleX);
            // A pivot at the bottom edge keeps the container anchored at the bottom while it
            // shrinks upward.
            view.setPivotY(height);
            view.setScaleY(scaleY);
            if (view instanceof ViewGroup) {
               ViewGroup group = (ViewGroup)view;

               for(int i = 0; i < group.getChildCount(); ++i) {
                  View child = group.getChildAt(i);
                  // Minus the child's top is the container's top edge in the child's own
                  // coordinates.
                  child.setPivotY((float)(-child.getTop()));
                  // Counter the container's vertical squash so children keep their proportions.
                  child.setScaleY(scaleY != 0.0F ? scaleX / scaleY : 1.0F);
               }
            }

         }
      }
   }
}
