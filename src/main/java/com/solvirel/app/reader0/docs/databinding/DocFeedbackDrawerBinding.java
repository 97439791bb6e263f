package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.solvirel.app.reader0.docs.R;

/**
 * Binding over layout/doc_feedback_drawer.xml: the views with an id, looked up once from the root.
 */
public class DocFeedbackDrawerBinding extends ViewDataBinding {
    public final component.RoundedFrameLayout frameLayout;
    public final component.SolvirelImageView closeButton;

    public DocFeedbackDrawerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.frameLayout = (component.RoundedFrameLayout) root.findViewById(R.id.frameLayout);
        this.closeButton = (component.SolvirelImageView) root.findViewById(R.id.closeButton);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return (android.widget.LinearLayout) super.getRoot();
    }

    public static DocFeedbackDrawerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static DocFeedbackDrawerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.doc_feedback_drawer, parent, attachToParent);
    }

    public static DocFeedbackDrawerBinding bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
