/*
 * Finds and holds the title, body, privacy text and two buttons of a bottom sheet card whose root
 * is a MaterialCardView. inflate creates the tree and hands it to bind, which checks each required
 * id in turn. bind builds the binding only when every view is found; the constructor itself checks
 * nothing and stores whatever it is given.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/bottom_sheet_deluxe_plan.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class BottomSheetDeluxePlanBinding {
    /**
     * Private, and reached through getRoot, which returns it typed as the card.
     */
    private final com.google.android.material.card.MaterialCardView rootView;
    public final android.widget.TextView bodyText;
    public final androidx.appcompat.widget.AppCompatButton mainButton;
    public final android.widget.TextView privacyText;
    public final androidx.appcompat.widget.AppCompatButton secondaryButton;
    public final android.widget.TextView titleText;

    public BottomSheetDeluxePlanBinding(com.google.android.material.card.MaterialCardView rootView, android.widget.TextView bodyText, androidx.appcompat.widget.AppCompatButton mainButton, android.widget.TextView privacyText, androidx.appcompat.widget.AppCompatButton secondaryButton, android.widget.TextView titleText) {
        this.rootView = rootView;
        this.bodyText = bodyText;
        this.mainButton = mainButton;
        this.privacyText = privacyText;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
    }

    public com.google.android.material.card.MaterialCardView getRoot() {
        return rootView;
    }

    public static BottomSheetDeluxePlanBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attachToRoot false, so parent only supplies layout params, and
     * the root is then added by hand. With attachToParent true but a null parent, the root stays
     * detached. With a parent, the view is added before bind runs, so if bind throws, the view is
     * left inside parent.
     */
    public static BottomSheetDeluxePlanBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_deluxe_plan, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Ids are checked in field order, from bodyText to titleText. For example, if bodyText is
     * present but mainButton is absent, the exception names mainButton and the later ids are never
     * looked up. The final cast throws ClassCastException if the root is not a MaterialCardView.
     */
    public static BottomSheetDeluxePlanBinding bind(View rootView) {
        int id;
        id = R.id.bodyText;
        android.widget.TextView bodyText = rootView.findViewById(id);
        if (bodyText == null) {
            return missing(rootView, id);
        }
        id = R.id.mainButton;
        androidx.appcompat.widget.AppCompatButton mainButton = rootView.findViewById(id);
        if (mainButton == null) {
            return missing(rootView, id);
        }
        id = R.id.privacyText;
        android.widget.TextView privacyText = rootView.findViewById(id);
        if (privacyText == null) {
            return missing(rootView, id);
        }
        id = R.id.secondaryButton;
        androidx.appcompat.widget.AppCompatButton secondaryButton = rootView.findViewById(id);
        if (secondaryButton == null) {
            return missing(rootView, id);
        }
        id = R.id.titleText;
        android.widget.TextView titleText = rootView.findViewById(id);
        if (titleText == null) {
            return missing(rootView, id);
        }
        return new BottomSheetDeluxePlanBinding((com.google.android.material.card.MaterialCardView) rootView, bodyText, mainButton, privacyText, secondaryButton, titleText);
    }

    /**
     * It is declared to return the binding so that bind can write return missing(...), but it
     * always throws. getResourceName turns the numeric id into its package:type/name form for the
     * message.
     */
    private static BottomSheetDeluxePlanBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
