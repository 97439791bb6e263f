/*
 * A Runnable that always throws IllegalStateException naming an image transformation's key. Kind 0
 * reports that the input bitmap was returned but recycled; any other kind reports that the input
 * was changed but the original was not recycled.
 */
package unnamed;

public final class RecycleCheck implements Runnable {
    public final int kind;
    public final ImageTransform t;
    public RecycleCheck(ImageTransform t2, int kind2) {
        this.kind = kind2;
        this.t = t2;
    }

    @Override
    public final void run() {
        int i = this.kind;
        ImageTransform t2 = this.t;
        switch (i) {
            case 0:
                StringBuilder sb = new StringBuilder("Transformation ");
                sb.append(t2.key());
                sb.append(" returned input Bitmap but recycled it.");
                throw new IllegalStateException(sb.toString());
            default:
                StringBuilder sb2 = new StringBuilder("Transformation ");
                sb2.append(t2.key());
                sb2.append(" mutated input Bitmap but failed to recycle the original.");
                throw new IllegalStateException(sb2.toString());
        }
    }
}
