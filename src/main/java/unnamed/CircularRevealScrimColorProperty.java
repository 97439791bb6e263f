/*
 * android.util.Property adapter that lets property animators read and write a
 * CircularRevealWidget's scrim colour through its getter and setter. SCRIM_COLOR_PROPERTY is a
 * single shared instance built with the Integer type and a fixed name.
 */
package unnamed;

import android.util.Property;

import com.google.android.material.circularreveal.CircularRevealWidget;

public final class CircularRevealScrimColorProperty extends Property<CircularRevealWidget, Integer> {

    public static final CircularRevealScrimColorProperty SCRIM_COLOR_PROPERTY = new CircularRevealScrimColorProperty(Integer.class, "circularRevealScrimColor");

    public CircularRevealScrimColorProperty(Class<Integer> type, String name) {
        super(type, name);
    }

    @Override
    public Integer get(CircularRevealWidget object) {
        return object.getCircularRevealScrimColor();
    }

    @Override
    public void set(CircularRevealWidget object, Integer value) {
        // The value must be non-null, because it is auto-unboxed to an int for the widget's
        // setter.
        object.setCircularRevealScrimColor(value);
    }
}
