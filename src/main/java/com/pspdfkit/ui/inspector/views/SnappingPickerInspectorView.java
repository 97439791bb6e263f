/*
 * Shows a labelled switch row in the property inspector and reports each change of its state to an
 * optional a_2 listener. The constructor stores the label, initial state and listener; setUpView
 * then inflates and styles the row, wires the switch callback and applies the initial state. User
 * taps and calls from code both pass through setSnappingEnabled, which keeps the snappingEnabled
 * field and the switch in step.
 */
package com.pspdfkit.ui.inspector.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.hl_2;
import com.pspdfkit.internal.ql_2;
import com.pspdfkit.ui.LocalizedSwitch;
import com.pspdfkit.ui.inspector.PropertyInspectorController;
import com.pspdfkit.ui.inspector.PropertyInspectorView;
import com.solvirel.app.reader0.docs.R;

@SuppressLint("ViewConstructor")
public class SnappingPickerInspectorView extends FrameLayout implements PropertyInspectorView {

    public interface a_2 {
        void a(boolean enabled);
    }

    @NonNull
    private final String label;
    /**
     * Mirrors the switch's checked state, so onSwitchToggled can tell a real tap from the echo of
     * a setChecked call.
     */
    private boolean snappingEnabled;
    @NonNull private LocalizedSwitch snappingSwitch;

    a_2 listener;

    public SnappingPickerInspectorView(@NonNull Context context,
                                       @NonNull String label,
                                       boolean defaultValue,
                                       a_2 listener) {
        super(context);
        hl_2.a(label, "label");
        hl_2.a(defaultValue, "defaultValue");

        this.label = label;
        // The listener must be assigned before setUpView() runs, because setUpView() ends by
        // applying the initial state, which notifies it.
        this.listener = listener;
        this.snappingEnabled = defaultValue;
        setUpView();
    }

    private void setUpView() {
        ql_2 style = ql_2.a(getContext());
        // Inflated without a parent, so the LayoutParams passed to addView below decide the row's
        // size.
        final View view = View.inflate(getContext(), R.layout.pspdf__inspector_switch_view, null);
        view.setMinimumHeight(style.c());

        final TextView titleTextView = view.findViewById(R.id.pspdf__inspector_switch_label);
        titleTextView.setText(label);
        titleTextView.setTextColor(style.e());
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.f());

        snappingSwitch = view.findViewById(R.id.pspdf__inspector_switch);
        snappingSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchToggled(buttonView, isChecked));
        addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Must come after the switch is found and wired, because setSnappingEnabled calls
        // setChecked on it.
        setSnappingEnabled(snappingEnabled);
    }

    private void onSwitchToggled(CompoundButton buttonView, boolean isChecked) {
        // Ignores callbacks whose state already matches, such as the one setChecked raises inside
        // setSnappingEnabled, so the listener is told only once.
        if (isChecked != snappingEnabled) {
            setSnappingEnabled(isChecked);
        }
    }

    public void setSnappingEnabled(boolean isActive) {
        // The field changes before setChecked, so any callback that setChecked fires finds
        // matching values and stops. For a tap from off to on, the field becomes true,
        // setChecked(true) changes nothing, and the listener receives true once.
        snappingEnabled = isActive;
        snappingSwitch.setChecked(isActive);

        if (listener != null) {
            listener.a(isActive);
        }
    }

    @Override
    public void bindController(@NonNull final PropertyInspectorController inspectorController) {

    }

    @Override
    public void unbindController() {
    }

    @Override
    public int getSuggestedHeight() {
        // All three height queries return the measured height, so the row has one fixed height. It
        // is 0 before the first measure pass.
        return getMeasuredHeight();
    }

    @Override
    public int getPropertyInspectorMinHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getPropertyInspectorMaxHeight() {
        return getMeasuredHeight();
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isViewStateRestorationEnabled() {
        return PropertyInspectorView.super.isViewStateRestorationEnabled();
    }

    @Override
    public void onShown() {
        PropertyInspectorView.super.onShown();
    }

    @Override
    public void onHidden() {
        PropertyInspectorView.super.onHidden();
    }
}
