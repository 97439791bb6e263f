package unnamed;

/**
 * A list item built by the client for a module of its own (a row of the collections tab, a special
 * module row); kind tells apart the handlers' variants of it.
 */
public class ModuleSpecialItem extends FeedItem {
    public final int kind;

    public ModuleSpecialItem(final ItemDelegate binder, final DiscoverModule document, final ModuleContext context, final int kind) {
        super(binder, document, context);
        this.kind = kind;
    }
}
