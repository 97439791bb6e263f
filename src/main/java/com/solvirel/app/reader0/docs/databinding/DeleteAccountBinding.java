/*
 * Collects the views of an account deletion screen under a FrameLayout root: close and delete
 * buttons, two checkboxes, a progress bar, a scroll view and a container. inflate creates the tree
 * and hands it to bind, which checks seven ids one by one. bind passes the root to the constructor
 * twice, once as root and once as card. Field names do not always match ids; for example,
 * deleteButton is found by delete_button.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/delete_account.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class DeleteAccountBinding {
    private final android.widget.FrameLayout rootView;
    public final component.SolvirelImageView closeButton;
    public final android.widget.FrameLayout container;
    public final androidx.appcompat.widget.AppCompatButton deleteButton;
    public final android.widget.CheckBox firstCheckbox;
    public final android.widget.CheckBox secondCheckbox;
    public final android.widget.ProgressBar loading;
    /**
     * Not looked up by id: bind fills it with the root view, so card and getRoot() return the same
     * object.
     */
    public final android.widget.FrameLayout card;
    public final androidx.core.widget.NestedScrollView scrollView;

    public DeleteAccountBinding(android.widget.FrameLayout rootView, component.SolvirelImageView closeButton, android.widget.FrameLayout container, androidx.appcompat.widget.AppCompatButton deleteButton, android.widget.CheckBox firstCheckbox, android.widget.CheckBox secondCheckbox, android.widget.ProgressBar loading, android.widget.FrameLayout card, androidx.core.widget.NestedScrollView scrollView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.container = container;
        this.deleteButton = deleteButton;
        this.firstCheckbox = firstCheckbox;
        this.secondCheckbox = secondCheckbox;
        this.loading = loading;
        this.card = card;
        this.scrollView = scrollView;
    }

    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static DeleteAccountBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is false, so parent only supplies layout params. The view is added by hand
     * afterwards, and not at all when parent is null.
     */
    public static DeleteAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.delete_account, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Makes seven lookups in the order closeButton, container, delete_button, delete_checkbox_one,
     * delete_checkbox_two, loading, scrollView. For example, with both checkboxes absent the
     * message names delete_checkbox_one, the first one missing.
     */
    public static DeleteAccountBinding bind(View rootView) {
        int id;
        id = R.id.closeButton;
        component.SolvirelImageView closeButton = rootView.findViewById(id);
        if (closeButton == null) {
            return missing(rootView, id);
        }
        id = R.id.container;
        android.widget.FrameLayout container = rootView.findViewById(id);
        if (container == null) {
            return missing(rootView, id);
        }
        id = R.id.delete_button;
        androidx.appcompat.widget.AppCompatButton deleteButton = rootView.findViewById(id);
        if (deleteButton == null) {
            return missing(rootView, id);
        }
        id = R.id.delete_checkbox_one;
        android.widget.CheckBox firstCheckbox = rootView.findViewById(id);
        if (firstCheckbox == null) {
            return missing(rootView, id);
        }
        id = R.id.delete_checkbox_two;
        android.widget.CheckBox secondCheckbox = rootView.findViewById(id);
        if (secondCheckbox == null) {
            return missing(rootView, id);
        }
        id = R.id.loading;
        android.widget.ProgressBar loading = rootView.findViewById(id);
        if (loading == null) {
            return missing(rootView, id);
        }
        id = R.id.scrollView;
        androidx.core.widget.NestedScrollView scrollView = rootView.findViewById(id);
        if (scrollView == null) {
            return missing(rootView, id);
        }
        // root and card both receive the same cast root, and the cast throws ClassCastException if
        // the root is not a FrameLayout.
        return new DeleteAccountBinding((android.widget.FrameLayout) rootView, closeButton, container, deleteButton, firstCheckbox, secondCheckbox, loading, (android.widget.FrameLayout) rootView, scrollView);
    }

    /**
     * Throws every time. The declared return type exists only so bind can return the result of the
     * call.
     */
    private static DeleteAccountBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
