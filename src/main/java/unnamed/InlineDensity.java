/*
 * Packs a density and a font scale, both floats, into one long, and formats such a long for
 * display.
 */
package unnamed;

public abstract class InlineDensity {
    public static final int NONE;
    public static final long UNSPECIFIED;

    static {
        NONE = 0;
        // UNSPECIFIED packs NaN into both halves.
        UNSPECIFIED = pack(Float.NaN, Float.NaN);
    }

    // density in the high 32 bits, font scale in the low 32 bits
    public static long pack(float density, float fontScale) {
        long densityBits = Float.floatToRawIntBits(density);
        // The mask keeps a font scale with its top bit set from sign-extending into the density
        // half. For example, pack(2.0f, 1.0f) gives 0x400000003F800000.
        return (Float.floatToRawIntBits(fontScale) & 4294967295L) | (densityBits << 32);
    }

    public static String toString(long packed) {
        // The cast to int keeps only the low 32 bits, so the sign-extending shift does not affect
        // the density value.
        return "InlineDensity(density=" + Float.intBitsToFloat((int) (packed >> 32)) + ", fontScale=" + Float.intBitsToFloat((int) (packed & 4294967295L)) + ")";
    }
}
