/*
 * Immutable pair of enabled and checked flags that writes itself to a Bundle under short keys and
 * compares by value.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;

/**
 * Two boolean flags that can be written to a {@link Bundle}.
 */
public final class BooleanFlags extends BundleableValue {

    /**
     * The keys are the base-36 strings of 1 and 2, that is "1" and "2".
     */
    public static final String FIELD_ENABLED = Integer.toString(1, 36);

    public static final String FIELD_CHECKED = Integer.toString(2, 36);

    public final boolean enabled;
    public final boolean checked;

    /**
     * The no-argument form leaves both flags false, while the one-argument form always sets
     * enabled to true.
     */
    public BooleanFlags() {
        this.enabled = false;
        this.checked = false;
    }

	public BooleanFlags(boolean checked) {
		this.enabled = true;
		this.checked = checked;
	}

    @Override
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Type tag 0 is written under the base class's key next to the two flags.
        bundle.putInt(FIELD_TYPE, 0);
        bundle.putBoolean(FIELD_ENABLED, enabled);
		bundle.putBoolean(FIELD_CHECKED, checked);
        return bundle;
    }

    // Object overrides.

    @Override
    public final boolean equals(Object o) {
		// instanceof also rejects null.
		if (!(o instanceof BooleanFlags)) {
			return false;
		}
		BooleanFlags entry = (BooleanFlags)o;
        return checked == entry.checked
                && enabled == entry.enabled;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(enabled, checked);
    }
}
