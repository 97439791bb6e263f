/*
 * Precomputes an easing curve into a 101-entry table and answers queries by interpolating between
 * neighbouring entries, returning the eased value with its slope. The static initializer bisects,
 * for each input i/100, the curve parameter whose horizontal coordinate hits it, then stores the
 * vertical coordinate there.
 */
package unnamed;

public abstract class BezierEasing {
    public static final float[] lookupTable = new float[101];

    // Samples the easing curve at 101 evenly spaced inputs by bisecting the curve parameter.
    static {
        float[] inverseTable = new float[101];
        // Kept across steps: the horizontal cubic rises monotonically (control values 0, 0.175,
        // 0.35, 1), so each step's solution is never below the previous one.
        float lower = 0.0f;
        float inverseLower = 0.0f;
        for (int i = 0; i < 100; i++) {
            float target = i / 100.0f;
            float upper = 1.0f;
            float t;
            float oneMinusT;
            float weight;
            float cube;
            while (true) {
                t = ((upper - lower) / 2.0f) + lower;
                oneMinusT = 1.0f - t;
                weight = t * 3.0f * oneMinusT;
                cube = t * t * t;
                float sample = ((t * 0.35000002f) + (oneMinusT * 0.175f)) * weight + cube;
                if (Math.abs(sample - target) < 1.0E-5d) {
                    break;
                }
                if (sample > target) {
                    upper = t;
                } else {
                    lower = t;
                }
            }
            // Vertical cubic at the solved parameter, with control values 0.5 and 1.
            lookupTable[i] = ((oneMinusT * 0.5f) + t) * weight + cube;
            float inverseUpper = 1.0f;
            float s;
            float oneMinusS;
            float inverseWeight;
            float inverseCube;
            while (true) {
                s = ((inverseUpper - inverseLower) / 2.0f) + inverseLower;
                oneMinusS = 1.0f - s;
                inverseWeight = s * 3.0f * oneMinusS;
                inverseCube = s * s * s;
                float sample = ((oneMinusS * 0.5f) + s) * inverseWeight + inverseCube;
                if (Math.abs(sample - target) < 1.0E-5d) {
                    break;
                }
                if (sample > target) {
                    inverseUpper = s;
                } else {
                    inverseLower = s;
                }
            }
            inverseTable[i] = ((s * 0.35000002f) + (oneMinusS * 0.175f)) * inverseWeight + inverseCube;
        }
        // The loop stops at 99, so the end entries are pinned to 1.
        inverseTable[100] = 1.0f;
        lookupTable[100] = 1.0f;
    }

    public static Interpolator2 createEasing(float f) {
        float derivative = 0.0f;
        float value = 1.0f;
        float clamped = MathUtil.clamp(f, 0.0f, 1.0f);
        // E.g. f = 0.257 gives index 25 and slope (table[26] - table[25]) / 0.01; f of 1 or more
        // clamps to index 100, keeping value 1 and slope 0.
        int index = (int) (100.0f * clamped);
        if (index < 100) {
            float start = index / 100.0f;
            int next = index + 1;
            float[] table = lookupTable;
            float startValue = table[index];
            derivative = (table[next] - startValue) / ((next / 100.0f) - start);
            value = LayoutInflater2.interpolate(clamped, start, derivative, startValue);
        }
        return new Interpolator2(value, derivative);
    }
}
