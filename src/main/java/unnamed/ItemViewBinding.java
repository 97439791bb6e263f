/*
 * View binding for one item row. It keeps the root ConstraintLayout, two images, an action button,
 * two text views and a tab id, and it exposes the root layout through getRoot.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import component.Button;

public final class ItemViewBinding implements Uploadable {
    public final int tabId;
    public final ConstraintLayout rootLayout;
    public final ImageView thumbnailView;
    public final ImageView badgeView;
    public final Button actionButton;
    public final TextView titleView;
    public final TextView subtitleView;

    /**
     * subtitleView is passed before titleView, the reverse of the field order, so callers must
     * supply them in that sequence.
     */
    public ItemViewBinding(ConstraintLayout rootLayout, ImageView thumbnailView, ImageView badgeView, Button actionButton, TextView subtitleView, TextView titleView, int tabId) {
        this.tabId = tabId;
        this.rootLayout = rootLayout;
        this.thumbnailView = thumbnailView;
        this.badgeView = badgeView;
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
