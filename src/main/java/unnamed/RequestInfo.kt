/*
 * Carries a request's body sizes and headers, with a hash and string form that accept null parts.
 */
package unnamed

data class RequestInfo(
    val encodedBodySize: Long?,
    val decodedBodySize: Long?,
    val headers: RequestHeaders?
) {
    override fun hashCode(): Int {
        var result = (encodedBodySize?.hashCode() ?: 0) * 31
        result = (result + (decodedBodySize?.hashCode() ?: 0)) * 31
        // Headers add only their additionalProperties hash; all-null fields give 0.
        return result + if (headers != null) headers.additionalProperties.hashCode() else 0
    }

    override fun toString(): String =
        "Request(encodedBodySize=$encodedBodySize, decodedBodySize=$decodedBodySize, headers=$headers)"
}
