/*
 * EpisodeList is a protobuf-lite message holding a title, several long time and position values, a
 * count and a repeated list of Item. Each scalar setter stores its value and sets one bit in
 * presenceBits, and each has* method tests that bit. Item mutators first call ensureItemsMutable,
 * so the list they change is a mutable one owned by this message. Protobuf-lite runtime code
 * reaches the message through t, which hands out the default instance, new instances, a builder
 * and a lazily created shared parser; newBuilder starts from the default instance.
 */
package unnamed;

import java.util.List;

public final class EpisodeList extends GeneratedMessageLite {
    private static final EpisodeList defaultInstance;
    private static volatile MessageParser parser;
    private int count;
    private long duration;
    private long endTime;
    /**
     * Starts as the shared empty list; it is only copied into a mutable list when an item is first
     * changed, so messages that never touch items share one list.
     */
    private ProtobufList itemList_ = ProtobufArrayList.e;
    private long lastUpdated;
    /**
     * Bit layout: 1 title, 2 startTime, 4 endTime, 8 count, 16 lastUpdated, 32 position, 64
     * duration. A getter returns its field whether or not the bit is set, so an unset startTime
     * reads as 0 and only hasStartTime tells the two cases apart.
     */
    private int presenceBits;
    private long position;
    private long startTime;
    private String title_ = "";

    static {
        // The default instance is built and registered under this class once, when the class
        // loads, before t or newBuilder can use it.
        EpisodeList instance = new EpisodeList();
        defaultInstance = instance;
        GeneratedMessageLite.registerDefaultInstance(EpisodeList.class, instance);
    }

    @Override
    public final Object t(int i) {
        // The argument is shifted down by one and then dispatched: 0 gives the byte 1, 2 the
        // message info, 3 a new empty message, 4 a builder over the default instance, 5 the
        // default instance and 6 the parser; any other value throws.
        int ordinal = i - 1;
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal != 2) {
            if (ordinal == 3) {
                return new EpisodeList();
            }
            if (ordinal == 4) {
                return new ItemListBuilder(defaultInstance);
            }
            if (ordinal != 5) {
                if (ordinal == 6) {
                    MessageParser parser2 = parser;
                    if (parser2 == null) {
                        Class<EpisodeList> cls = EpisodeList.class;
                        // Double-checked locking on the volatile field: a second thread that
                        // waited on the lock sees the parser the first one stored and returns it,
                        // so only one parser is ever kept.
                        synchronized (cls) {
                            parser2 = parser;
                            if (parser2 == null) {
                                parser2 = new LazyMessageParser(defaultInstance);
                                parser = parser2;
                            }
                        }
                    }
                    return parser2;
                }
                throw null;
            }
            return defaultInstance;
        }
        return new RawMessageInfo(defaultInstance, "", new Object[]{"", "", Item.class, "", "", "", "", "", "", ""});
    }

    public final boolean hasStartTime() {
        return (this.presenceBits & 2) != 0;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final boolean hasEndTime() {
        return (this.presenceBits & 4) != 0;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final boolean hasCount() {
        return (this.presenceBits & 8) != 0;
    }

    public final int getCount() {
        return this.count;
    }

    public final boolean hasPosition() {
        return (this.presenceBits & 32) != 0;
    }

    public final long getPosition() {
        return this.position;
    }

    public final boolean hasDuration() {
        return (this.presenceBits & 64) != 0;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final void setItem(int i, Item item) {
        Item item2 = item;
        ensureItemsMutable();
        this.itemList_.set(i, item2);
    }

    public final void addItem(Item item) {
        Item item2 = item;
        // getClass throws NullPointerException on a null item before the list is copied or
        // changed.
        item2.getClass();
        ensureItemsMutable();
        this.itemList_.add(item2);
    }

    public final void addAllItems(Iterable iterable) {
        ensureItemsMutable();
        AbstractMessageLite.addAll(iterable, this.itemList_);
    }

    /**
     * Replaces the reference instead of clearing in place, so a list returned earlier by
     * getItemsList keeps its contents.
     */
    public final void clearItems() {
        this.itemList_ = ProtobufArrayList.e;
    }

    public final void removeItem(int i) {
        ensureItemsMutable();
        this.itemList_.remove(i);
    }

    public final void setTitle(String str) {
        String str2 = str;
        // A null title fails here, before bit 1 is set, so a failed call leaves presence
        // unchanged.
        str2.getClass();
        this.presenceBits |= 1;
        this.title_ = str2;
    }

    public final void setStartTime(long j) {
        this.presenceBits |= 2;
        this.startTime = j;
    }

    public final void setEndTime(long j) {
        this.presenceBits |= 4;
        this.endTime = j;
    }

    public final void setLastUpdated(long j) {
        this.presenceBits |= 16;
        this.lastUpdated = j;
    }

    public final void setPosition(long j) {
        this.presenceBits |= 32;
        this.position = j;
    }

    public final void setDuration(long j) {
        this.presenceBits |= 64;
        this.duration = j;
    }

    // Replaces the item list with a mutable copy if it is still immutable.
    public final void ensureItemsMutable() {
        ProtobufList lVar = this.itemList_;
        if (!((AbstractProtobufList) lVar).a) {
            this.itemList_ = ProtobufLists.mutableCopy(lVar);
        }
    }

    public final List getItemsList() {
        return this.itemList_;
    }

    public final int getItemsCount() {
        return this.itemList_.size();
    }

    public final Item getItems(int i) {
        return (Item) this.itemList_.get(i);
    }

    public final String getTitle() {
        return this.title_;
    }

    public static ItemListBuilder newBuilder() {
        return (ItemListBuilder) defaultInstance.k();
    }
}
