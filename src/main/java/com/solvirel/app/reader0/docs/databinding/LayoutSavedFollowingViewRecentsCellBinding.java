/*
 * Exposes the views of a recents cell as typed fields, found once from the root in the
 * constructor. The cell holds four thumbnail slots, two placeholder views, title and date text, an
 * arrow icon and a selection overlay. inflate and bind both reach the constructor through
 * DataBindingUtil.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.solvirel.app.reader0.docs.R;

/**
 * Binding over layout/layout_saved_following_view_recents_cell.xml: the views with an id, looked up once from the root.
 */
public class LayoutSavedFollowingViewRecentsCellBinding extends ViewDataBinding {
    /**
     * Placeholders and thumbnails are kept as plain View, so their lookups are never cast and
     * accept any view class.
     */
    public final android.view.View bottomLeftPlaceholder;
    public final android.view.View bottomLeftThumbnail;
    public final android.view.View bottomRightPlaceholder;
    public final android.view.View bottomRightThumbnail;
    public final component.TextView lastUpdatedDate;
    public final component.TextView latestTitle;
    /**
     * Typed as the app's ListItemSelectionOverlay, so the view under this id must be that class or
     * a subclass.
     */
    public final com.solvirel.app.ui.ListItemSelectionOverlay listItemSelectionOverlay;
    public final component.SolvirelImageView rightArrow;
    public final android.view.View topLeftThumbnail;
    public final android.view.View topRightThumbnail;

    /**
     * Fields are assigned once and never rebound; an id missing from the layout yields a null
     * field with no error here, while a class mismatch throws ClassCastException on the cast.
     */
    public LayoutSavedFollowingViewRecentsCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.bottomLeftPlaceholder = root.findViewById(R.id.bottomLeftPlaceholder);
        this.bottomLeftThumbnail = root.findViewById(R.id.bottomLeftThumbnail);
        this.bottomRightPlaceholder = root.findViewById(R.id.bottomRightPlaceholder);
        this.bottomRightThumbnail = root.findViewById(R.id.bottomRightThumbnail);
        this.lastUpdatedDate = (component.TextView) root.findViewById(R.id.lastUpdatedDate);
        this.latestTitle = (component.TextView) root.findViewById(R.id.latestTitle);
        this.listItemSelectionOverlay = (com.solvirel.app.ui.ListItemSelectionOverlay) root.findViewById(R.id.listItemSelectionOverlay);
        this.rightArrow = (component.SolvirelImageView) root.findViewById(R.id.rightArrow);
        this.topLeftThumbnail = root.findViewById(R.id.topLeftThumbnail);
        this.topRightThumbnail = root.findViewById(R.id.topRightThumbnail);
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        // Requires a ConstraintLayout root; any other root type fails this cast.
        return (androidx.constraintlayout.widget.ConstraintLayout) super.getRoot();
    }

    public static LayoutSavedFollowingViewRecentsCellBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static LayoutSavedFollowingViewRecentsCellBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_saved_following_view_recents_cell, parent, attachToParent);
    }

    public static LayoutSavedFollowingViewRecentsCellBinding bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
