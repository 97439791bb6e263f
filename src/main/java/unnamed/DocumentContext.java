package unnamed;

/**
 * The plain item of a module list: the module as the server sent it, on the page of its context,
 * shown by the handler that built it. Handlers read the module back with
 * {@code ((DocumentContext) feedItem).document}.
 */
public class DocumentContext extends FeedItem {
    public DocumentContext(final ItemDelegate binder, final DiscoverModule document, final ModuleContext context) {
        super(binder, document, context);
    }
}
