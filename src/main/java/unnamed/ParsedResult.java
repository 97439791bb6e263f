/*
 * Immutable holder for a parsed list of items plus two lookup maps, kept as passed in.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class ParsedResult {
    public final ArrayList items;
    public final HashMap primaryMap;
    public final HashMap secondaryMap;

    public ParsedResult(ArrayList items, HashMap primaryMap, HashMap secondaryMap) {
        this.items = items;
        this.primaryMap = primaryMap;
        this.secondaryMap = secondaryMap;
    }
}
