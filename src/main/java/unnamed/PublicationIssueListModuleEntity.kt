/*
 * Exposes the analytics id as the label and always reports the publication-issue-list item type.
 */
package unnamed

data class PublicationIssueListModuleEntity(val analyticsId: String?, val documents: List<Any?>) : TypedProperty {

    override val label: String?
        get() = analyticsId
    override val type: ItemType = ItemType.PUBLICATION_ISSUE_LIST
}
