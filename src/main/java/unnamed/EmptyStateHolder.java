package unnamed;

public final class EmptyStateHolder extends ImageLoader2 {
    /**
     * Shared single instance; its constructor passes 0 to the ImageLoader2 base.
     */
    public static final EmptyStateHolder INSTANCE = new EmptyStateHolder();

    public EmptyStateHolder() {
        super(0);
    }
}
