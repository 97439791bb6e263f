/*
 * Gives typed access to the star, texts and thumbnail of a magazine row, each found once by id
 * when the binding is built. Creation goes through DataBindingUtil from inflate or bind and ends
 * in this constructor, after which the fields stay fixed.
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
 * Binding over layout/module_follow_magazine_item.xml: the views with an id, looked up once from the root.
 */
public class ModuleFollowMagazineItemBinding extends ViewDataBinding {
    public final component.SolvirelImageView magazineFollowStar;
    public final component.TextView magazineSubtitleText;
    public final android.view.View magazineThumbnailView;
    public final component.TextView magazineTitleText;

    /**
     * Unchecked lookups: an absent id leaves its field null, and a view of the wrong class throws
     * a ClassCastException at its cast.
     */
    public ModuleFollowMagazineItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.magazineFollowStar = (component.SolvirelImageView) root.findViewById(R.id.magazineFollowStar);
        this.magazineSubtitleText = (component.TextView) root.findViewById(R.id.magazineSubtitleText);
        // No cast here, so any view class under this id is stored as a plain View.
        this.magazineThumbnailView = root.findViewById(R.id.magazineThumbnailView);
        this.magazineTitleText = (component.TextView) root.findViewById(R.id.magazineTitleText);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        // Casts on each call; a root that is not a LinearLayout throws a ClassCastException here.
        return (android.widget.LinearLayout) super.getRoot();
    }

    public static ModuleFollowMagazineItemBinding inflate(LayoutInflater inflater) {
        // Delegates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static ModuleFollowMagazineItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.module_follow_magazine_item, parent, attachToParent);
    }

    public static ModuleFollowMagazineItemBinding bind(View root) {
        // The result is inferred as this class, so a tree bound to another binding class fails at
        // this return.
        return DataBindingUtil.bind(root);
    }
}
