/*
 * Exposes a CharSequence value as text, bytes, a read-only channel, an encoded stream or a reader.
 * The byte forms use the platform default charset, except that openStream may use the holder's
 * charset. The charset arguments to asCharSequence and openReader are ignored.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.channels.Channel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.nio.file.OpenOption;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.Objects;

public final class CharSequenceOrigin extends ContentOrigin {
    public CharSequenceOrigin(Object value) {
        super(value);
    }

    @Override
    public CharSequence asCharSequence(Charset charset) {
        return (CharSequence) this.value;
    }

    @Override
    public Channel openChannel(OpenOption... openOptionArr) {
        // Only WRITE is rejected; an empty option list or any other options go on to build a
        // channel over the bytes.
        int length = openOptionArr.length;
        for (int i = 0; i < length; i++) {
            if (openOptionArr[i] == StandardOpenOption.WRITE) {
                // The option list is formatted into the message; the null return is reached only
                // if this helper returns instead of throwing.
                CallbackDispatcher2.throwUnsupportedOperation(Arrays.toString(openOptionArr), "Only READ is supported for CharSequence origins: ");
                return null;
            }
        }
        // The bytes are encoded when the channel is opened, so later changes to a mutable value
        // are not seen through this channel.
        byte[] byteArray = getByteArray();
        Objects.requireNonNull(byteArray, "bytes");
        return new ByteArrayChannel(byteArray);
    }

    @Override
    public InputStream openStream(OpenOption... openOptionArr) {
        int bufferSize = EncodedCharSequenceStream.bufferSize;
        CharSequenceEncoderHolder charSequenceEncoderHolder = new CharSequenceEncoderHolder();
        Charset charset = charSequenceEncoderHolder.getCharset();
        int defaultBufferSize = CharsetSupport.defaultBufferSize;
        // Unmappable or malformed characters are replaced instead of failing
        CharsetEncoder encoder = (charset == null ? Charset.defaultCharset() : charset).newEncoder();
        CodingErrorAction action = CodingErrorAction.REPLACE;
        charSequenceEncoderHolder.charsetEncoder = encoder.onMalformedInput(action).onUnmappableCharacter(action);
        Charset.defaultCharset();
        CharSequenceEncoderHolder holder = (CharSequenceEncoderHolder) charSequenceEncoderHolder.setCharSequence((CharSequence) this.value);
        try {
            if (false) {
                throw (IOException) null;
            }
            return new EncodedCharSequenceStream(holder);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Reader openReader(Charset charset) {
        return new CharSequenceTextReader((CharSequence) this.value);
    }

    @Override
    public byte[] getByteArray() {
        return ((CharSequence) this.value).toString().getBytes(Charset.defaultCharset());
    }
}
