package unnamed

import com.solvirel.api.models.legacy.UserLegacy

/** Maps a legacy publisher user to the book page model's publisher. */
object PublisherMapper {
    data class Publisher(val id: Int, val name: String?, val imageUrl: String?)

    @JvmStatic
    fun toPublisherModel(user: UserLegacy): Publisher = Publisher(user.serverId, user.nameOrUsername, user.imageUrl)
}
