/*
 * A raw Function that also reports whether it applies.
 */
package unnamed;

import java.util.function.Function;

public interface BooleanFunction extends Function {
    boolean isApplicable();
}
