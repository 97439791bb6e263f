/*
 * Sets per-item offsets in a horizontal carousel, choosing insets by view type and adapter
 * position. Four pixel dimensions are read once in the constructor. View types 1, 4, 5 and 6 get
 * vertical spacing on both sides plus horizontal gaps. Other types only get padding on the left of
 * the first item and the right of the last.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.reader0.docs.R;

public final class CarouselItemDecoration
extends RecyclerView.ItemDecoration {
    public final int horizontalPadding;
    public final int itemSpacingHorizontal;
    public final int itemSpacingVertical;
    public final int metadataHorizontalPadding;

    public CarouselItemDecoration(Context context) {
        super();
        this.horizontalPadding = context.getResources().getDimensionPixelOffset(R.dimen.carousel_horizontal_padding);
        this.metadataHorizontalPadding = context.getResources().getDimensionPixelOffset(R.dimen.carousel_portrait_metadata_horizontal_padding);
        this.itemSpacingVertical = context.getResources().getDimensionPixelOffset(R.dimen.carousel_item_portrait_metadata_spacing_vertical);
        this.itemSpacingHorizontal = context.getResources().getDimensionPixelOffset(R.dimen.carousel_item_portrait_metadata_spacing_horizontal);
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int position = recyclerView.getChildAdapterPosition(view);
        // A position of -1 (RecyclerView.NO_POSITION, for example a view being removed) leaves the
        // rect unchanged.
        if (position == -1) return;
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        int lastPosition = adapter.getItemCount() - 1;
        int viewType = adapter.getItemViewType(position);
        int horizontalPadding = this.horizontalPadding;
        // Other types: the first item gets left padding, the last gets right padding and middle
        // items get nothing. With a single item, position 0 is also the last, but the early return
        // sets only the left side.
        if (viewType != 5 && viewType != 4 && viewType != 6 && viewType != 1) {
            if (position == 0) {
                rect.left = horizontalPadding;
                return;
            }
            if (position != lastPosition) return;
            rect.right = horizontalPadding;
            return;
        }
        int spacingHorizontal = this.itemSpacingHorizontal;
        int metadataPadding = this.metadataHorizontalPadding;
        int spacingVertical = this.itemSpacingVertical;
        // Example with horizontal padding 16, metadata padding 8, horizontal spacing 4 and
        // vertical spacing 6. The first item gets left 12, top 6, right 4 and bottom 6. A middle
        // item gets left 16 and right 4. The last item gets left 16 and right 8.
        if (position == 0) {
            rect.set(metadataPadding + spacingHorizontal, spacingVertical, spacingHorizontal, spacingVertical);
            return;
        }
        if (position == lastPosition) {
            rect.set(horizontalPadding, spacingVertical, metadataPadding, spacingVertical);
            return;
        }
        rect.set(horizontalPadding, spacingVertical, spacingHorizontal, spacingVertical);
    }
}
