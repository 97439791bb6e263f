package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The answer of a module endpoint (home, discover, interest...): its modules in display order and
 * the compilation id the server gave this arrangement (sent with the page-view analytics).
 */
class DiscoverResponse(
    @SerializedName("modules") var discoverModules: List<DiscoverModule> = emptyList(),
    @SerializedName("compilation_id") var compilationId: String? = null,
    @SerializedName("title") var title: String? = null,
)
