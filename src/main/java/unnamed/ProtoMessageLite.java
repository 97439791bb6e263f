/*
 * Lite protobuf message with one shared default instance, registered with LiteMessageBase when the
 * class loads. dynamicMethod dispatches on its argument minus one: 1 gives the byte 1, 3 schema
 * info, 4 a new message, 5 a builder and 6 the default instance.
 */
package unnamed;

public final class ProtoMessageLite extends LiteMessageBase {
    private static final ProtoMessageLite DEFAULT_INSTANCE;
    private int bits_;
    private int extraBits_;

    static {
        ProtoMessageLite protoMessageLite = new ProtoMessageLite();
        DEFAULT_INSTANCE = protoMessageLite;
        LiteMessageBase.registerDefaultInstance(ProtoMessageLite.class, protoMessageLite);
    }

    public static ProtoMessageLite getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", SchemaEntries.DEFAULT_ENTRY});
            case 3:
                return new ProtoMessageLite();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Any other argument, such as 2 or 7, throws NullPointerException because the
                // thrown value is null.
                throw null;
        }
    }
}
