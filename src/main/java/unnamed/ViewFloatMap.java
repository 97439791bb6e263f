/*
 * Maps each View to a map of named float arrays, and getFloat reads the first float of one entry.
 * It returns NaN when the view, the key or a value is missing, or the array is empty. Since NaN
 * never equals itself, callers must test the result with Float.isNaN.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;

public final class ViewFloatMap {
    public final HashMap values;

    public ViewFloatMap(HashMap values) {
        this.values = values;
    }

    public final float getFloat(View view, String key) {
        if (this.values.containsKey(view)) {
            HashMap viewValues = (HashMap) this.values.get(view);
            if (viewValues != null && viewValues.containsKey(key)) {
                float[] floats = (float[]) viewValues.get(key);
                if (floats != null && floats.length > 0) {
                    return floats[0];
                }
            }
        }
        return Float.NaN;
    }

    public ViewFloatMap() {
        this(new HashMap());
    }
}
