/*
 * Wraps the author profile search result layout in a data binding. The constructor looks up the
 * more-info button, profile image, title and subtitle once from the root, and the static methods
 * create instances through DataBindingUtil.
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
 * Binding over layout/search_result_author_profile.xml: the views with an id, looked up once from the root.
 */
public class SearchResultAuthorProfileBinding extends ViewDataBinding {
    /**
     * profileImageView, textTitle and textSubtitle use the same ids as in
     * SearchResultUserProfileBinding; moreInfoButton exists only here.
     */
    public final component.SolvirelImageView moreInfoButton;
    public final android.view.View profileImageView;
    public final component.TextView textSubtitle;
    public final component.TextView textTitle;

    public SearchResultAuthorProfileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The cast throws ClassCastException for a view of another type than the declared image
        // view class, while a missing id just leaves the field null.
        this.moreInfoButton = (component.SolvirelImageView) root.findViewById(R.id.moreInfoButton);
        this.profileImageView = root.findViewById(R.id.profileImageView);
        this.textSubtitle = (component.TextView) root.findViewById(R.id.textSubtitle);
        this.textTitle = (component.TextView) root.findViewById(R.id.textTitle);
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return (androidx.constraintlayout.widget.ConstraintLayout) super.getRoot();
    }

    public static SearchResultAuthorProfileBinding inflate(LayoutInflater inflater) {
        // Passing a null parent and false means the root gets no parent layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static SearchResultAuthorProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.search_result_author_profile, parent, attachToParent);
    }

    public static SearchResultAuthorProfileBinding bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
