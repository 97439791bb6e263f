/*
 * One listener object serves five inspector picker interfaces. It forwards each pick to a static
 * b0 helper, along with the owner, items and callback it was built with. The variant field chooses
 * among the helpers for color, line-end and slider picks. Border-style and font picks always use a
 * single helper. Because the variant is fixed at construction, each instance is normally wired to
 * one picker kind. The interface callbacks it was not built for still run with the variant it
 * holds.
 */
package unnamed;

import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.internal.b0;
import com.pspdfkit.ui.fonts.Font;
import com.pspdfkit.ui.inspector.PropertyInspectorView;
import com.pspdfkit.ui.inspector.views.BorderStylePickerInspectorView;
import com.pspdfkit.ui.inspector.views.BorderStylePreset;
import com.pspdfkit.ui.inspector.views.ColorPickerInspectorView;
import com.pspdfkit.ui.inspector.views.FontPickerInspectorView;
import com.pspdfkit.ui.inspector.views.LineEndTypePickerInspectorView;
import com.pspdfkit.ui.inspector.views.SliderPickerInspectorView;

import java.util.List;

public final class InspectorPickerListener implements LineEndTypePickerInspectorView.LineEndTypePickerListener, ColorPickerInspectorView.ColorPickerListener, SliderPickerInspectorView.SliderPickerListener, FontPickerInspectorView.FontPickerListener, BorderStylePickerInspectorView.BorderStylePickerListener {
    // Selects which handler of the owner the pick is forwarded to.
    public final int variant;
    public final b0 owner;
    public final List items;
    public final InspectorCallback callback;

    /**
     * The variant only matters to onColorPicked, onLineEndTypePicked and onValuePicked. Each of
     * them reads it independently.
     */
    public InspectorPickerListener(b0 owner, List items, InspectorCallback callback, int i) {
        this.variant = i;
        this.owner = owner;
        this.items = items;
        this.callback = callback;
    }

    @Override // com.pspdfkit.ui.inspector.views.BorderStylePickerInspectorView.BorderStylePickerListener
    public void onBorderStylePicked(BorderStylePickerInspectorView borderStylePickerInspectorView, BorderStylePreset picked) {
        // Ignores variant, so every instance sends border-style picks to X.
        b0.X(this.owner, this.items, this.callback, borderStylePickerInspectorView, picked);
    }

    @Override // com.pspdfkit.ui.inspector.views.ColorPickerInspectorView.ColorPickerListener
    public void onColorPicked(PropertyInspectorView propertyInspectorView, int i) {
        // Variants 2, 3, 6 and 7 use s, F, H and k. Every other value, including 0 and 4, falls to
        // v. For example, variant 4 sends colors to v.
        switch (this.variant) {
            case 2:
                b0.s(this.owner, this.items, this.callback, propertyInspectorView, i);
                return;
            case 3:
                b0.F(this.owner, this.items, this.callback, propertyInspectorView, i);
                return;
            case 6:
                b0.H(this.owner, this.items, this.callback, propertyInspectorView, i);
                return;
            case 7:
                b0.k(this.owner, this.items, this.callback, propertyInspectorView, i);
                return;
            default:
                b0.v(this.owner, this.items, this.callback, propertyInspectorView, i);
                return;
        }
    }

    @Override // com.pspdfkit.ui.inspector.views.FontPickerInspectorView.FontPickerListener
    public void onFontSelected(Font font) {
        // Ignores variant, so font picks always go to L.
        b0.L(this.owner, this.items, this.callback, font);
    }

    @Override // com.pspdfkit.ui.inspector.views.LineEndTypePickerInspectorView.LineEndTypePickerListener
    public void onLineEndTypePicked(LineEndTypePickerInspectorView lineEndTypePickerInspectorView, LineEndType picked) {
        // Only variant 0 uses Q. All others use E, so variant 2 sends line-end picks to E.
        switch (this.variant) {
            case 0:
                b0.Q(this.owner, this.items, this.callback, lineEndTypePickerInspectorView, picked);
                return;
            default:
                b0.E(this.owner, this.items, this.callback, lineEndTypePickerInspectorView, picked);
                return;
        }
    }

    @Override // com.pspdfkit.ui.inspector.views.SliderPickerInspectorView.SliderPickerListener
    public void onValuePicked(SliderPickerInspectorView sliderPickerInspectorView, int i) {
        // Variant 4 uses S and 9 uses K. Anything else uses C, so variant 2 sends slider values to
        // C.
        switch (this.variant) {
            case 4:
                b0.S(this.owner, this.items, this.callback, sliderPickerInspectorView, i);
                return;
            case 9:
                b0.K(this.owner, this.items, this.callback, sliderPickerInspectorView, i);
                return;
            default:
                b0.C(this.owner, this.items, this.callback, sliderPickerInspectorView, i);
                return;
        }
    }
}
