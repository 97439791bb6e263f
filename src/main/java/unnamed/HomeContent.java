package unnamed;

public class HomeContent {
    /**
     * Stays null when the no-argument constructor is used. The getter hands back this same array,
     * not a copy.
     */
    private ContentType5[] home_content;

    public HomeContent() {
    }

    public HomeContent(ContentType5[] contentTypes) {
        this.home_content = contentTypes;
    }

    public ContentType5[] getHomeContentTypes() {
        return this.home_content;
    }
}
