/*
 * Exposes the InputStream held in value as a channel, the stream itself, a reader or a byte array.
 * None of these methods open a new stream; each works on the same stream object, so reads through
 * one form move the position seen by the others. A null charset falls back to the platform default
 * charset.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.channels.Channel;
import java.nio.channels.Channels;
import java.nio.charset.Charset;
import java.nio.file.OpenOption;

public final class InputStreamSource extends ByteSource {
    @Override
    public final Channel openChannel(OpenOption... options) {
        return Channels.newChannel((InputStream) this.value);
    }

    @Override
    public final InputStream openStream(OpenOption... options) {
        return (InputStream) this.value;
    }

    @Override
    public final Reader openReader(Charset charset) {
        InputStream in = (InputStream) this.value;
        int state = CharsetSupport.state;
        if (charset == null) {
            charset = Charset.defaultCharset();
        }
        return new InputStreamReader(in, charset);
    }

    @Override
    public final byte[] getByteArray() throws IOException {
        return StreamUtils.readFully((InputStream) this.value);
    }

    public InputStreamSource(Object obj) {
        super(obj);
    }
}
