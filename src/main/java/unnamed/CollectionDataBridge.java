package unnamed;

import com.solvirel.api.ApiRequest;
import com.solvirel.api.ApiResponse;

/**
 * Access to the user's collections (injected into UserManager and the collection screens).
 * UserManager only keeps it; members are added as their callers need them.
 */
public class CollectionDataBridge {

    /**
     * Fetches the signed-in user's collections from the server (GET collections). Blocking: call
     * it off the main thread. A successful response holds a CollectionLegacy[].
     */
    public ApiResponse loadCollections() {
        return ApiRequest.from(CollectionEndpoints.userCollections(0)).execute();
    }
}
