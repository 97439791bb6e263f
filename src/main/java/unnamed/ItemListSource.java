/*
 * Abstract source whose subclasses supply their items as an untyped List.
 */
package unnamed;

import java.util.List;

public abstract class ItemListSource {

    public abstract List items();

}
