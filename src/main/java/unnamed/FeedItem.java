package unnamed;

import java.util.ArrayList;

public abstract class FeedItem {
    public final DocumentAdapter document;
    public final ModuleContext context;
    public final ItemDelegate binder;

    public FeedItem(final ItemDelegate binder, final DocumentAdapter document, final ModuleContext context) {
        this.binder = binder;
        this.document = document;
        this.context = context;
    }

    /**
     * Builds items for all delegates and returns the first, or null when none apply.
     */
    public static FeedItem findFirstMatch(final ItemDelegate[] array, final DocumentAdapter documentAdapter) {
        final FeedItemFactory factory = new FeedItemFactory(new FactoryOptions(0, null, null, null, null, null));
        final ArrayList items = factory.createItems(array, null, documentAdapter);
        if (items.isEmpty()) {
            return null;
        }
        return (FeedItem) items.get(0);
    }

    public String getLabel() {
        return null;
    }

    public final boolean hasEndpoint() {
        // True only when the context has an endpoint.
        return (String) context.endpoint != null;
    }

    public boolean isCollectionItem() {
        return this instanceof CollectionFeedItem;
    }

    public final boolean matchesType(final DocumentAdapter.ItemType... array) {
        for (DocumentAdapter.ItemType type : array) {
            // Compares the enum constant's name with the document type string exactly, so case
            // must match. An empty argument list gives false.
            if (type.name().equals(this.document.getType())) {
                return true;
            }
        }
        return false;
    }
}
