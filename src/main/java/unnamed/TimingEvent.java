/*
 * Protocol buffer lite message with two longs, two strings, a float and a double, whose presence
 * is tracked in the bit field zzb. Each setter sets its bit and stores the value, each clear
 * method drops the bit and restores the default, and each has method tests its bit. The hook t
 * returns the parser, builder, default instance or schema that the message runtime asks for.
 */
package unnamed;

public final class TimingEvent extends GeneratedMessageLite {
    private static volatile MessageParser PARSER;
    private static final TimingEvent DEFAULT_INSTANCE;
    /**
     * Presence bits: 1 is the first long, 2 the first string, 4 the second string, 8 the second
     * long, 0x10 the float and 0x20 the double. After setFirstLong and setDoubleValue, zzb holds
     * 0x21.
     */
    private int zzb;
    private long zze;
    private long zzh;
    private float zzi;
    private double zzj;
    private String zzf = "";
    private String zzg = "";

    public static TimingEventBuilder newBuilder() {
        return (TimingEventBuilder) DEFAULT_INSTANCE.k();
    }

    public final long getSecondLong() {
        return zzh;
    }

    public final boolean hasFloatValue() {
        return (zzb & 0x10) != 0;
    }

    public final float getFloatValue() {
        return zzi;
    }

    public final boolean hasDoubleValue() {
        return (zzb & 0x20) != 0;
    }

    public final double getDoubleValue() {
        return zzj;
    }

    public final void setFirstLong(long value) {
        zzb |= 1;
        this.zze = value;
    }

    public final void setFirstString(String value) {
        // getClass throws NullPointerException on null before the bit or the field changes, so a
        // null is never stored.
        value.getClass();
        zzb |= 2;
        this.zzf = value;
    }

    public final void setSecondString(String value) {
        value.getClass();
        zzb |= 4;
        this.zzg = value;
    }

    public final void clearSecondString() {
        zzb &= ~4;
        // Resets to the default instance's value rather than to a literal.
        zzg = DEFAULT_INSTANCE.zzg;
    }

    public final void setSecondLong(long value) {
        zzb |= 8;
        this.zzh = value;
    }

    public final void clearSecondLong() {
        zzb &= ~8;
        zzh = 0L;
    }

    public final void setDoubleValue(double value) {
        zzb |= 0x20;
        this.zzj = value;
    }

    public final void clearDoubleValue() {
        zzb &= ~0x20;
        zzj = 0.0;
    }

    /**
     * Dispatches on i minus one: 0 gives the byte 1, 2 the schema info, 3 a new empty message, 4 a
     * builder, 5 the default instance and 6 the shared parser. Anything else throws
     * NullPointerException through throw null. For example, t(7) returns the parser.
     */
    @Override
    public final Object t(int i) {
        int i2 = i - 1;
        if (i2 == 0) {
            return Byte.valueOf((byte) 1);
        }
        if (i2 != 2) {
            if (i2 != 3) {
                if (i2 != 4) {
                    if (i2 != 5) {
                        if (i2 != 6) {
                            throw null;
                        }
                        // Double-checked locking on the volatile PARSER creates at most one
                        // parser, even when calls run concurrently.
                        MessageParser messageParser = PARSER;
                        if (messageParser == null) {
                            synchronized (TimingEvent.class) {
                                messageParser = PARSER;
                                if (messageParser == null) {
                                    messageParser = new LazyMessageParser(DEFAULT_INSTANCE);
                                    PARSER = messageParser;
                                }
                            }
                        }
                        return messageParser;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new TimingEventBuilder(DEFAULT_INSTANCE);
            }
            return new TimingEvent();
        }
        return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ""});
    }

    public final boolean hasFirstLong() {
        return (zzb & 1) != 0;
    }

    public final long getFirstLong() {
        return zze;
    }

    public final String getFirstString() {
        return zzf;
    }

    public final boolean hasSecondString() {
        return (zzb & 4) != 0;
    }

    public final String getSecondString() {
        return zzg;
    }

    public final boolean hasSecondLong() {
        return (zzb & 8) != 0;
    }

    static {
        // The default instance is built when the class loads, before newBuilder, t or
        // clearSecondString can read it.
        TimingEvent timingEvent = new TimingEvent();
        DEFAULT_INSTANCE = timingEvent;
        GeneratedMessageLite.p(TimingEvent.class, timingEvent);
    }
}
