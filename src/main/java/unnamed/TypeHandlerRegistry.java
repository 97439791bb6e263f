/*
 * Routes items to handlers keyed by a ViewHolder, with a second table for handlers that take a
 * whole iterator. A single item goes to its keyed handler or else the fallback handler. For an
 * iterator, a keyed iterable handler wins. Otherwise the fallback iterable handler takes it, but
 * only if one is set and no single-item handler is keyed; in any other case items are dispatched
 * one at a time. The copy constructor copies both tables into new maps, so later changes to one
 * registry's tables leave the other's unchanged.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

public final class TypeHandlerRegistry {
    public static final Dispatcher2 DEFAULT_HANDLER = new Dispatcher2(0);
    public static final IterableHandler DEFAULT_ITERABLE_HANDLER = new IterableHandler(0);
    /**
     * The only non-final handler field; it stays null after the default constructor, so iterables
     * then go item by item.
     */
    public IterableHandler fallbackIterableHandler;
    public final Dispatcher2 fallbackHandler;
    public final HashMap handlersByKey;
    public final HashMap iterableHandlersByKey;

    public TypeHandlerRegistry() {
        Dispatcher2 defaultHandler = HandlerDefaults.ITEM_HANDLER;
        this.handlersByKey = new HashMap();
        this.iterableHandlersByKey = new HashMap();
        this.fallbackIterableHandler = null;
        this.fallbackHandler = defaultHandler;
    }

    public final void dispatch(ViewHolder archetypeOrigin, Object item, DispatchContext result) {
        Dispatcher2 handler = (Dispatcher2) this.handlersByKey.get(archetypeOrigin);
        if (handler != null) {
            handler.handle(archetypeOrigin, item, result);
        } else {
            this.fallbackHandler.handle(archetypeOrigin, item, result);
        }
    }

    public final void dispatchIterable(ViewHolder archetypeOrigin, Iterator items, DispatchContext result) {
        IterableHandler handler = (IterableHandler) this.iterableHandlersByKey.get(archetypeOrigin);
        if (handler != null) {
            handler.handleAll(archetypeOrigin, items, result);
            return;
        }
        IterableHandler fallbackIterableHandler = this.fallbackIterableHandler;
        // Items go one by one when no iterable fallback applies to this key
        if (fallbackIterableHandler == null || this.handlersByKey.containsKey(archetypeOrigin)) {
            // Example: with a fallback iterable handler set and a single-item handler keyed, three
            // items make three dispatch calls.
            while (items.hasNext()) {
                Object next = items.next();
                dispatch(archetypeOrigin, next, result);
            }
            return;
        }
        fallbackIterableHandler.handleAll(archetypeOrigin, items, result);
    }

    public TypeHandlerRegistry(TypeHandlerRegistry other) {
        this.handlersByKey = new HashMap();
        this.iterableHandlersByKey = new HashMap();
        this.handlersByKey.putAll(other.handlersByKey);
        this.iterableHandlersByKey.putAll(other.iterableHandlersByKey);
        this.fallbackHandler = other.fallbackHandler;
        this.fallbackIterableHandler = other.fallbackIterableHandler;
    }
}
