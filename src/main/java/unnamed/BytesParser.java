/*
 * Decodes a byte array as UTF-8 JSON text into a document through DocumentOpener.parse. Empty
 * input and parse failures both become null, and failures are logged through the held logger
 * instead of thrown.
 */
package unnamed;

import kotlin.text.Charsets;

public final class BytesParser
implements ByteDecoder {
    public final Config2 logger;

    /**
     * Both branches store the logger the same way, so variant has no effect on the built object.
     */
    public BytesParser(Config2 logger, int variant) {
        switch (variant) {
            case 1:
                this.logger = logger;
                return;
            default:
                this.logger = logger;
                return;
        }
    }

    @Override
    public Object decode(Object object) {
        byte[] bytes = (byte[]) object;
        // An empty array yields null without parsing.
        if (bytes.length == 0) {
            return null;
        }
        try {
            return DocumentOpener.parse(new String(bytes, Charsets.UTF_8), this.logger);
        }
        catch (JsonReadException jsonReadException) {
            ComposeSlotKey message = ComposeSlotKey.INSTANCE;
            StackTraceHolder.log(this.logger, 5, UserRole.USER, message, jsonReadException, false, 48);
            return null;
        }
    }
}
