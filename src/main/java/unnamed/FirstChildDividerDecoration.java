/*
 * Draws the theme's list divider as a vertical strip at the right edge of a RecyclerView's first
 * child. The constructor loads the drawable once; onDraw measures the first child's decorated
 * bounds into a reused Rect on each frame and places the drawable from them.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.fullstory.FS;

public final class FirstChildDividerDecoration extends DividerItemDecoration {
        public final Rect dividerBounds = new Rect();
        public final Drawable divider;

        public FirstChildDividerDecoration(final Context context) {
            super(context, 0);

            TypedArray typedArray = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            Drawable drawable = getDrawableTracked(typedArray, 0);
            // The TypedArray is recycled right after the drawable is read, so it must not be used
            // past this line.
            typedArray.recycle();
            this.divider = drawable;
        }

        // Routes the lookup through FullStory when the source is a Context or Resources
        public static Drawable getDrawableTracked(TypedArray array, int index) {
            if((Object) array instanceof Context) {
                return FS.Resources_getDrawable((Context) (Object) array, index);
            }
            if((Object) array instanceof Resources) {
                return FS.Resources_getDrawable((Resources) (Object) array, index);
            }
            return array.getDrawable(index);
        }

        // Draws the divider along the right edge of the first child
        @Override
        public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            // save and the closing restore keep the padding clip from affecting later drawing on
            // this canvas.
            canvas.save();
            int childCount = parent.getChildCount();
            int top;
            int bottom;
            // With clipToPadding the divider runs between the top and bottom padding; otherwise it
            // starts at 0 and uses the full height.
            if(parent.getClipToPadding()) {
                top = parent.getPaddingTop();
                bottom = parent.getHeight() - parent.getPaddingBottom();
                canvas.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
            }
            else {
                bottom = parent.getHeight();
                top = 0;
            }
            // Nothing is drawn with zero or one child.
            if(childCount > 1) {
                // The strip stops the last child's height short of the bottom: e.g. bottom 1000
                // and a last child 200 tall end it at 800.
                int dividerBottom = bottom - parent.getChildAt(childCount - 1).getHeight();
                View firstChild = parent.getChildAt(0);
                parent.getLayoutManager().getDecoratedBoundsWithMargins(firstChild, this.dividerBounds);
                // Adding the rounded translationX keeps the strip on the child while the child is
                // shifted sideways.
                int right = this.dividerBounds.right + Math.round(firstChild.getTranslationX());
                this.divider.setBounds(right - this.divider.getIntrinsicWidth(), top, right, dividerBottom);
                this.divider.draw(canvas);
            }
            canvas.restore();
        }
    }
