package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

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

    public CollectionListAdapter(AddToCollectionDialogFragment addToCollectionDialogFragment, ArrayList arrayList, ArrayList arrayList2) {
        this.fragment = addToCollectionDialogFragment;
        this.collections = arrayList;
        this.items = arrayList2;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // One extra row follows the collections for creating a new list, so even an empty list
        // shows a single row.
        return this.collections.size() + 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        TextItemViewHolder holder = (TextItemViewHolder) viewHolder;
        Context context = viewHolder.itemView.getContext();
        // Positions below the collection count are collections; the one position past them is the
        // create row.
        if (position < this.collections.size()) {
            holder.textView.setText(((CollectionLegacy) this.collections.get(position)).getTitle());
            Drawable resourceDrawable = ContextCompat.getDrawable(context, R.drawable.add_to_list_24);
            int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.list_item_button_icon_size);
            resourceDrawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            // setCompoundDrawables keeps the bounds set just above, as the create row
            // does.
            holder.textView.setCompoundDrawables(DrawableTint.tint(resourceDrawable, ContextCompat.getColor(context, R.color.spl_color_mobile_icon_active)), null, null, null);
            viewHolder.itemView.setOnClickListener(new AddToCollectionClickListener(this, viewHolder, context, 1));
            return;
        }
        // The row after the last collection creates a new list.
        holder.textView.setText(R.string.create_list);
        Drawable resourceDrawable2 = ContextCompat.getDrawable(context, R.drawable.plus_circle_24);
        int dimensionPixelSize2 = context.getResources().getDimensionPixelSize(R.dimen.list_item_button_icon_size);
        resourceDrawable2.setBounds(0, 0, dimensionPixelSize2, dimensionPixelSize2);
        holder.textView.setCompoundDrawables(DrawableTint.tint(resourceDrawable2, ContextCompat.getColor(context, R.color.spl_color_mobile_icon_active)), null, null, null);
        viewHolder.itemView.setOnClickListener(new CreateCollectionClickListener(0, this, context));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both row kinds share one layout and view type.
        return new TextItemViewHolder(android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_text, parent, false));
    }
}
