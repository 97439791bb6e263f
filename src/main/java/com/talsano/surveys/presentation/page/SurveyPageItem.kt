/*
 * The four kinds of row a survey page list can show. Because the hierarchy is sealed,
 * SurveyPageAdapter can cover every kind without an else branch.
 */
package com.talsano.surveys.presentation.page

import com.talsano.surveys.entities.survey.questions.DisclaimerSettings
import unnamed.ChoicePageItem
import unnamed.SubmitViewConfiguration

/** One row of a survey page's list. */
sealed class SurveyPageItem {
    data class Question(val item: ChoicePageItem) : SurveyPageItem()
    data class Disclaimer(val settings: DisclaimerSettings, val checked: Boolean) : SurveyPageItem()
    data class Submit(val configuration: SubmitViewConfiguration, val enabled: Boolean) : SurveyPageItem()
    /**
     * The footer carries no data, so a single object serves every page.
     */
    object Footer : SurveyPageItem()
}
