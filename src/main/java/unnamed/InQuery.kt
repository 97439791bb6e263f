/*
 * Pairs a query with a content type; the text form is labelled In.
 */
package unnamed

data class InQuery(
		val query: String,
		val contentType: String) {
	override fun toString(): String = "In(query=$query, contentType=$contentType)"
}
