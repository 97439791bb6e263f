/*
 * Switch lookup table that maps TypeParameterVariance ordinals to case numbers, built once at
 * class load.
 */
package unnamed;

public abstract class VarianceSwitchMap {
    public static final int[] $SwitchMap$unnamed$TypeParameterVariance;

    static {
        int[] iArr = new int[TypeParameterVariance.values().length];
        try {
            VarianceCompanion companion = TypeParameterVariance.Companion;
            // Ordinals 0, 1 and 3 map to cases 1, 2 and 3. Ordinal 2 and any higher ordinal stay
            // 0, matching no case, and a missing constant just leaves its slot at 0.
            iArr[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            VarianceCompanion companion = TypeParameterVariance.Companion;
            iArr[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            VarianceCompanion companion = TypeParameterVariance.Companion;
            iArr[3] = 3;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$unnamed$TypeParameterVariance = iArr;
    }
}
