package unnamed;

public final class EmptyStateHolder extends UrlImageLoader {
    /**
     * Shared single instance; its constructor passes 0 to the UrlImageLoader base.
     */
    public static final EmptyStateHolder INSTANCE = new EmptyStateHolder();

    public EmptyStateHolder() {
        super(0);
    }
}
