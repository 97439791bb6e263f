package unnamed

import com.talsano.surveys.entities.survey.translations.SurveyTranslation

/** Picks a survey's translation for a language. */
object TranslationFinder {
    /** Language codes match without regard to case, and "pt" matches a "pt-BR" translation. */
    @JvmStatic
    fun findTranslation(surveyId: Long, languageCode: String, translations: List<SurveyTranslation>): SurveyTranslation? {
        val forSurvey = translations.filter { it.surveyId == surveyId }
        return forSurvey.firstOrNull { it.languageCode.equals(languageCode, ignoreCase = true) }
            ?: forSurvey.firstOrNull { it.languageCode.substringBefore('-').equals(languageCode.substringBefore('-'), ignoreCase = true) }
    }
}
