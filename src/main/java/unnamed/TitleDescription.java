package unnamed;

/** A header's title and description (either may be null); kind tells which screen made it. */
public final class TitleDescription {
    public final String title;
    public final String description;
    public final int kind;

    public TitleDescription(String title, String description, int kind) {
        this.title = title;
        this.description = description;
        this.kind = kind;
    }
}
