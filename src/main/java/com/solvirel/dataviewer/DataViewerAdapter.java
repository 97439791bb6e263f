package com.solvirel.dataviewer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.reader0.docs.R;

import java.util.ArrayList;

import unnamed.DataViewerItem;

/**
 * The data viewer's rows ({@link DataViewerItem}s in {@link #items}), each a line of text that runs
 * the item's tap and long-press actions. Rows are inflated through {@link #source}, the activity.
 */
public class DataViewerAdapter extends RecyclerView.Adapter<DataViewerAdapter.Holder> {

    public ArrayList items;
    public DataViewerActivity source;

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView textView;

        Holder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.dataViewerItemText);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(source.getLayoutInflater().inflate(R.layout.data_viewer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DataViewerItem item = (DataViewerItem) items.get(position);
        holder.textView.setText(item.label);
        holder.itemView.setOnClickListener(item.normalImpl == null ? null : v -> item.normalImpl.run());
        holder.itemView.setOnLongClickListener(item.longClickImpl == null ? null : v -> {
            item.longClickImpl.run();
            return true;
        });
    }
}
