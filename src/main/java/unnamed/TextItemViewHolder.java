package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A list row that is a single TextView (list_item_text). */
public final class TextItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public TextItemViewHolder(View itemView) {
        super(itemView);
        this.textView = (TextView) itemView;
    }
}
