/*
 * Holds the document count text, the throttled tap target view and the throttled group for one
 * list row. Each view is looked up by id once, when the holder is built.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.Group;

import com.solvirel.app.reader0.docs.R;

import component.TextView;

public final class DocCountViewHolder extends BaseViewHolder {

    public final TextView docCount;
    public final View throttledTapTarget;
    public final Group throttledGroup;

    public DocCountViewHolder(View view) {
        super(view);
        // The casts fail with ClassCastException if the layout uses other view types for these
        // ids.
        View child = view.findViewById(R.id.docCount);
        this.docCount = (TextView)child;
        child = view.findViewById(R.id.throttledTapTarget);
        this.throttledTapTarget = child;
        child = view.findViewById(R.id.throttledGroup);
        this.throttledGroup = (Group)child;
    }
}
