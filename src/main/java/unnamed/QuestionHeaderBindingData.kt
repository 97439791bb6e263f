package unnamed

/**
 * Texts of a question header: the question, its description (may be empty) and, for a mandatory
 * question, the "answer required" note shown next to it.
 */
data class QuestionHeaderBindingData(
    val title: String,
    val description: String,
    val isMandatory: Boolean,
    val requiredText: String,
)
