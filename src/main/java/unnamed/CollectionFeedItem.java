package unnamed;

/**
 * An item whose row shows one of the module's collections rather than the module's documents;
 * FeedItem.isCollectionItem tells these apart.
 */
public abstract class CollectionFeedItem extends FeedItem {
    public CollectionFeedItem(final ItemDelegate binder, final DiscoverModule document, final ModuleContext context) {
        super(binder, document, context);
    }
}
