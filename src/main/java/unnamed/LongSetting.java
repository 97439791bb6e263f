/*
 * Setting that holds a long with a fixed default, parses it from decimal text, and boxes values
 * for the generic TypedSetting accessors.
 */
package unnamed;

public final class LongSetting extends TypedSetting {

    /**
     * Volatile, so a value written on one thread is visible to readers on others; it reads 0, not
     * defaultValue, until setValue runs.
     */
    public volatile long value;

    public final long defaultValue;

    public LongSetting(String str, SettingSource source, long j) {
        super(str, source);
        this.defaultValue = j;
    }

    @Override
    public final Object getDefaultValue() {
        return Long.valueOf(this.defaultValue);
    }

    @Override
    public final Object parse(String str) {
        // Long.parseLong throws NumberFormatException for non-numeric or out-of-range text.
        return Long.valueOf(Long.parseLong(str));
    }

    @Override
    public final Object coerce(Object obj) {
        return (Long) obj;
    }

    @Override
    public final Object getValue() {
        return Long.valueOf(this.value);
    }

    @Override
    public final void setValue(Object obj) {
        // A null or non-Long argument throws here.
        this.value = ((Long) obj).longValue();
    }
}
