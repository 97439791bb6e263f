package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Bit set of flags held in one atomically updated int.
 */
public final class AtomicFlags extends AtomicInteger {
    private static final long serialVersionUID = 1L;

    public AtomicFlags(int initialFlags) {
        super(initialFlags);
    }
}
