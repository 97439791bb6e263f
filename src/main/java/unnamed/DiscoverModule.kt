package unnamed

import com.google.gson.annotations.SerializedName
import com.solvirel.api.models.ContentType
import com.solvirel.api.models.Document
import com.solvirel.api.models.Interest
import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.api.models.legacy.UserLegacy
import java.io.Serializable

/**
 * One module of a module screen (home, discover, interest, profile, library...) as the API sends it
 * in "modules": its type picks the handler that shows it; title/subtitle head the row; documents,
 * interests, collections, users and promos are its content; aux_data holds type-specific values
 * (content_type, interest_id, sort_type, header_type, uri...). Screens also build client-side
 * modules ("client_..." types) with the setters.
 */
class DiscoverModule : Serializable {

    /** Module types the app refers to by name (compared with type by name). */
    @Suppress("EnumEntryName")
    enum class Type {
        homepage_hero,
        client_hero_list,
        document_carousel,
        saved_carousel,
        interest_list,
        collection_carousel,
        user_list,
        empty_state,
        client_saved_titles_filters,
        client_library_list_item,
        client_library_empty_state,
        client_article_reader,
        client_spinner,
    }

    /** Client-built and special module types. */
    @Suppress("EnumEntryName")
    enum class ModuleType {
        hero_interest,
        crosslink_editions,
        client_promo_banner,
        client_document_promo_content_type_description,
        client_collection_list_empty_state,
    }

    /** Values of aux_data "header_type": where a module header's "see all" leads. */
    enum class HeaderType(val id: String) {
        INTEREST("interest"),
        INTEREST_DOCUMENTS("interest_documents"),
        FAVORITE_PUBLICATIONS("favorite_publications"),
        LIBRARY("library"),
    }

    @SerializedName("type")
    private var type: String? = null

    @SerializedName("title")
    private var title: String? = null

    @SerializedName("subtitle")
    private var subtitle: String? = null

    @SerializedName("analytics_id")
    var analyticsId: String? = null

    @SerializedName("documents")
    private var documents: Array<Document>? = null

    @SerializedName("interests")
    @JvmField
    var interests: Array<Interest>? = null

    @SerializedName("collections")
    private var collections: Array<CollectionLegacy>? = null

    @SerializedName("users")
    private var users: Array<UserLegacy>? = null

    @SerializedName("promos")
    private var promos: Array<Promo>? = null

    @SerializedName("content_types")
    var contentTypes: List<ContentType>? = null

    @SerializedName("aux_data")
    var auxData: MutableMap<String, Any?> = HashMap()

    fun getType(): String? = type
    fun setType(type: String?) { this.type = type }
    fun getTitle(): String? = title
    fun setTitle(title: String?) { this.title = title }
    fun getSubtitle(): String? = subtitle
    fun setSubtitle(subtitle: String?) { this.subtitle = subtitle }

    /** Never null: a module without documents gives an empty array. */
    fun getDocuments(): Array<Document> = documents ?: emptyArray()
    fun setDocuments(documents: Array<Document>?) { this.documents = documents }

    fun getInterests(): Array<Interest>? = interests
    fun setInterests(interests: Array<Interest>?) { this.interests = interests }
    fun getCollections(): Array<CollectionLegacy>? = collections
    fun setCollections(collections: Array<CollectionLegacy>?) { this.collections = collections }
    fun getUsers(): Array<UserLegacy>? = users
    fun setUsers(users: Array<UserLegacy>?) { this.users = users }

    /** Never null: a module without promos gives an empty array. */
    fun getPromos(): Array<Promo> = promos ?: emptyArray()
    fun setPromos(promos: Array<Promo>?) { this.promos = promos }

    fun isType(type: Type): Boolean = type.name == this.type

    /** The aux_data value as text; numbers and booleans are turned into text, null when absent. */
    fun getAuxDataAsString(key: String): String? = auxData[key]?.toString()

    fun getAuxDataAsString(key: String, defaultValue: String): String = getAuxDataAsString(key) ?: defaultValue

    /** True for a boolean true or the text "true"; false when absent. */
    fun getAuxDataAsBoolean(key: String): Boolean = getAuxDataAsBoolean(key, false)

    fun getAuxDataAsBoolean(key: String, defaultValue: Boolean): Boolean =
        when (val value = auxData[key]) {
            is Boolean -> value
            is String -> value.toBoolean()
            else -> defaultValue
        }

    override fun toString(): String = "DiscoverModule(type=$type, title=$title)"

    companion object {
        /** The element at index, or null when the array is shorter. */
        @JvmStatic
        fun <T> getOrNull(index: Int, array: Array<T>): T? = if (index in array.indices) array[index] else null
    }
}

/** A server promo banner carrying a promo: the kind of module the user can close on the home tab. */
fun DiscoverModule.isClosablePromo(): Boolean =
    getType() == DiscoverModule.ModuleType.client_promo_banner.name && getPromos().isNotEmpty()
