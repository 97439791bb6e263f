/*
 * Passes TracerDefaults.INSTANCE to StaticInit.setup on class load; toString prefixes its name.
 */
package unnamed;

public final class OtelTracerProvider implements TracerSource {
    static {
        StaticInit.setup(null, null, TracerDefaults.INSTANCE);
    }

    @Override
    public final String toString() {
        return String.join("", "OtelTracerProvider/", super.toString());
    }
}
