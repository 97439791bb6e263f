/*
 * Exposes the filters drawer's close button, reset text, options list and apply button through the
 * data-binding library. The constructor looks each id up once from the root and stores the result.
 * Nothing checks for null, so an absent id leaves its field null instead of failing. Instances
 * come from DataBindingUtil through inflate or bind.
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
 * Binding over layout/filters_drawer.xml: the views with an id, looked up once from the root.
 */
public class FiltersDrawerBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatImageButton closeButton;
    public final component.TextView resetText;
    public final android.view.View optionsList;
    public final androidx.appcompat.widget.AppCompatButton applyButton;

    public FiltersDrawerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Casting null yields null, so this line never throws for an absent id; only a view of
        // another type makes the cast fail.
        this.closeButton = (androidx.appcompat.widget.AppCompatImageButton) root.findViewById(R.id.closeButton);
        this.resetText = (component.TextView) root.findViewById(R.id.resetText);
        // No cast, because the field is a plain View and any view with this id fits.
        this.optionsList = root.findViewById(R.id.optionsList);
        this.applyButton = (androidx.appcompat.widget.AppCompatButton) root.findViewById(R.id.applyButton);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        // Fails with ClassCastException if the root is not a LinearLayout.
        return (android.widget.LinearLayout) super.getRoot();
    }

    public static FiltersDrawerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static FiltersDrawerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.filters_drawer, parent, attachToParent);
    }

    public static FiltersDrawerBinding bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
