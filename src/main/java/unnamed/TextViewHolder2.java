package unnamed;

import android.widget.TextView;

/**
 * View holder whose item view is the TextView itself.
 */
public final class TextViewHolder2 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TextView textView;

    public TextViewHolder2(TextView textView) {
        super(textView);
        this.textView = textView;
    }
}
