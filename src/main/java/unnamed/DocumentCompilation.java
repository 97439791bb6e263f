/*
 * Data model for a page of documents, with its compilation and analytics ids and a flag that tells
 * whether more pages follow. The no-argument constructor leaves every field unset, so documents
 * may be null.
 */
package unnamed;

import com.solvirel.api.models.Document;

public class DocumentCompilation extends BaseModel {
    private boolean has_more_pages;
    private String compilation_id;
    private String analytics_id;
    private Document[] documents;

    public DocumentCompilation() {
        super(0);
    }

    public DocumentCompilation(Document[] documents, boolean has_more_pages, String compilation_id, String analytics_id) {
        super(0);
        this.documents = documents;
        this.has_more_pages = has_more_pages;
        this.compilation_id = compilation_id;
        this.analytics_id = analytics_id;
    }

    public String getAnalyticsId() {
        return analytics_id;
    }

    public String getCompilationId() {
        return compilation_id;
    }

    public Document[] getDocuments() {
        return documents;
    }

    /**
     * Treats a null array and an empty one alike as having no documents.
     */
    public boolean hasDocuments() {
        return (documents != null && documents.length > 0);
    }

    public boolean hasMorePages() {
        return has_more_pages;
    }
}
