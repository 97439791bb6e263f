/*
 * Holds five views of the module_interest_section_header_variant_subsection layout, each looked up
 * by id once in the constructor and kept in a final field for direct access. Instances come from
 * inflate, which builds the view tree and the binding together, or from bind over an existing
 * root. getRoot returns that root as a LinearLayout.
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
 * Binding over layout/module_interest_section_header_variant_subsection.xml: the views with an id, looked up once from the root.
 */
public class ModuleInterestSectionHeaderVariantSubsectionBinding extends ViewDataBinding {
    public final android.widget.LinearLayout moduleSubtitleContainer;
    public final android.widget.ImageView solvirelLogoImage;
    public final component.TextView subsectionHeaderSubtitle;
    public final component.TextView subsectionHeaderTitle;
    public final com.solvirel.app.ui.MoreButton viewAllButton;

    public ModuleInterestSectionHeaderVariantSubsectionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // These lookups run after super, which Java requires first. findViewById returns null when
        // the layout copy has no such id, and the final field then stays null.
        this.moduleSubtitleContainer = (android.widget.LinearLayout) root.findViewById(R.id.moduleSubtitleContainer);
        this.solvirelLogoImage = (android.widget.ImageView) root.findViewById(R.id.solvirelLogoImage);
        this.subsectionHeaderSubtitle = (component.TextView) root.findViewById(R.id.subsectionHeaderSubtitle);
        this.subsectionHeaderTitle = (component.TextView) root.findViewById(R.id.subsectionHeaderTitle);
        // A view with this id that is not a MoreButton makes the cast, and so the constructor,
        // throw ClassCastException.
        this.viewAllButton = (com.solvirel.app.ui.MoreButton) root.findViewById(R.id.viewAllButton);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return (android.widget.LinearLayout) super.getRoot();
    }

    public static ModuleInterestSectionHeaderVariantSubsectionBinding inflate(LayoutInflater inflater) {
        // Forwards with no parent and false, so the new view is not attached anywhere.
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static ModuleInterestSectionHeaderVariantSubsectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.module_interest_section_header_variant_subsection, parent, attachToParent);
    }

    public static ModuleInterestSectionHeaderVariantSubsectionBinding bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
