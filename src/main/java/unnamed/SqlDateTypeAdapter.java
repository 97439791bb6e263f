/*
 * Gson adapter that reads and writes java.sql.Date as text in the pattern MMM d, yyyy. Because the
 * format has no explicit locale, month names follow the default locale. FACTORY returns a new
 * adapter only when the raw type is java.sql.Date, and null for any other type so other adapters
 * can handle it. Each adapter shares one SimpleDateFormat, which is not thread-safe, so every
 * parse and format runs under the adapter's monitor.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class SqlDateTypeAdapter extends ValueWriter {

    public static final AdapterFactory FACTORY = new AdapterFactory() {
        @Override
        public final ValueWriter create(AnalyticsEvent gson, TypeToken token) {
            if (token.getRawType() == Date.class) {
                return new SqlDateTypeAdapter(0);
            }
            return null;
        }
    };

    public final SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");

    public SqlDateTypeAdapter(int i) {
        this();
    }

    private SqlDateTypeAdapter() {
    }

    @Override
    public final Object read(JsonReaderLike reader) {
        // A peek result of 9 is consumed with nextNull and read as a null Date.
        if (reader.peek() == 9) {
            reader.nextNull();
            return null;
        }
        String text = reader.nextString();
        synchronized (this) {
            // The time zone is saved before parsing and restored in finally, so a parse cannot
            // leave a changed zone on the shared format.
            TimeZone timeZone = this.format.getTimeZone();
            try {
                // parse yields a java.util.Date, and its millisecond value becomes the
                // java.sql.Date.
                Date date = new Date(this.format.parse(text).getTime());
                return date;
            } catch (ParseException e) {
                // A failure is rethrown with the offending text and the reader's path, keeping the
                // ParseException as the cause.
                throw new JsonParseFailure("Failed parsing '" + text + "' as SQL Date; at path " + reader.getPath(), e);
            } finally {
                this.format.setTimeZone(timeZone);
            }
        }
    }

    @Override
    public final void write(JsonWriter writer, Object obj) {
        Date date = (Date) obj;
        if (date == null) {
            writer.nullValue();
            return;
        }
        String formatted;
        // Only the formatting holds the lock, and the string is written to the writer after the
        // lock is released.
        synchronized (this) {
            formatted = this.format.format(date);
        }
        writer.value(formatted);
    }
}
