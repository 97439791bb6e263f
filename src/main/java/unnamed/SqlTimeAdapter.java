/*
 * Gson-style adapter that reads and writes java.sql.Time as 12-hour text such as "03:15:00 PM". It
 * is registered through a factory that matches only the Time type.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class SqlTimeAdapter extends ValueWriter {
    public static final SqlTimeAdapterFactory FACTORY = new SqlTimeAdapterFactory();
    /**
     * SimpleDateFormat is not thread-safe, so every parse and format below holds this adapter's
     * lock.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

    private SqlTimeAdapter() {
    }

    @Override
    public final Object read(JsonReaderLike reader) {
        Date date;
        // token 9 is a JSON null
        if (reader.peekToken() == 9) {
            reader.skipNull();
            return null;
        }
        String str = reader.readString();
        synchronized (this) {
            // The time zone is saved before parsing and restored in finally, so a parse that
            // changes the formatter's zone does not carry over to later calls.
            TimeZone timeZone = timeFormat.getTimeZone();
            try {
                date = timeFormat.parse(str);
                return new Time(date.getTime());
            } catch (ParseException e) {
                // Unparseable text is rethrown as JsonParsingException naming both the input and
                // the reader path.
                throw new JsonParsingException("Failed parsing '" + str + "' as SQL Time; at path " + reader.getPath(), e);
            } finally {
                timeFormat.setTimeZone(timeZone);
            }
        }
    }

    @Override
    public final void write(JsonWriterLike writer, Object obj) {
        Time time = (Time) obj;
        if (time == null) {
            writer.writeNull();
            return;
        }
        String formatted;
        synchronized (this) {
            formatted = timeFormat.format(time);
        }
        writer.writeString(formatted);
    }

    public /* synthetic */ SqlTimeAdapter(int dummy) {
        this();
    }

    public static final class SqlTimeAdapterFactory implements AdapterFactory {
        @Override
        public final ValueWriter create(AnalyticsEvent gson, TypeToken typeToken) {
            // Returning null tells Gson that this factory does not handle the requested type.
            if (typeToken.getRawType() == Time.class) {
                return new SqlTimeAdapter(0);
            }
            return null;
        }
    }
}
