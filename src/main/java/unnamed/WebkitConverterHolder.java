/*
 * Holds one i6c, built at class load from the number 23 and the converter from
 * hsi.a.getWebkitToCompatConverter.
 */
package unnamed;

public abstract class WebkitConverterHolder {
    public static final i6c WEBKIT_CONVERTER;

    static {
        WEBKIT_CONVERTER = new i6c(23, hsi.a.getWebkitToCompatConverter());
    }
}
