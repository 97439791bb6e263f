/*
 * Reads and writes SessionData as text through the jrf stream callbacks, using SessionData's
 * companion serializer with the shared hw9.d instance. It also supplies a default session that has
 * a freshly generated id.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;

public final class SessionDataSerializer implements jrf {
    public final SessionIdProvider serializer;

    public SessionDataSerializer(SessionIdProvider serializer) {
        super();
        // A null provider throws NullPointerException here instead of failing later in
        // getDefaultValue.
        serializer.getClass();
        this.serializer = serializer;
    }

    @Override  // jrf
    public final Object readFrom(InputStream stream, xu4 cont) {
        try {
            try {
                // The stream is cast to FileInputStream, so any other InputStream throws
                // ClassCastException, which the catch below turns into xy4.
                String s = kotlin.text.b.i(ihj.a0(((FileInputStream)stream)));
                hw9 json = hw9.d;
                h16 deserializer = (h16)SessionData.Companion.serializer();
                json.getClass();
                return (SessionData)json.b(deserializer, s);
            }
            catch(Exception e) {
                // Every parse failure, whether a bad cast, bad bytes or malformed text, surfaces
                // as xy4 with the original exception as its cause.
                throw new xy4("Cannot parse session data", e);
            }
        }
        catch(Throwable thrown) {
            // The outer catch rethrows whatever it catches unchanged, including the xy4 above,
            // without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    @Override  // jrf
    public final Object writeTo(Object outfile, OutputStream os, xu4 cont) {
        try {
            SessionData sessionData = (SessionData)outfile;
            // Encodes with hw9.d.c, converts the text to bytes with kotlin.text.b.j and writes
            // them in one call. The stream is neither flushed nor closed here.
            os.write(kotlin.text.b.j(hw9.d.c((xqf)SessionData.Companion.serializer(), sessionData)));
            return Unit.INSTANCE;
        }
        catch(Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override  // jrf
    public final Object getDefaultValue() {
        // The id comes from newSessionId(null), and the other two fields start as null.
        return new SessionData(this.serializer.newSessionId(null), null, null);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable propagates as is and the return type is
        // never produced.
        throw (T) thrown;
    }
}
