/*
 * Wraps the user profile search result layout in a data binding. The constructor looks up the
 * profile image, title and subtitle once from the root, and the static methods create instances
 * through DataBindingUtil.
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
 * Binding over layout/search_result_user_profile.xml: the views with an id, looked up once from the root.
 */
public class SearchResultUserProfileBinding extends ViewDataBinding {
    public final android.view.View profileImageView;
    public final component.TextView textSubtitle;
    public final component.TextView textTitle;

    public SearchResultUserProfileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Uses the same three ids as SearchResultAuthorProfileBinding, without moreInfoButton; a
        // missing id leaves its field null.
        this.profileImageView = root.findViewById(R.id.profileImageView);
        // The casts throw ClassCastException if these ids name views other than
        // component.TextView.
        this.textSubtitle = (component.TextView) root.findViewById(R.id.textSubtitle);
        this.textTitle = (component.TextView) root.findViewById(R.id.textTitle);
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        // Throws ClassCastException if the layout's root is not a ConstraintLayout.
        return (androidx.constraintlayout.widget.ConstraintLayout) super.getRoot();
    }

    public static SearchResultUserProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static SearchResultUserProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.search_result_user_profile, parent, attachToParent);
    }

    public static SearchResultUserProfileBinding bind(View root) {
        // Returns the binding already attached to root when there is one.
        return DataBindingUtil.bind(root);
    }
}
