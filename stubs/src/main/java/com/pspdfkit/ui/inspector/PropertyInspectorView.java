// Stand-in for the PSPDFKit/Nutrient PDF SDK, not served here: a view shown in the annotation
// property inspector.
package com.pspdfkit.ui.inspector;

import android.view.View;

import androidx.annotation.NonNull;

public interface PropertyInspectorView {
    void bindController(@NonNull PropertyInspectorController controller);

    void unbindController();

    int getSuggestedHeight();

    int getPropertyInspectorMinHeight();

    int getPropertyInspectorMaxHeight();

    @NonNull
    View getView();

    /** Whether the inspector saves and restores this view's state; by default it does not. */
    default boolean isViewStateRestorationEnabled() {
        return false;
    }

    /** Called when the inspector shows this view. */
    default void onShown() {
    }

    /** Called when the inspector hides this view. */
    default void onHidden() {
    }
}
