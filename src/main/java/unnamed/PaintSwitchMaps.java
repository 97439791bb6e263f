/*
 * Lookup tables from Paint enum ordinals to small case numbers starting at 1, so a switch can
 * branch on stable values. Any slot left unmapped stays 0.
 */
package unnamed;

import android.graphics.Paint;

public abstract class PaintSwitchMaps {
    // Holds the Paint.Style mapping
    public static final int[] $SwitchMap$android$graphics$Paint$Style;
    public static final int[] $SwitchMap$android$graphics$Paint$Join;

    static {
        // Each store sits in its own try, so a constant missing at runtime leaves its slot at 0
        // instead of failing class setup.
        int[] styleMap = new int[Paint.Style.values().length];
        try {
            styleMap[Paint.Style.STROKE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        int[] capMap = new int[Paint.Cap.values().length];
        try {
            capMap[Paint.Cap.BUTT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            capMap[Paint.Cap.ROUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            capMap[Paint.Cap.SQUARE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Cases: STROKE to 1.
        $SwitchMap$android$graphics$Paint$Style = styleMap;
        // Example: the slot for Join.BEVEL's ordinal holds 2, and the slot for ROUND's holds 3.
        int[] joinMap = new int[Paint.Join.values().length];
        try {
            joinMap[Paint.Join.MITER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            joinMap[Paint.Join.BEVEL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            joinMap[Paint.Join.ROUND.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$android$graphics$Paint$Join = joinMap;
    }
}
