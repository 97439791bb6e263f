package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import component.Button;

/**
 * Holds the views of one item layout.
 */
public final class ItemViewBinding implements Uploadable {
    public final int tabId;
    public final ConstraintLayout rootLayout;
    public final ImageView thumbnailView;
    public final ImageView badgeView;
    public final Button actionButton;
    public final TextView titleView;
    public final TextView subtitleView;

    public ItemViewBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, Button button, TextView textView, TextView textView2, int tabId) {
        this.tabId = tabId;
        this.rootLayout = constraintLayout;
        this.thumbnailView = imageView;
        this.badgeView = imageView2;
        this.actionButton = button;
        this.titleView = textView2;
        this.subtitleView = textView;
    }

    @Override
    public final View getRoot() {
        // tabId is read but has no effect. getRoot always returns rootLayout.
        int i2 = this.tabId;
        return this.rootLayout;
    }
}
