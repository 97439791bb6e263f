package unnamed

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * A promotion carried by a promo module (DiscoverModule.promos), as the server sends it in
 * campaigns/home and the home modules: its id (sent back when the promo is closed), its kind and
 * its title. A screen that shows one promo (the annual plan upsell) is handed it as a Parcelable.
 */
@Parcelize
class Promo(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("type") var type: String? = null,
    @SerializedName("title") var title: String? = null,
) : Serializable, Parcelable
