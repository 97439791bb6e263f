package unnamed

/** A question-and-answer row of the plan list: [body] shows only while expanded. */
data class CollapsibleTextItem(
    val id: Int,
    val title: String,
    val body: String,
    val isExpanded: Boolean = false,
)
