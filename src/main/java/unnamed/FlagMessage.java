/*
 * Protobuf-lite message with an enabled flag, a label string and a repeated list. A single default
 * instance is created and registered with ProtoLiteMessage when the class loads. dynamicMethod
 * answers numbered requests for that instance, new instances, builders and schema information.
 */
package unnamed;

public final class FlagMessage extends ProtoLiteMessage {
    private static final FlagMessage DEFAULT_INSTANCE = new FlagMessage();
    /**
     * Presence bits for optional fields; setEnabled sets bit 0x2 together with the value.
     */
    private int bitField;
    private boolean enabled;
    private ProtoList extensions;
    private String label;

    public static FlagMessage getDefaultInstance() {
        return FlagMessage.DEFAULT_INSTANCE;
    }

    public static void setEnabled(final FlagMessage flagMessage, final boolean enabled) {
        flagMessage.bitField |= 0x2;
        flagMessage.enabled = enabled;
    }

    @Override
    public final Object dynamicMethod(final int n) {
        // Codes are shifted down by one. Code 1 returns byte 1, 3 the schema info, 4 a new empty
        // message, 5 a builder on the default instance and 6 the default instance. Code 2 and any
        // other code reach throw null, which raises NullPointerException.
        switch (n - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] objects = { "", "", FlagMessageEntry.class, "", "" };
                return new MessageInfo(FlagMessage.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new FlagMessage();
            }
            case 4: {
                return new FlagMessageBuilder(FlagMessage.DEFAULT_INSTANCE);
            }
            case 5: {
                return FlagMessage.DEFAULT_INSTANCE;
            }
            default: {
                throw null;
            }
        }
    }

    static {
        ProtoLiteMessage.registerDefaultInstance(FlagMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * New messages start with the shared empty list and an empty label rather than nulls.
     */
    public FlagMessage() {
        this.extensions = ProtoArrayList.EMPTY;
        this.label = "";
    }
}
