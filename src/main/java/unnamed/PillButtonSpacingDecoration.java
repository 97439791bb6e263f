/*
 * RecyclerView decoration for pill buttons. The first item gets a left inset, every item gets a
 * right margin, and lists with more than one column add a bottom margin.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.reader0.docs.R;

public final class PillButtonSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int columnCount;
    public final float leftOffset;
    public final int verticalMargin;
    public final int horizontalMargin;

    public PillButtonSpacingDecoration(Context context, int columnCount, float leftOffset) {
        super();
        this.columnCount = columnCount;
        this.leftOffset = leftOffset;
        this.verticalMargin = context.getResources().getDimensionPixelSize(R.dimen.pill_button_margin_vertical);
        this.horizontalMargin = context.getResources().getDimensionPixelSize(R.dimen.pill_button_margin_horizontal);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only adapter position 0 gets the inset; other items leave outRect.left as it was passed
        // in.
        if (parent.getChildAdapterPosition(view) == 0) {
            // The float offset is truncated to whole pixels, so 12.7 becomes 12.
            outRect.left = (int) this.leftOffset;
        }
        outRect.right = this.horizontalMargin;
        // With one column no bottom spacing is set.
        if (this.columnCount > 1) {
            outRect.bottom = this.verticalMargin;
        }
    }
}
