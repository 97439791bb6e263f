/*
 * Holds the six views of one document row, taken from its binding once at construction and kept in
 * public final fields for later binding code to fill.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;

import component.SolvirelImageView;
import component.TextView;

public final class DocumentRowViewHolder extends androidx.recyclerview.widget.o {
    public final SolvirelImageView coverImage;
    public final TextView countText;
    public final TextView dateText;
    public final ImageView badgeImage;
    public final TextView subtitleText;
    public final TextView titleText;

    public DocumentRowViewHolder(final DocumentRowBinding binding) {
        // The binding's root LinearLayout becomes the item view passed to the superclass.
        super((LinearLayout)binding.root);
        this.titleText = (TextView)binding.titleText;
        this.subtitleText = (TextView)binding.subtitleText;
        this.dateText = (TextView)binding.dateText;
        this.countText = (TextView)binding.countText;
        this.coverImage = (SolvirelImageView)binding.coverImage;
        this.badgeImage = (ImageView)binding.badgeImage;
    }
}
