/*
 * Overlay for list items that inflates its own layout and shows two separate states: selection,
 * drawn as an overlay plus a selected icon with matching accessibility text, and an offline cover.
 * Callers drive both through setSelection and setOfflineState, and no state is kept apart from the
 * views' own visibility.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solvirel.app.SolvirelApp;
import com.solvirel.app.reader0.docs.R;

public class ListItemSelectionOverlay extends RelativeLayout {
    public View selectionOverlayLayout;
    public View selectionOverlay;
    public ImageView selectionIcon;
    public View offlineOverlay;

    public ListItemSelectionOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateViews();
    }

    public ListItemSelectionOverlay(Context context) {
        super(context);
        inflateViews();
    }

    public ListItemSelectionOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateViews();
    }

    public final void inflateViews() {
        final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // With attachToRoot true the inflated views become children of this layout, which lets the
        // findViewById calls below find them.
        layoutInflater.inflate(R.layout.list_item_overlay, this, true);

        selectionOverlayLayout = findViewById(R.id.selectionOverlayLayout);
        selectionOverlay = findViewById(R.id.selectionOverlay);
        selectionIcon = (ImageView) findViewById(R.id.selectionIcon);
        offlineOverlay = findViewById(R.id.offlineOverlay);
    }

    public void setOfflineState(boolean available, boolean embed) {
        // The offline cover shows only when the item is neither available nor embedded.
        offlineOverlay.setVisibility(available || embed ? GONE : VISIBLE);
    }

    public void setSelection(boolean selected) {
        // The overlay layout becomes visible on either branch and is never hidden here, so any
        // call to setSelection puts the item into selection display.
        selectionOverlayLayout.setVisibility(VISIBLE);
        if (selected) {
            selectionIcon.setSelected(true);
            selectionIcon.setContentDescription(SolvirelApp.instance.getString(R.string.item_selected));
            selectionOverlay.setVisibility(VISIBLE);
        } else {
            selectionIcon.setSelected(false);
            selectionIcon.setContentDescription(SolvirelApp.instance.getString(R.string.item_not_selected));
            selectionOverlay.setVisibility(GONE);
        }
    }
}
