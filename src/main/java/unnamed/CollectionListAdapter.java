/*
 * RecyclerView adapter that shows each existing collection as a row, followed by one extra row for
 * creating a list. Each row gets its text, a tinted left icon and a click listener that is handed
 * this adapter. The collections list decides both the row count and which branch a position takes.
 * The fragment and the items list are kept as fields, but none of these methods reads them.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import androidx.core.content.ContextCompat;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.api.models.legacy.CollectionLegacy;
import com.solvirel.app.library.AddToCollectionDialogFragment;
import com.solvirel.app.reader0.docs.R;

import java.util.ArrayList;
import java.util.List;

public final class CollectionListAdapter extends RecyclerView.Adapter {

    public final List collections;

    public final AddToCollectionDialogFragment fragment;

    public final List items;

    /**
     * The caller's lists are stored by reference, not copied. Later changes to them show up on the
     * next bind.
     */
    public CollectionListAdapter(AddToCollectionDialogFragment fragment, ArrayList collections, ArrayList items) {
        this.fragment = fragment;
        this.collections = collections;
        this.items = items;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // One more than the collection count, for the trailing create row. An empty collections
        // list still gives one row (count 1).
        return this.collections.size() + 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // onCreateViewHolder ignores viewType and always builds this holder type, so the cast
        // matches every holder made here.
        TextItemViewHolder holder = (TextItemViewHolder) viewHolder;
        Context context = viewHolder.itemView.getContext();
        // Positions 0 to size-1 map to collections. For example, with 3 collections, positions 0
        // to 2 are collection rows and position 3 falls through to the create row.
        if (position < this.collections.size()) {
            holder.textView.setText(((CollectionLegacy) this.collections.get(position)).getTitle());
            Drawable icon = ContextCompat.getDrawable(context, R.drawable.add_to_list_24);
            // Both row kinds size their icon from the same list-button dimension, so the icons
            // line up.
            int iconSize = context.getResources().getDimensionPixelSize(R.dimen.list_item_button_icon_size);
            icon.setBounds(0, 0, iconSize, iconSize);
            // setCompoundDrawables keeps the bounds set just above, as the create row
            // does.
            holder.textView.setCompoundDrawables(DrawableTint.tint(icon, ContextCompat.getColor(context, R.color.spl_color_mobile_icon_active)), null, null, null);
            // Returning here keeps the create-row setup below from overwriting this collection
            // row.
            viewHolder.itemView.setOnClickListener(new AddToCollectionClickListener(this, viewHolder, context, 1));
            return;
        }
        // The row after the last collection creates a new list.
        holder.textView.setText(R.string.create_list);
        Drawable icon = ContextCompat.getDrawable(context, R.drawable.plus_circle_24);
        int iconSize = context.getResources().getDimensionPixelSize(R.dimen.list_item_button_icon_size);
        icon.setBounds(0, 0, iconSize, iconSize);
        holder.textView.setCompoundDrawables(DrawableTint.tint(icon, ContextCompat.getColor(context, R.color.spl_color_mobile_icon_active)), null, null, null);
        // The create row gets a different listener from the collection rows. Both kinds of
        // listener receive this adapter and the view's context.
        viewHolder.itemView.setOnClickListener(new CreateCollectionClickListener(0, this, context));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the item view itself.
        return new TextItemViewHolder(android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_text, parent, false));
    }
}
