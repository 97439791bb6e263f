/*
 * Holds the ContentType array for home content; the no-argument constructor leaves it null.
 */
package unnamed;

import com.solvirel.api.models.ContentType;

public class HomeContent {
    private ContentType[] home_content;

    public HomeContent() {
    }

    public HomeContent(ContentType[] contentTypes) {
        this.home_content = contentTypes;
    }

    public ContentType[] getHomeContentTypes() {
        return this.home_content;
    }
}
