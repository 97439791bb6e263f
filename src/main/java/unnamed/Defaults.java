/*
 * Holds one shared list, assigned from j07.a when the class loads.
 */
package unnamed;

import java.util.List;

public abstract class Defaults {
    public static List defaultValues;

    static {
        Defaults.defaultValues = j07.a;
    }
}
