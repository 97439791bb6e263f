package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.solvirel.app.reader0.docs.R
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.ColorScheme
import styling.ColorUtils

/**
 * Backgrounds of survey answer tiles: a rounded fill in the answer color at the answer-background
 * opacity; a selected tile also gets a border in the answer color.
 */
object AnswerDrawableFactory {

    @JvmStatic
    fun buildAnswerDrawable(context: Context, colorScheme: ColorScheme, selected: Boolean): Drawable {
        val resources = context.resources
        return GradientDrawable().apply {
            cornerRadius = resources.getDimension(R.dimen.talsano_micro_question_border_radius)
            setColor(ColorUtils.withOpacity(colorScheme.answer, MicroColorControlOpacity.AnswerBackground.opacityValue))
            if (selected) {
                setStroke(
                    resources.getDimensionPixelSize(R.dimen.talsano_micro_border_width_default),
                    colorScheme.answer
                )
            }
        }
    }
}
