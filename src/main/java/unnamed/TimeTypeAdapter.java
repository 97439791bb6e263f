/*
 * Converts one of eight java.time types, or a Calendar, to and from a flat JSON object of long
 * fields. mFactoryId picks the type, and mNames gives the field names in the positional order that
 * read and write both use. read collects values by the position of their name and then builds the
 * value, while write pulls the same components out in the same order.
 */
package unnamed;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.MonthDay;
import java.time.Period;
import java.time.Year;
import java.time.YearMonth;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public final class TimeTypeAdapter extends ValueWriter {
    public final int mFactoryId;
    public final List mNames;

    /**
     * The number of names must equal the number of components used by the chosen factory id, for
     * example three for LocalDate, or one of the positional loops will index out of bounds.
     */
    public TimeTypeAdapter(String[] namesArray, int factoryId) {
        super();
        this.mFactoryId = factoryId;
        this.mNames = Arrays.asList(namesArray);
    }

    @Override
    public final Object read(JsonReaderLike reader) {
        // Token 9 is consumed with readNull and yields null.
        if (reader.peekToken() == 9) {
            reader.readNull();
            return null;
        }
        reader.beginObject();
        long[] values = new long[this.mNames.size()];
        // Reads until token 4 ends the object. Unknown names are skipped, a repeated name
        // overwrites its earlier value, and an absent name leaves 0, so a LocalDate object without
        // its day calls LocalDate.of(y, m, 0) and throws DateTimeException.
        while (reader.peekToken() != 4) {
            int index = this.mNames.indexOf(reader.readName());
            if (index >= 0) {
                values[index] = reader.readLong();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        Object result;
        switch (this.mFactoryId) {
            case 0:
                // Math.toIntExact throws ArithmeticException for any value outside the int range.
                result = Year.of(Math.toIntExact(values[0]));
                break;
            case 1:
                result = YearMonth.of(Math.toIntExact(values[0]), Math.toIntExact(values[1]));
                break;
            case 2:
                // The second value is a nanosecond adjustment, so (1, 1500000000) normalizes to
                // 2.5 seconds.
                result = Duration.ofSeconds(values[0], values[1]);
                break;
            case 3:
                result = Instant.ofEpochSecond(values[0], values[1]);
                break;
            case 4:
                result = LocalDate.of(Math.toIntExact(values[0]), Math.toIntExact(values[1]), Math.toIntExact(values[2]));
                break;
            case 5:
                result = LocalTime.of(Math.toIntExact(values[0]), Math.toIntExact(values[1]), Math.toIntExact(values[2]), Math.toIntExact(values[3]));
                break;
            case 6:
                result = MonthDay.of(Math.toIntExact(values[0]), Math.toIntExact(values[1]));
                break;
            case 7:
                result = Period.of(Math.toIntExact(values[0]), Math.toIntExact(values[1]), Math.toIntExact(values[2]));
                break;
            default:
                // Fields follow the write order: year, month, day, hour, minute and second. The
                // Calendar month is zero-based, so a value of 0 means January.
                result = new GregorianCalendar(NumberConversions.toInt(values[0]), NumberConversions.toInt(values[1]), NumberConversions.toInt(values[2]), NumberConversions.toInt(values[3]), NumberConversions.toInt(values[4]), NumberConversions.toInt(values[5]));
                break;
        }
        return result;
    }

    @Override
    public final void write(JsonOutput writer, Object value) {
        if (value == null) {
            writer.writeNull();
            return;
        }
        writer.beginObject();
        long[] values;
        switch (this.mFactoryId) {
            case 0:
                values = new long[]{((Year) value).getValue()};
                break;
            case 1: {
                YearMonth ym = (YearMonth) value;
                values = new long[]{ym.getYear(), ym.getMonthValue()};
                break;
            }
            case 2: {
                Duration duration = (Duration) value;
                values = new long[]{duration.getSeconds(), duration.getNano()};
                break;
            }
            case 3: {
                Instant instant = (Instant) value;
                values = new long[]{instant.getEpochSecond(), instant.getNano()};
                break;
            }
            case 4: {
                LocalDate ld = (LocalDate) value;
                values = new long[]{ld.getYear(), ld.getMonthValue(), ld.getDayOfMonth()};
                break;
            }
            case 5: {
                LocalTime lt = (LocalTime) value;
                values = new long[]{lt.getHour(), lt.getMinute(), lt.getSecond(), lt.getNano()};
                break;
            }
            case 6: {
                MonthDay md = (MonthDay) value;
                values = new long[]{md.getMonthValue(), md.getDayOfMonth()};
                break;
            }
            case 7: {
                Period period = (Period) value;
                values = new long[]{period.getYears(), period.getMonths(), period.getDays()};
                break;
            }
            default: {
                Calendar calendar = (Calendar) value;
                // These are the Calendar fields YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY, MINUTE and
                // SECOND. Milliseconds and the time zone are not written.
                values = new long[]{calendar.get(1), calendar.get(2), calendar.get(5), calendar.get(11), calendar.get(12), calendar.get(13)};
                break;
            }
        }
        // Names are written in list order and paired with values by index, which matches how read
        // places them.
        for (int i = 0; i < this.mNames.size(); i++) {
            writer.writeName((String) this.mNames.get(i));
            writer.writeLong(values[i]);
        }
        writer.endObject();
    }
}
