package unnamed;

import android.view.View;

import java.util.HashMap;

public final class ViewFloatMap {
    public final HashMap values;

    public ViewFloatMap(HashMap hashMap) {
        // Keeps the given map itself, not a copy.
        this.values = hashMap;
    }

    /**
     * Returns the first float stored for this view and key. Returns NaN if the view, key or array
     * is missing or the array is empty. Test with Float.isNaN, never ==.
     */
    public final float getFloat(View view, String str) {
        HashMap hashMap = this.values;
        if (hashMap.containsKey(view)) {
            HashMap hashMap2 = (HashMap) hashMap.get(view);
            if (hashMap2 != null && hashMap2.containsKey(str)) {
                float[] fArr = (float[]) hashMap2.get(str);
                if (fArr != null && fArr.length > 0) {
                    return fArr[0];
                }
            }
        }
        return Float.NaN;
    }

    public ViewFloatMap() {
        this(new HashMap());
    }
}
