/*
 * Immutable value holding whether auto brightness is on and a brightness level, with equality,
 * hash and string form built from both fields.
 */
package unnamed;

public final class BrightnessChange extends DisplaySettingChange
{
    public final boolean autoBrightnessEnabled;
    public final int brightnessLevel;

    public BrightnessChange(final boolean autoBrightnessEnabled, final int brightnessLevel) {
        this.autoBrightnessEnabled = autoBrightnessEnabled;
        this.brightnessLevel = brightnessLevel;
    }

    @Override
    public int getBrightnessLevel() {
        return this.brightnessLevel;
    }

    @Override
    public boolean isAutoBrightnessEnabled() {
        return this.autoBrightnessEnabled;
    }

    @Override
    public boolean equals(final Object o) {
        // Equal only when both the flag and the level match; an object of any other class,
        // including other DisplaySettingChange subtypes, is never equal.
        return this == o || (o instanceof BrightnessChange && this.autoBrightnessEnabled == ((BrightnessChange)o).autoBrightnessEnabled && this.brightnessLevel == ((BrightnessChange)o).brightnessLevel);
    }

    @Override
    public int hashCode() {
        // Combines the flag hash and the level with the multiplier 31, so equal instances always
        // hash the same.
        return Boolean.hashCode(this.autoBrightnessEnabled) * 31 + Integer.hashCode(this.brightnessLevel);
    }

    @Override
    public String toString() {
        return "BrightnessChange(isAutoBrightnessEnabled=" + this.autoBrightnessEnabled + ", brightnessLevel=" + this.brightnessLevel + ')';
    }
}
