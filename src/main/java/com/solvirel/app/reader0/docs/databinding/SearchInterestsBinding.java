/*
 * Wraps the interests layout in a data binding. The constructor looks up the carousel and its
 * title once from the root, and the static methods inflate or bind through DataBindingUtil, which
 * builds the instance.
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
 * Binding over layout/search_interests.xml: the views with an id, looked up once from the root.
 */
public class SearchInterestsBinding extends ViewDataBinding {
    public final android.view.View searchInterestCarousel;
    public final component.TextView searchInterestCarouselTitle;

    public SearchInterestsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // findViewById returns null when the id is absent, and nothing here checks, so these
        // fields can be null.
        this.searchInterestCarousel = root.findViewById(R.id.searchInterestCarousel);
        // The cast throws ClassCastException if the view with this id is not a component.TextView.
        this.searchInterestCarouselTitle = (component.TextView) root.findViewById(R.id.searchInterestCarouselTitle);
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return (androidx.constraintlayout.widget.ConstraintLayout) super.getRoot();
    }

    public static SearchInterestsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static SearchInterestsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.search_interests, parent, attachToParent);
    }

    public static SearchInterestsBinding bind(View root) {
        // DataBindingUtil.bind returns the binding already attached to root if there is one;
        // otherwise it creates one.
        return DataBindingUtil.bind(root);
    }
}
