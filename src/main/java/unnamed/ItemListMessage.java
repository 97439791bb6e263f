/*
 * Message type holding a single list of items. One shared default instance is created and
 * registered with ubj when the class loads, and a parser is created only on first request.
 * Builders and the parser both start from that default instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ItemListMessage extends ubj {

    /**
     * Starts as the shared bdj.e list. addAllItems may replace it before the first append.
     */
    private fcj items = bdj.e;

    // Generated-message dispatch, keyed by the requested operation's ordinal.
    @Override
    public final Object t(int i) {
        // Requests are numbered from 1. A request of 1 yields the byte 1, 3 yields the cdj
        // descriptor built with ItemMessage.class, 4 a new instance, 5 a builder, 6 the default
        // instance and 7 the parser. A request of 2, or anything above 7, throws.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new cdj(DEFAULT_INSTANCE, "", new Object[]{"", ItemMessage.class});
            case 3:
                return new ItemListMessage();
            case 4:
                return new ItemListMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                ycj mp = PARSER;
                // Double-checked creation: because PARSER is volatile, the re-read inside the lock
                // sees another thread's assignment, so only one parser is stored.
                if (mp == null) {
                    synchronized (ItemListMessage.class) {
                        mp = PARSER;
                        if (mp == null) {
                            mp = new tbj(DEFAULT_INSTANCE);
                            PARSER = mp;
                        }
                    }
                }
                return mp;
            default:
                throw null;
        }
    }

    private static final ItemListMessage DEFAULT_INSTANCE;
    private static volatile ycj PARSER;

    public final List getItemsList() {
        return items;
    }

    public final void addAllItems(ArrayList arrayList) {
        fcj protoList;
        fcj orig = protoList = items;
        // When the list's a flag is false, the list is first replaced by tli.n(orig), and vaj.d
        // then appends into whichever list is current.
        if (!((waj) protoList).a) {
            items = tli.n(orig);
        }
        vaj.d(arrayList, items);
    }

    public static ItemListMessageBuilder newBuilder() {
        return (ItemListMessageBuilder) DEFAULT_INSTANCE.k();
    }

    public static ItemListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        // The default instance has to exist before newBuilder or the parser request can run, since
        // both are built from it.
        ItemListMessage itemListMessage = new ItemListMessage();
        DEFAULT_INSTANCE = itemListMessage;
        ubj.p(ItemListMessage.class, itemListMessage);
    }
}
