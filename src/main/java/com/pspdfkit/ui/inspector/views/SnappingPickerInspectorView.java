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

/**
 * No (Context, AttributeSet) constructor exists, so this view can only be built in code, not
 * inflated from XML.
 */
@SuppressLint("ViewConstructor")
public class SnappingPickerInspectorView extends FrameLayout implements PropertyInspectorView {

    /**
     * Receives the new switch state each time it is set.
     */
    public interface a_2 {
        void a(boolean enabled);
    }

    @NonNull
    private final String b;
    private boolean d;
    @NonNull private LocalizedSwitch e;

    a_2 c;

    public SnappingPickerInspectorView(@NonNull Context context,
                                       @NonNull String label,
                                       boolean defaultValue,
                                       a_2 listener) {
        super(context);
        hl_2.a(label, "label");
        hl_2.a(defaultValue, "defaultValue");

        this.b = label;
        // The listener must be assigned before b() runs, because b() ends by applying the initial
        // state, which notifies it.
        this.c = listener;
        this.d = defaultValue;
        b();
    }

    private void b() {
        ql_2 style = ql_2.a(getContext());
        final View view = View.inflate(getContext(), R.layout.pspdf__inspector_switch_view, null);
        view.setMinimumHeight(style.c());

        final TextView titleTextView = view.findViewById(R.id.pspdf__inspector_switch_label);
        titleTextView.setText(b);
        titleTextView.setTextColor(style.e());
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.f());

        e = view.findViewById(R.id.pspdf__inspector_switch);
        // Relies on setChecked not re-firing this callback when the state is unchanged. Otherwise
        // the loop through setSnappingEnabled would never end.
        e.setOnCheckedChangeListener((buttonView, isChecked) -> c(buttonView, isChecked));
        addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setSnappingEnabled(d);
    }

    private void c(CompoundButton buttonView, boolean isChecked) {
        if (isChecked != d) {
            setSnappingEnabled(isChecked);
        }
    }

    /**
     * Notifies the listener on every call, including code-driven and initial ones. A null listener
     * is allowed.
     */
    public void setSnappingEnabled(boolean isActive) {
        d = isActive;
        e.setChecked(isActive);

        if (c != null) {
            c.a(isActive);
        }
    }

    @Override
    public void bindController(@NonNull final PropertyInspectorController inspectorController) {

    }

    @Override
    public void unbindController() {
    }

    /**
     * All three heights equal the measured height, so the view has a fixed size. They are 0 before
     * the first measure pass.
     */
    @Override
    public int getSuggestedHeight() {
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
