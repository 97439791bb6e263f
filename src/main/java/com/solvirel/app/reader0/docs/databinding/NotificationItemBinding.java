/*
 * Binds the views of a notification row built from a merge layout, whose children go straight into
 * a caller's ViewGroup that then acts as the root. inflate adds those children to parent and runs
 * bind over parent itself. bind resolves seven ids in a fixed order and casts the root to
 * ViewGroup. bind can also be called on a container that already holds the merged children, as
 * long as it is a ViewGroup.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/notification_item.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class NotificationItemBinding {
    /**
     * A ViewGroup rather than a specific layout class, because the root is whatever container
     * received the merged children.
     */
    private final android.view.ViewGroup rootView;
    public final android.view.View notificationDot;
    public final component.TextView notificationTitle;
    public final component.TextView notificationDescription;
    public final component.TextView notificationTimestamp;
    public final android.widget.FrameLayout loneDocumentContainer;
    public final android.widget.HorizontalScrollView horizontalThumbnailContainer;
    public final android.widget.LinearLayout documentPreviewContainer;

    public NotificationItemBinding(android.view.ViewGroup rootView, android.view.View notificationDot, component.TextView notificationTitle, component.TextView notificationDescription, component.TextView notificationTimestamp, android.widget.FrameLayout loneDocumentContainer, android.widget.HorizontalScrollView horizontalThumbnailContainer, android.widget.LinearLayout documentPreviewContainer) {
        this.rootView = rootView;
        this.notificationDot = notificationDot;
        this.notificationTitle = notificationTitle;
        this.notificationDescription = notificationDescription;
        this.notificationTimestamp = notificationTimestamp;
        this.loneDocumentContainer = loneDocumentContainer;
        this.horizontalThumbnailContainer = horizontalThumbnailContainer;
        this.documentPreviewContainer = documentPreviewContainer;
    }

    public android.view.ViewGroup getRoot() {
        return rootView;
    }

    /** The layout is a merge: its children are added to parent, which is the binding's root. */
    public static NotificationItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Checked first because a merge layout can only be inflated into a non-null root. Without
        // this check, the inflater would fail with an InflateException instead of an error naming
        // the parameter.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to a non-null parent, which a merge layout needs, and
        // appends the children after any that parent already held.
        inflater.inflate(R.layout.notification_item, parent);
        // bind searches all of parent. If parent already holds a view with one of these ids
        // earlier in child order, that earlier view is the one bound.
        return bind(parent);
    }

    public static NotificationItemBinding bind(View rootView) {
        int id;
        // Ids are checked in this order and the first absent one ends the lookup. For example, a
        // tree lacking both notificationTimestamp and loneDocumentContainer reports only
        // notificationTimestamp.
        id = R.id.notificationDot;
        android.view.View notificationDot = rootView.findViewById(id);
        if (notificationDot == null) {
            return missing(rootView, id);
        }
        id = R.id.notificationTitle;
        component.TextView notificationTitle = rootView.findViewById(id);
        if (notificationTitle == null) {
            return missing(rootView, id);
        }
        id = R.id.notificationDescription;
        component.TextView notificationDescription = rootView.findViewById(id);
        if (notificationDescription == null) {
            return missing(rootView, id);
        }
        id = R.id.notificationTimestamp;
        component.TextView notificationTimestamp = rootView.findViewById(id);
        if (notificationTimestamp == null) {
            return missing(rootView, id);
        }
        id = R.id.loneDocumentContainer;
        android.widget.FrameLayout loneDocumentContainer = rootView.findViewById(id);
        if (loneDocumentContainer == null) {
            return missing(rootView, id);
        }
        id = R.id.horizontalThumbnailContainer;
        android.widget.HorizontalScrollView horizontalThumbnailContainer = rootView.findViewById(id);
        if (horizontalThumbnailContainer == null) {
            return missing(rootView, id);
        }
        id = R.id.documentPreviewContainer;
        android.widget.LinearLayout documentPreviewContainer = rootView.findViewById(id);
        if (documentPreviewContainer == null) {
            return missing(rootView, id);
        }
        return new NotificationItemBinding((android.view.ViewGroup) rootView, notificationDot, notificationTitle, notificationDescription, notificationTimestamp, loneDocumentContainer, horizontalThumbnailContainer, documentPreviewContainer);
    }

    /**
     * Never returns normally; the binding return type lets each lookup exit with return
     * missing(...).
     */
    private static NotificationItemBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
