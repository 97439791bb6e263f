package unnamed;

/** Told where an ExposedScrollView stands: its scroll offset, its visible height and its content height. */
public interface ScrollOffsetListener {
    void onScroll(int offset, int height, int range);
}
