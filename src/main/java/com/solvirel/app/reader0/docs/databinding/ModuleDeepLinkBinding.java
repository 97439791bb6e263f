package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.solvirel.app.reader0.docs.R;

/**
 * Binding over layout/module_deep_link.xml: the views with an id, looked up once from the root.
 */
public class ModuleDeepLinkBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatButton buttonDeepLinkModuleCta;

    public ModuleDeepLinkBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.buttonDeepLinkModuleCta = (androidx.appcompat.widget.AppCompatButton) root.findViewById(R.id.buttonDeepLinkModuleCta);
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return (androidx.constraintlayout.widget.ConstraintLayout) super.getRoot();
    }

    public static ModuleDeepLinkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static ModuleDeepLinkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.module_deep_link, parent, attachToParent);
    }

    public static ModuleDeepLinkBinding bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
