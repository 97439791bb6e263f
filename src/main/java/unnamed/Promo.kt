package unnamed

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A promotion carried by a promo module (DiscoverModule.promos), as the server sends it in
 * campaigns/home and the home modules: its id (sent back when the promo is closed), its kind and
 * its title.
 */
class Promo(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("type") var type: String? = null,
    @SerializedName("title") var title: String? = null,
) : Serializable
