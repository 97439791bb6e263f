/*
 * Binds the modules_container_promo_drawer layout, keeping its close button, a content
 * ConstraintLayout and a RecyclerView in final fields found by id once. getRoot returns the
 * RelativeLayout root. Instances come from inflate, which builds the tree and the binding
 * together, or from bind over an existing root.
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
 * Binding over layout/modules_container_promo_drawer.xml: the views with an id, looked up once from the root.
 */
public class ModulesContainerPromoDrawerBinding extends ViewDataBinding {
    public final component.SolvirelImageView closeButton;
    public final androidx.constraintlayout.widget.ConstraintLayout contentState;
    /**
     * A RecyclerView shows nothing until an adapter and a layout manager are set, and this binding
     * does not set them.
     */
    public final androidx.recyclerview.widget.RecyclerView moduleList;

    public ModulesContainerPromoDrawerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // An id absent from the layout leaves its field null, and a view of a different class
        // makes the cast throw.
        this.closeButton = (component.SolvirelImageView) root.findViewById(R.id.closeButton);
        this.contentState = (androidx.constraintlayout.widget.ConstraintLayout) root.findViewById(R.id.contentState);
        this.moduleList = (androidx.recyclerview.widget.RecyclerView) root.findViewById(R.id.moduleList);
    }

    @Override
    public android.widget.RelativeLayout getRoot() {
        // Throws ClassCastException if the root is not a RelativeLayout.
        return (android.widget.RelativeLayout) super.getRoot();
    }

    public static ModulesContainerPromoDrawerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static ModulesContainerPromoDrawerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.modules_container_promo_drawer, parent, attachToParent);
    }

    public static ModulesContainerPromoDrawerBinding bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
