package unnamed

import com.solvirel.api.ApiEndpoints
import com.solvirel.api.Endpoint

/** The discover feed narrowed by one parameter (e.g. content_type=audiobook), for a module page's arguments. */
object EndpointQuery {
    @JvmStatic
    fun of(name: String, value: Any?): Endpoint<DiscoverResponse> = ApiEndpoints.Discover.create(false).param(name, value)
}
