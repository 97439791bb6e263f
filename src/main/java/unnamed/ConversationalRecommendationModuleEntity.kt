/*
 * Wraps a document and an optional analytics id as a typed item. Its type is always
 * CONVERSATIONAL_RECOMMENDATION and its label is the analytics id. Equality, hash and text use
 * only the id and the document.
 */
package unnamed

public class ConversationalRecommendationModuleEntity public constructor(
		public val analyticsId: String?, public val document: Document) : TypedProperty {
	public override val label: String?
		get() = analyticsId

	public override val type: ItemType = ItemType.CONVERSATIONAL_RECOMMENDATION

	public override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is ConversationalRecommendationModuleEntity) {
			return false
		}
		return analyticsId == other.analyticsId && document == other.document
	}

	/**
	 * A null analyticsId counts as 0 in the hash, which matches equals, where two null ids compare
	 * equal.
	 */
	public override fun hashCode(): Int = (analyticsId?.hashCode() ?: 0) * 31 + document.hashCode()

    public override fun toString(): String =
			"ConversationalRecommendationModuleEntity(analyticsId=$analyticsId, document=$document)"
}
