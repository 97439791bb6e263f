/*
 * Binds the wide copy of the recommendation item as a subclass, so code typed to the base binding
 * takes it unchanged.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding over layout-w720dp/module_conversational_recommendation_item.xml: the root view.
 */
public class ModuleConversationalRecommendationItemWideBinding extends ModuleConversationalRecommendationItemBinding {
    /**
     * Passes through to a base constructor that looks up nothing.
     */
    public ModuleConversationalRecommendationItemWideBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
