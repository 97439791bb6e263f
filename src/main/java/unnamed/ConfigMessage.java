/*
 * Defines a lite message type with one list field, registering its default instance with
 * LiteMessage when the class loads.
 */
package unnamed;

public final class ConfigMessage extends LiteMessage {
    private static final ConfigMessage DEFAULT_INSTANCE;
    private ProtoList options_ = ProtoArrayList.EMPTY;

    static {
        ConfigMessage configMessage = new ConfigMessage();
        DEFAULT_INSTANCE = configMessage;
        LiteMessage.registerDefaultInstance(ConfigMessage.class, configMessage);
    }

    @Override // unnamed.LiteMessage
    public final Object dynamicMethod(int i) {
        // Shifted so request 1 returns byte 1, 3 the schema naming OptionMessage, 4 a new
        // instance, 5 a builder, 6 the default; 2 or any other request throws
        // NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] objArr = {"", OptionMessage.class};
                return new MessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ConfigMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
