package unnamed;

import android.widget.Magnifier;

public class MagnifierWrapper implements MagnifierHandle {
    public final Magnifier magnifier;

    public MagnifierWrapper(Magnifier magnifier) {
        this.magnifier = magnifier;
    }

    // The packed offset holds the x float bits in the high 32 bits and the y float bits in the low 32 bits.
    @Override
    public void show(long sourceCenter, long magnifierCenter) {
        // The casts reinterpret each 32-bit half as float bits rather than converting the number;
        // the mask keeps only the low half.
        magnifier.show(Float.intBitsToFloat((int) (sourceCenter >> 32)), Float.intBitsToFloat((int) (4294967295L & sourceCenter)));
    }

    public final void dismiss() {
        magnifier.dismiss();
    }

    // Packs width into the high 32 bits and height into the low 32 bits.
    public final long getSize() {
        // The mask stops a negative height from sign-extending over the width bits.
        return (long)magnifier.getWidth() << 32 | (long)magnifier.getHeight() & 4294967295L;
    }

    public final void update() {
        magnifier.update();
    }
}
