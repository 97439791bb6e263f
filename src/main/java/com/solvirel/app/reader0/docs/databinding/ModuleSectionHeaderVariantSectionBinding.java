package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.solvirel.app.reader0.docs.R;

/**
 * Binding over layout/module_section_header_variant_section.xml: the views with an id, looked up once from the root.
 */
public class ModuleSectionHeaderVariantSectionBinding extends ViewDataBinding {
    public final component.TextView sectionHeaderTitle;

    public ModuleSectionHeaderVariantSectionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.sectionHeaderTitle = (component.TextView) root.findViewById(R.id.sectionHeaderTitle);
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return (android.widget.FrameLayout) super.getRoot();
    }

    public static ModuleSectionHeaderVariantSectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static ModuleSectionHeaderVariantSectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.module_section_header_variant_section, parent, attachToParent);
    }

    public static ModuleSectionHeaderVariantSectionBinding bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
