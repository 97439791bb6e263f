/*
 * Gives typed access to the option-picking views of one layout under a FrameLayout root: three
 * component list views, each with its own ScrollView, plus a RecyclerView. inflate builds the
 * tree, optionally adds it to parent, and passes the root to bind. bind resolves seven ids in
 * order and then casts the root to FrameLayout. The binding holds every list at once and sets no
 * visibility itself.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/options_list.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class OptionsListBinding {
    /**
     * Typed as FrameLayout because bind casts the root to that class; a layout whose root is
     * another class fails that cast.
     */
    private final android.widget.FrameLayout rootView;
    public final component.CheckBoxList checkBoxList;
    public final android.widget.ScrollView checkBoxListScroll;
    public final component.PillScrollView pillScrollView;
    public final android.widget.ScrollView pillScrollViewScroll;
    public final component.RadioButtonList radioButtonList;
    public final android.widget.ScrollView radioButtonListScroll;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public OptionsListBinding(android.widget.FrameLayout rootView, component.CheckBoxList checkBoxList, android.widget.ScrollView checkBoxListScroll, component.PillScrollView pillScrollView, android.widget.ScrollView pillScrollViewScroll, component.RadioButtonList radioButtonList, android.widget.ScrollView radioButtonListScroll, androidx.recyclerview.widget.RecyclerView recyclerView) {
        this.rootView = rootView;
        this.checkBoxList = checkBoxList;
        this.checkBoxListScroll = checkBoxListScroll;
        this.pillScrollView = pillScrollView;
        this.pillScrollViewScroll = pillScrollViewScroll;
        this.radioButtonList = radioButtonList;
        this.radioButtonListScroll = radioButtonListScroll;
        this.recyclerView = recyclerView;
    }

    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for a detached tree: with no parent, no container-derived layout params are built
     * and nothing is added.
     */
    public static OptionsListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OptionsListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as the inflated root. With true, the inflater would
        // return parent, and bind would then search and cast parent instead.
        View root = inflater.inflate(R.layout.options_list, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OptionsListBinding bind(View rootView) {
        int id;
        // Lookups run checkBoxList, its scroll, pill, pill scroll, radio, radio scroll, then
        // recycler, and the first null stops bind. For example, a tree lacking both pillScrollView
        // and recyclerView reports only pillScrollView.
        id = R.id.checkBoxList;
        component.CheckBoxList checkBoxList = rootView.findViewById(id);
        if (checkBoxList == null) {
            return missing(rootView, id);
        }
        id = R.id.checkBoxListScroll;
        android.widget.ScrollView checkBoxListScroll = rootView.findViewById(id);
        if (checkBoxListScroll == null) {
            return missing(rootView, id);
        }
        id = R.id.pillScrollView;
        component.PillScrollView pillScrollView = rootView.findViewById(id);
        if (pillScrollView == null) {
            return missing(rootView, id);
        }
        id = R.id.pillScrollViewScroll;
        android.widget.ScrollView pillScrollViewScroll = rootView.findViewById(id);
        if (pillScrollViewScroll == null) {
            return missing(rootView, id);
        }
        id = R.id.radioButtonList;
        component.RadioButtonList radioButtonList = rootView.findViewById(id);
        if (radioButtonList == null) {
            return missing(rootView, id);
        }
        id = R.id.radioButtonListScroll;
        android.widget.ScrollView radioButtonListScroll = rootView.findViewById(id);
        if (radioButtonListScroll == null) {
            return missing(rootView, id);
        }
        id = R.id.recyclerView;
        androidx.recyclerview.widget.RecyclerView recyclerView = rootView.findViewById(id);
        if (recyclerView == null) {
            return missing(rootView, id);
        }
        // The root cast comes after all seven lookups, so a root that has every id but is not a
        // FrameLayout throws ClassCastException rather than the missing-view error.
        return new OptionsListBinding((android.widget.FrameLayout) rootView, checkBoxList, checkBoxListScroll, pillScrollView, pillScrollViewScroll, radioButtonList, radioButtonListScroll, recyclerView);
    }

    /**
     * Never returns normally; the binding return type lets each lookup exit with return
     * missing(...).
     */
    private static OptionsListBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
