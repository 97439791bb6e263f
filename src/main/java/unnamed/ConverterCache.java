package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/** Cache of one converter per class, filled on first lookup. */
public final class ConverterCache {
    public static final ConverterCache instance = new ConverterCache();

    public final ConcurrentHashMap<Class, Converter> cache = new ConcurrentHashMap();
    public final WrapperHolder factory = new WrapperHolder(3);

    public final Converter forClass(Class clazz) {
        Converter transition = (Converter) cache.get(clazz);
        // On a miss, two threads may both build a converter; putIfAbsent below keeps only the
        // first one stored.
        if (transition == null) {
            WrapperHolder factory = this.factory;
            FieldHandler defaultHandler = Handlers.defaultHandler;
            if (!BaseMessage.class.isAssignableFrom(clazz)) {
                int flag = StaticConfig.value;
            }
            MessageInfo delegate = ((DelegatingHost) factory.value).getAdapterFor(clazz);
            // When flag bit 2 is set, a compact converter is built from the default message;
            // otherwise a standard converter is built.
            if ((delegate.flags & 2) != 2) {
                int flag = StaticConfig.value;
                int listFlag = ListConfig.value;
                int mapFlag = MapConfig.value;
                FieldHandler handler = Handlers.defaultHandler;
                // extraHandler is null only when kind() returns 2.
                FieldHandler extraHandler = delegate.kind() - 1 != 1 ? ExtraHandlers.handler : null;
                int fieldFlag = FieldConfig.value;
                transition = StandardConverter.create(delegate, handler, extraHandler);
            } else {
                int flag = StaticConfig.value;
                FieldHandler handler = Handlers.defaultHandler;
                FieldHandler extraHandler = ExtraHandlers.handler;
                DefaultMessage defaultMessage = delegate.defaultMessage;
                transition = new CompactConverter(handler, defaultMessage);
            }
            Converter previous = (Converter) cache.putIfAbsent(clazz, transition);
            // If the previous was not null, then we know it was already created concurrently, so we
            // will discard our new version and let the old transition live and return the value.
            // Otherwise we will just return our new transition.
            transition = previous != null ? previous : transition;
        }
        return transition;
    }
}
