/*
 * Caches four views of the module_interests_carousel_large layout, found by id once when the
 * binding is built: a title, a subtitle, a carousel and a ProgressBar. The root is a
 * ConstraintLayout, which getRoot returns already cast; instances come from inflate or bind.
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
 * Binding over layout/module_interests_carousel_large.xml: the views with an id, looked up once from the root.
 */
public class ModuleInterestsCarouselLargeBinding extends ViewDataBinding {
    /**
     * Kept as a plain View, so no cast runs and any view type with this id is accepted; callers
     * cast it themselves to use its specific methods.
     */
    public final android.view.View interestCarouselLargeCarousel;
    public final component.TextView interestCarouselLargeSubtitle;
    public final component.TextView interestCarouselLargeTitle;
    public final android.widget.ProgressBar progress;

    public ModuleInterestsCarouselLargeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Each findViewById searches below root and returns null if the id is absent, leaving that
        // field null.
        this.interestCarouselLargeCarousel = root.findViewById(R.id.interestCarouselLargeCarousel);
        this.interestCarouselLargeSubtitle = (component.TextView) root.findViewById(R.id.interestCarouselLargeSubtitle);
        this.interestCarouselLargeTitle = (component.TextView) root.findViewById(R.id.interestCarouselLargeTitle);
        this.progress = (android.widget.ProgressBar) root.findViewById(R.id.progress);
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        // Throws ClassCastException if this layout's root is not a ConstraintLayout.
        return (androidx.constraintlayout.widget.ConstraintLayout) super.getRoot();
    }

    public static ModuleInterestsCarouselLargeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static ModuleInterestsCarouselLargeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.module_interests_carousel_large, parent, attachToParent);
    }

    public static ModuleInterestsCarouselLargeBinding bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
