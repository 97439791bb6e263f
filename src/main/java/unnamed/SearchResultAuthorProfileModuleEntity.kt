/*
 * A search-result module for an author profile. It fixes its item type and a module position of 0,
 * and builds its hash and string forms from the constructor fields plus that constant position.
 */
package unnamed

data class SearchResultAuthorProfileModuleEntity(
    override val analyticsId: String?,
    override val user: UserEntity,
    override val searchSessionId: String,
    override val moduleAnalyticsId: String?
) : SearchModuleEntity() {
    override val type: ItemType
        get() = ItemType.CLIENT_SEARCH_RESULT_AUTHOR_PROFILE
    override val modulePosition = 0

    override fun hashCode(): Int {
        var result = analyticsId?.hashCode() ?: 0
        result = result * 31 + user.hashCode()
        result = result * 31 + searchSessionId.hashCode()
        // The constant position 0 hashes to 0, so this step only multiplies the running value by
        // 31.
        result = result * 31 + 0.hashCode()
        result = result * 31 + (moduleAnalyticsId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "SearchResultAuthorProfileModuleEntity(analyticsId=$analyticsId, user=$user, " +
            "searchSessionId=$searchSessionId, modulePosition=0, moduleAnalyticsId=$moduleAnalyticsId)"
}
