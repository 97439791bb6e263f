/*
 * Keeps fourteen views of the module_library_following_list_item layout in final fields, each
 * found by id once in the constructor. They include text views, a follow icon, a button, overlays,
 * a divider, ConstraintLayout barriers and a guideline. All sit under a ConstraintLayout root that
 * getRoot returns already cast. inflate builds the tree and the binding together, while bind wraps
 * a root that already exists.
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
 * Binding over layout/module_library_following_list_item.xml: the views with an id, looked up once from the root.
 */
public class ModuleLibraryFollowingListItemBinding extends ViewDataBinding {
    /**
     * Fields typed as plain View are assigned without a cast, so their ids may sit on any view
     * class.
     */
    public final android.view.View cellDivider;
    public final component.TextView contentType;
    public final androidx.appcompat.widget.AppCompatButton ctaButton;
    public final component.TextView description;
    public final component.SolvirelImageView followIcon;
    public final android.view.View header;
    public final androidx.constraintlayout.widget.Guideline leftMarginGuideline;
    public final com.solvirel.app.ui.ListItemSelectionOverlay listItemSelectionOverlay;
    public final android.view.View publicationListItemOverlay;
    public final android.view.View thumbnail;
    /**
     * These two fields take camelCase names but are looked up by the snake_case ids
     * thumbnail_barrier_bottom and thumbnail_barrier_end.
     */
    public final androidx.constraintlayout.widget.Barrier thumbnailBarrierBottom;
    public final androidx.constraintlayout.widget.Barrier thumbnailBarrierEnd;
    public final component.TextView title;
    public final component.TextView updatedDate;

    public ModuleLibraryFollowingListItemBinding(DataBindingComponent bindingComponent, View root) {
        // Lookups follow super, which Java requires first. An id missing from this layout copy
        // leaves its field null, and a view of a type other than the cast makes construction
        // throw.
        super(bindingComponent, root);
        this.cellDivider = root.findViewById(R.id.cellDivider);
        this.contentType = (component.TextView) root.findViewById(R.id.contentType);
        this.ctaButton = (androidx.appcompat.widget.AppCompatButton) root.findViewById(R.id.ctaButton);
        this.description = (component.TextView) root.findViewById(R.id.description);
        this.followIcon = (component.SolvirelImageView) root.findViewById(R.id.followIcon);
        this.header = root.findViewById(R.id.header);
        this.leftMarginGuideline = (androidx.constraintlayout.widget.Guideline) root.findViewById(R.id.leftMarginGuideline);
        this.listItemSelectionOverlay = (com.solvirel.app.ui.ListItemSelectionOverlay) root.findViewById(R.id.listItemSelectionOverlay);
        this.publicationListItemOverlay = root.findViewById(R.id.publicationListItemOverlay);
        this.thumbnail = root.findViewById(R.id.thumbnail);
        this.thumbnailBarrierBottom = (androidx.constraintlayout.widget.Barrier) root.findViewById(R.id.thumbnail_barrier_bottom);
        this.thumbnailBarrierEnd = (androidx.constraintlayout.widget.Barrier) root.findViewById(R.id.thumbnail_barrier_end);
        this.title = (component.TextView) root.findViewById(R.id.title);
        this.updatedDate = (component.TextView) root.findViewById(R.id.updatedDate);
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        // ClassCastException results if the root of this layout is not a ConstraintLayout.
        return (androidx.constraintlayout.widget.ConstraintLayout) super.getRoot();
    }

    public static ModuleLibraryFollowingListItemBinding inflate(LayoutInflater inflater) {
        // No parent and no attach: the view is returned unattached for the caller to place.
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static ModuleLibraryFollowingListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes this layout id, and the returned binding is cast to this class.
        return DataBindingUtil.inflate(inflater, R.layout.module_library_following_list_item, parent, attachToParent);
    }

    public static ModuleLibraryFollowingListItemBinding bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
