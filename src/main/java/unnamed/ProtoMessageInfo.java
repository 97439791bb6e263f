/*
 * Pairs a message schema with an info string and an object array, reading an int flags value from
 * the start of the string.
 */
package unnamed;

public final class ProtoMessageInfo {
    public final Object[] objects;
    public final int flags;
    public final ProtoMessage schema;
    public final String info;

    public ProtoMessageInfo(ProtoMessage message, String str, Object[] objArr) {
        this.schema = message;
        this.info = str;
        this.objects = objArr;
        // Flags are encoded over one or more chars, 13 bits per char at or above 0xD800
        char cCharAt = str.charAt(0);
        if (cCharAt < 55296) {
            this.flags = cCharAt;
            return;
        }
        int i = cCharAt & 8191;
        int i2 = 13;
        int i3 = 1;
        while (true) {
            int i4 = i3 + 1;
            char cCharAt2 = str.charAt(i3);
            if (cCharAt2 < 55296) {
                this.flags = i | (cCharAt2 << i2);
                return;
            } else {
                i |= (cCharAt2 & 8191) << i2;
                i2 += 13;
                i3 = i4;
            }
        }
    }
}
