/*
 * Supplies a style spec for a color alias and a plan style, reusing one shared default for the
 * standard pair.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

object StyleSpecFactory {
    @JvmField
    val defaultStyleSpec = StyleSpec(ColorAliases.standard, PlanStyles.standard)

    @JvmStatic
    @Composable
    fun rememberStyleSpec(colorAlias: ColorAlias, planStyle: PlanStyle): StyleSpec {
        // The standard pair skips remember. Any other pair is remembered and rebuilt only when
        // either key changes.
        return if (colorAlias == ColorAliases.standard && planStyle == PlanStyles.standard) {
            defaultStyleSpec
        } else {
            remember(colorAlias, planStyle) { StyleSpec(colorAlias, planStyle) }
        }
    }
}
