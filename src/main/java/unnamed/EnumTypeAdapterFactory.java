/*
 * Supplies an EnumTypeAdapter for enum type tokens and returns null for other types and for Enum
 * itself.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public class EnumTypeAdapterFactory implements TypeAdapterProvider {
    @Override
    public final ValueWriter create(AnalyticsEvent context, TypeToken token) {
        Class rawType = token.getRawType();
        if (!Enum.class.isAssignableFrom(rawType) || rawType == Enum.class) {
            return null;
        }
        // A constant with its own body is an anonymous subclass that is not itself an enum class,
        // so its superclass, the declaring enum, is used.
        if (!rawType.isEnum()) {
            rawType = rawType.getSuperclass();
        }
        return new EnumTypeAdapter(rawType);
    }
}
