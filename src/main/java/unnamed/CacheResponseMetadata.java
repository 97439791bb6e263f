/*
 * Captures the send and receive times, TLS flag and headers of an OkHttp response, and round-trips
 * them through a line-based text format. One constructor copies these from a live Response, the
 * other parses them back from a source, and writeTo emits the layout that parser expects. The
 * layout is sent time, received time, 1 or 0 for TLS, header count, then one name and value line
 * per header, each ending in a newline. Both constructors also build the two Lazy2 fields from
 * LazyInitializer tagged 0 and 1.
 */
package unnamed;

import android.graphics.Bitmap;

import kotlin.text.StringsKt;

import okhttp3.Headers;
import okhttp3.Response;

import okio.BufferedSink;

public final class CacheResponseMetadata {

    public final Headers responseHeaders;
    public final Lazy2 cacheControl;
    public final long receivedResponseAtMillis;
    public final long sentRequestAtMillis;
    public final boolean isTls;
    public final Lazy2 contentType;

    public CacheResponseMetadata(Response response) {
        vla mode = vla.NONE;
        this.cacheControl = gja.a(mode, new LazyInitializer(this, 0));
        this.contentType = gja.a(mode, new LazyInitializer(this, 1));
        this.sentRequestAtMillis = response.sentRequestAtMillis();
        this.receivedResponseAtMillis = response.receivedResponseAtMillis();
        // TLS is inferred from the presence of handshake data on the response.
        this.isTls = (response.handshake() != null);
        this.responseHeaders = response.headers();
    }

    /**
     * Reads the fields in exactly the order writeTo writes them; a non-numeric line makes
     * parseLong or parseInt throw NumberFormatException.
     */
    public CacheResponseMetadata(BufferedSource2 bufferedSource) {
        vla mode = vla.NONE;
        this.cacheControl = gja.a(mode, new LazyInitializer(this, 0));
        this.contentType = gja.a(mode, new LazyInitializer(this, 1));
        this.sentRequestAtMillis = Long.parseLong(bufferedSource.readLine(Long.MAX_VALUE));
        this.receivedResponseAtMillis = Long.parseLong(bufferedSource.readLine(Long.MAX_VALUE));
        // Any positive value counts as TLS, while writeTo only ever writes 1 or 0.
        this.isTls = Integer.parseInt(bufferedSource.readLine(Long.MAX_VALUE)) > 0;
        // This count decides how many following lines are consumed as headers.
        int varintCount = Integer.parseInt(bufferedSource.readLine(Long.MAX_VALUE));
        Headers.Builder headersBuilder = new Headers.Builder();
        for (int k = 0; k < varintCount; k++) {
            String line = bufferedSource.readLine(Long.MAX_VALUE);
            Bitmap.Config[] configArr = BitmapConfigs.configs;
            int indexOf = StringsKt.K(line, ':', 0, 6);
            // A result of -1 rejects the line through ErrorReporter.fail; the throw null is
            // reached only if fail returns.
            if (indexOf == -1) {
                ErrorReporter.fail("Unexpected header: ".concat(line));
                throw null;
            }
            // Text before the index, passed through h0, becomes the name and text after it the
            // value; addUnsafeNonAscii accepts non-ASCII values that the checked add would reject.
            headersBuilder.addUnsafeNonAscii(StringsKt.h0(line.substring(0, indexOf)).toString(), line.substring(indexOf + 1));
        }
        this.responseHeaders = headersBuilder.build();
    }

    /**
     * Each field ends with byte 10, a newline, so the parsing constructor can read it back line by
     * line.
     */
    public final void writeTo(BufferedSink bufferedSink) {
        bufferedSink.writeDecimalLong(this.sentRequestAtMillis).writeByte(10);
        bufferedSink.writeDecimalLong(this.receivedResponseAtMillis).writeByte(10);
        bufferedSink.writeDecimalLong(this.isTls ? 1L : 0L).writeByte(10);
        Headers headers = this.responseHeaders;
        // The header count is written before the header lines so the reader knows how many lines
        // to consume.
        bufferedSink.writeDecimalLong(headers.size()).writeByte(10);
        int size = headers.size();
        for (int i = 0; i < size; i++) {
            bufferedSink.writeUtf8(headers.name(i)).writeUtf8(": ").writeUtf8(headers.value(i)).writeByte(10);
        }
    }
}
