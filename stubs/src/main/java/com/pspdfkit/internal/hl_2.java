// Stand-in for an internal class of the PSPDFKit/Nutrient PDF SDK (its minified name), not served
// here: argument checks.
package com.pspdfkit.internal;

public final class hl_2 {
    private hl_2() {
    }

    /** Throws NullPointerException naming the argument when value is null. */
    public static void a(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Argument '" + name + "' may not be null.");
        }
    }
}
