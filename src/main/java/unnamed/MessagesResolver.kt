package unnamed

import android.content.Context
import com.solvirel.app.reader0.docs.R
import com.talsano.surveys.entities.survey.SurveyMessages
import com.talsano.surveys.entities.survey.questions.SurveyPoint

/** The button texts of a survey page: the survey's own, else the app's defaults. */
class MessagesResolver(private val messages: SurveyMessages) {
    /** The last point of the longest path (maxPath 1: only itself left) finishes the survey. */
    fun submitText(context: Context, point: SurveyPoint): String =
        if (point.maxPath <= 1) {
            StringUtils.orDefault(messages.finishText ?: messages.submitText, context.getString(R.string.talsano_navigation_button_finish))
        } else {
            StringUtils.orDefault(messages.submitText, context.getString(R.string.talsano_navigation_button_submit))
        }
}
