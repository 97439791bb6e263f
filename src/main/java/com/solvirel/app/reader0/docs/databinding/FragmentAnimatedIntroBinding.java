/*
 * Inflates or binds the animated intro screen, a ConstraintLayout root holding one nested page.
 * bind finds the page container by id, passes it to AnimatedIntroPageBinding.bind, and wraps that
 * result together with the root. inflate always goes through the same bind after the optional
 * attach.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/fragment_animated_intro.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class FragmentAnimatedIntroBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    /**
     * Filled from the view with id intro_page. The field name and the id differ, so edits to the
     * layout must keep intro_page.
     */
    public final AnimatedIntroPageBinding content;

    public FragmentAnimatedIntroBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, AnimatedIntroPageBinding content) {
        this.rootView = rootView;
        this.content = content;
    }

    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentAnimatedIntroBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAnimatedIntroBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached, with parent used only for layout params. The addView below attaches
        // it before bind runs.
        View root = inflater.inflate(R.layout.fragment_animated_intro, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAnimatedIntroBinding bind(View rootView) {
        int id;
        id = R.id.intro_page;
        View contentView = rootView.findViewById(id);
        if (contentView == null) {
            return missing(rootView, id);
        }
        // Nothing here catches, so any exception from the nested bind propagates out of this bind
        // unchanged.
        AnimatedIntroPageBinding content = AnimatedIntroPageBinding.bind(contentView);
        // Reached only after the nested page is bound. The root cast needs a ConstraintLayout.
        return new FragmentAnimatedIntroBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, content);
    }

    private static FragmentAnimatedIntroBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
