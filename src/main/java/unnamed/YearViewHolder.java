/*
 * RecyclerView holder whose whole item view is one TextView, kept for binding.
 */
package unnamed;

import android.widget.TextView;

public final class YearViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TextView textView;

    public YearViewHolder(TextView textView) {
        super(textView);
        this.textView = textView;
    }
}
