package unnamed

/** The texts of one question on a survey page, already processed and translated. */
data class QuestionTexts(
    val headline: String,
    val description: String,
    val answerRequiredText: String,
    val inputPlaceholder: String,
)
