/*
 * Defers a call on the source until get is invoked. get passes source, flag and text to one of two
 * static methods on the source's class. kind 0 picks the first method; every other value, not only
 * 1, picks the second.
 */
package unnamed;

public final class ValueSupplier implements ObjectSupplier {
    public final int kind;
    public final com.pspdfkit.internal.v5 source;
    public final boolean flag;
    public final String text;

    public ValueSupplier(com.pspdfkit.internal.v5 source, boolean flag, String text, int kind) {
        this.kind = kind;
        this.source = source;
        this.flag = flag;
        this.text = text;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        String text = this.text;
        boolean flag = this.flag;
        com.pspdfkit.internal.v5 source = this.source;
        switch (kind) {
            case 0:
                return com.pspdfkit.internal.v5.b(source, flag, text);
            default:
                return com.pspdfkit.internal.v5.c(source, flag, text);
        }
    }
}
