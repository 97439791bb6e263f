/*
 * Passes a list source, document wrapper and list unchanged to BaseListRequest, adding no behavior
 * of its own.
 */
package unnamed;

import java.util.List;

public final class IndexedListRequest
extends BaseListRequest {
    public IndexedListRequest(ListSource source, DocumentWrapper documentWrapper, List list) {
        super(source, documentWrapper, list);
    }
}
