package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.solvirel.app.reader0.docs.R;

/**
 * Binding over layout/include_rating_star_average.xml: the views with an id, looked up once from the root.
 */
public class IncludeRatingStarAverageBinding extends ViewDataBinding {
    public final android.widget.RatingBar ratingBar;
    public final component.TextView numRatings;

    public IncludeRatingStarAverageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.ratingBar = (android.widget.RatingBar) root.findViewById(R.id.ratingBar);
        this.numRatings = (component.TextView) root.findViewById(R.id.numRatings);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return (android.widget.LinearLayout) super.getRoot();
    }

    public static IncludeRatingStarAverageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static IncludeRatingStarAverageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.include_rating_star_average, parent, attachToParent);
    }

    public static IncludeRatingStarAverageBinding bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
