package unnamed;

public abstract class InlineDensity {
    public static final int NONE;
    public static final long UNSPECIFIED;

    static {
        NONE = 0;
        // Both halves hold the raw bits of Float.NaN, so UNSPECIFIED is 0x7FC000007FC00000.
        UNSPECIFIED = pack(Float.NaN, Float.NaN);
    }

    // density in the high 32 bits, font scale in the low 32 bits
    public static long pack(float f3, float f11) {
        long densityBits = Float.floatToRawIntBits(f3);
        // The mask stops a negative font scale from sign-extending over the density bits. For
        // example, pack(2f, 1f) is 0x400000003F800000.
        return (Float.floatToRawIntBits(f11) & 4294967295L) | (densityBits << 32);
    }

    public static String toString(long j) {
        // The casts to int keep 32 bits, so an arithmetic shift on the high half cannot corrupt
        // it.
        return "InlineDensity(density=" + Float.intBitsToFloat((int) (j >> 32)) + ", fontScale=" + Float.intBitsToFloat((int) (j & 4294967295L)) + ")";
    }
}
