/*
 * Exposes the thumbs-up icon and the count text of the average-rating layout as typed fields. The
 * constructor finds both views once from the root, and each inflate or bind call goes through
 * DataBindingUtil to reach it. The short inflate overload produces a detached tree.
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
 * Binding over layout/include_rating_thumbs_up_average.xml: the views with an id, looked up once from the root.
 */
public class IncludeRatingThumbsUpAverageBinding extends ViewDataBinding {
    public final component.SolvirelImageView ratingAverageRateUp;
    public final component.TextView ratingGlobalUpAverageCount;

    /**
     * Each field is set once here and stays fixed; findViewById gives null for an id the layout
     * lacks, and no check follows, so a missing view only shows up when a field is used.
     */
    public IncludeRatingThumbsUpAverageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The casts throw ClassCastException if the view under that id is of another class in the
        // layout.
        this.ratingAverageRateUp = (component.SolvirelImageView) root.findViewById(R.id.ratingAverageRateUp);
        this.ratingGlobalUpAverageCount = (component.TextView) root.findViewById(R.id.ratingGlobalUpAverageCount);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        // The root must be a LinearLayout for this cast to succeed.
        return (android.widget.LinearLayout) super.getRoot();
    }

    public static IncludeRatingThumbsUpAverageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static IncludeRatingThumbsUpAverageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.include_rating_thumbs_up_average, parent, attachToParent);
    }

    public static IncludeRatingThumbsUpAverageBinding bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
