package unnamed;

/** How a thumbnail's status badge looks: shown or not, its text, colours, and whether the cover dims. */
public final class BadgeStyle {
    public int visibility;
    public int textResId;
    public int backgroundResId;
    public int textColorResId;
    public boolean showDimOverlay;
}
