package unnamed;

/**
 * The endpoints the screens pick by number. 15: collections/documents, the documents of one
 * collection page by page (collection_id, page, page_size).
 */
public final class ApiEndpointImpl extends ApiEndpoint {
    public static final int COLLECTION_DOCUMENTS = 15;

    public final int kind;

    public ApiEndpointImpl(int kind) {
        super(pathOf(kind));
        this.kind = kind;
    }

    private static String pathOf(int kind) {
        switch (kind) {
            case COLLECTION_DOCUMENTS:
                return "collections/documents";
            default:
                throw new IllegalArgumentException("No endpoint number " + kind);
        }
    }
}
