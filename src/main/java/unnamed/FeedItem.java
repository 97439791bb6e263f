/*
 * Base for a discover feed entry that pairs a module with its context and the ItemDelegate that
 * binds it.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class FeedItem {
    public final DiscoverModule document;
    public final ModuleContext context;
    public final ItemDelegate binder;

    public FeedItem(final ItemDelegate binder, final DiscoverModule document, final ModuleContext context) {
        this.binder = binder;
        this.document = document;
        this.context = context;
    }

    /**
     * Runs a ModuleListBuilder over just this one module, with a context of 0 and nulls, and
     * returns the first item built, or null when no delegate produced one.
     */
    public static FeedItem findFirstMatch(final ItemDelegate[] array, final DiscoverModule documentAdapter) {
        final ModuleListBuilder factory = new ModuleListBuilder(new ModuleContext(0, null, null, null, null, null));
        final List<FeedItem> items = factory.build(array, null, Collections.singletonList(documentAdapter));
        if (items.isEmpty()) {
            return null;
        }
        return items.get(0);
    }

    /**
     * Defaults to no label.
     */
    public String getLabel() {
        return null;
    }

    /**
     * True only when the context carries an endpoint.
     */
    public final boolean hasEndpoint() {
        return context.endpoint != null;
    }

    public boolean isCollectionItem() {
        return this instanceof CollectionFeedItem;
    }

    /**
     * Compares each type's enum name with the module's type string; an empty array gives false.
     */
    public final boolean matchesType(final DiscoverModule.Type... array) {
        for (DiscoverModule.Type type : array) {
            if (type.name().equals(this.document.getType())) {
                return true;
            }
        }
        return false;
    }
}
