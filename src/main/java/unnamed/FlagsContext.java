/*
 * Immutable value that pairs an Android Context with optional HermeticFileOverrides. Equality,
 * hashing and text are all built from both fields, so two instances with equal fields compare and
 * hash alike.
 */
package unnamed;

import android.content.Context;

public final class FlagsContext {
    public final Context context;
    public final HermeticFileOverrides hermeticFileOverrides;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof FlagsContext) {
            FlagsContext flagsContext = (FlagsContext) obj;
            if (!this.context.equals(flagsContext.context)) {
                return false;
            }
            HermeticFileOverrides overrides = this.hermeticFileOverrides;
            HermeticFileOverrides otherOverrides = flagsContext.hermeticFileOverrides;
            // A null override set equals only another null one; a non-null one decides through its
            // own equals.
            if (overrides != null) {
                return overrides.equals(otherOverrides);
            }
            if (otherOverrides == null) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the context hash with the prime 1000003 and XORs in the override hash, using 0 for
        // null, so that equal instances hash alike.
        int hashCode = (this.context.hashCode() ^ 1000003) * 1000003;
        HermeticFileOverrides overrides = this.hermeticFileOverrides;
        return hashCode ^ (overrides == null ? 0 : overrides.hashCode());
    }

    @Override
    public final String toString() {
        String contextText = this.context.toString();
        String overridesText = String.valueOf(this.hermeticFileOverrides);
        // Presizes the builder: the two labels are 21 and 24 characters, giving 45, plus 1 for the
        // closing brace.
        StringBuilder stringBuilder = new StringBuilder(contextText.length() + 45 + overridesText.length() + 1);
        stringBuilder.append("FlagsContext{context=");
        stringBuilder.append(contextText);
        stringBuilder.append(", hermeticFileOverrides=");
        stringBuilder.append(overridesText);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    public FlagsContext(Context context, HermeticFileOverrides hermeticFileOverrides) {
        this.context = context;
        this.hermeticFileOverrides = hermeticFileOverrides;
    }
}
