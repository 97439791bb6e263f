/*
 * Packs many one-argument functions into one class and chooses the behavior by kind inside invoke.
 * Each companion constant is one shared instance for a kind from 0 to 29, all with arity 1. Most
 * branches first cast the argument, so a value of the wrong type throws, and many then return Unit
 * without further use of it. Others test semantics configs, set semantics properties, post work to
 * a view's handler, convert colors or normalize strings.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.viewinterop.AndroidViewHolder
import java.util.Locale
import kotlin.Unit
import kotlin.text.Regex

class PredicateFunction(
    arity: Int,
    @JvmField val kind: Int,
) : AdaptedLambda(arity), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
            0 -> {
                p1 as NodeCandidate
                true
            }
            1 -> {
                p1 as SemanticsEntry
                p1.config().contains(SemanticsProperties.B)
            }
            2 -> {
                p1 as LocalConsumerNode
                val configurationLocal = PlatformLocals.localConfiguration
                // The configuration local's current value is read and discarded; the result is the
                // Resources of the current context local.
                CommonFunctions.currentValueOf(p1, configurationLocal)
                (CommonFunctions.currentValueOf(p1, PlatformLocals.localContext) as Context).getResources()
            }
            3 -> {
                p1 as SemanticsEntry
                p1.config().contains(SemanticsProperties.B)
            }
            4 -> {
                p1 as PropertyReceiver
                val key = SemanticsProperties.y
                val value = Unit
                // Sets property y to Unit and returns that Unit; kind 7 does the same for property
                // x.
                p1.set(key, value)
                value
            }
            5 -> {
                p1 as Number
                p1.toLong()
                Unit
            }
            6 -> {
                p1 as RenderScope
                Unit
            }
            7 -> {
                p1 as PropertyReceiver
                val key = SemanticsProperties.x
                val value = Unit
                p1.set(key, value)
                value
            }
            8 -> {
                p1 as RenderScope
                Unit
            }
            9 -> {
                p1 as AndroidViewHolder
                val handler = p1.getHandler()
                val runTarget = p1.r
                // Posts a TaskRunnable built from the holder's r field to the view's handler
                // instead of running it inline.
                handler.post(TaskRunnable(4, runTarget as Any))
                Unit
            }
            10 -> {
                p1 as RenderScope
                Unit
            }
            11 -> {
                p1 as PropertyReceiver
                Unit
            }
            12 -> {
                p1 as View
                Unit
            }
            // Returns the argument as it is, null included; kinds 14 to 16 also return it but
            // throw when it is not a Boolean, null included.
            13 -> p1
            14 -> {
                p1 as Boolean
                p1
            }
            15 -> {
                p1 as Boolean
                p1
            }
            16 -> {
                p1 as Boolean
                p1
            }
            17 -> {
                // Converts into the catalog's conversion space first, then builds the Vector4 in
                // alpha, red, green, blue order.
                val space = ColorSpaceCatalog.conversionSpace
                p1 as PackedColor
                val converted = PackedColor.convert(p1.value, space)
                val red = PackedColor.red(converted)
                val green = PackedColor.green(converted)
                val blue = PackedColor.blue(converted)
                val alpha = PackedColor.alpha(converted)
                Vector4(alpha, red, green, blue)
            }
            18 -> {
                p1 as Number
                p1.toLong()
                Unit
            }
            19 -> {
                p1 as AppliedNode
                // Only a deactivated LayoutNode fails; any other AppliedNode passes and yields
                // Unit.
                val node = p1 as? LayoutNode
                if (node != null && node.isDeactivated) {
                    ComposeErrors.illegalState("Apply is called on deactivated node " + p1)
                }
                Unit
            }
            // True for any chain element that is not a ComposedElement.
            20 -> (p1 as ChainElement) !is ComposedElement
            21, 22 -> Unit
            23, 24 -> {
                p1 as MatrixValues
                Unit
            }
            25 -> {
                p1 as SourceItem
                ItemWrapper(p1)
            }
            26 -> {
                p1 as String
                val locale = Locale.US
                // Locale.US is passed for both locale arguments of LocaleText.lowercase.
                LocaleText.lowercase(locale, p1, locale)
            }
            27 -> {
                // Keeps the text only when it starts with a lowercase ASCII letter.
                val text = p1 as String
                val range = 'a'..'z'
                val first: Char?
                if (text.length > 0) {
                    first = text[0]
                } else {
                    first = null
                }
                // For example, "apple" is kept, while "Apple", "1a" and "" give null.
                if (first != null && 'a' <= first && first <= range.last) {
                    text
                } else {
                    null
                }
            }
            28 -> {
                // Replaces each character outside lowercase letters, digits and _ : . / - with an
                // underscore without lowercasing, so "My Doc" becomes "_y__oc".
                Regex("[^a-z0-9_:./-]").replace(p1 as String, "_")
            }
            else -> {
                p1 as String
                // Removes one trailing colon only, so "key:" becomes "key" and "a::" becomes "a:".
                if (p1.endsWith(':')) {
                    val trimmed = p1.substring(0, p1.length - 1)
                    trimmed
                } else {
                    p1
                }
            }
        }

    companion object {
        @JvmField val RETURN_TRUE = PredicateFunction(1, 0)
        @JvmField val HAS_PROPERTY_B = PredicateFunction(1, 1)
        @JvmField val RESOURCES_OF = PredicateFunction(1, 2)
        @JvmField val HAS_PROPERTY_B_COPY = PredicateFunction(1, 3)
        @JvmField val SET_PROPERTY_Y = PredicateFunction(1, 4)
        @JvmField val IGNORE_LONG = PredicateFunction(1, 5)
        @JvmField val IGNORE_SCOPE = PredicateFunction(1, 6)
        @JvmField val SET_PROPERTY_X = PredicateFunction(1, 7)
        @JvmField val IGNORE_SCOPE_ALT = PredicateFunction(1, 8)
        @JvmField val POST_TO_HANDLER = PredicateFunction(1, 9)
        @JvmField val IGNORE_SCOPE_TWO = PredicateFunction(1, 10)
        @JvmField val IGNORE_RECEIVER = PredicateFunction(1, 11)
        @JvmField val UNIT_OF_VIEW = PredicateFunction(1, 12)
        @JvmField val PASS_THROUGH = PredicateFunction(1, 13)
        @JvmField val BOOLEAN_PASS_A = PredicateFunction(1, 14)
        @JvmField val BOOLEAN_PASS_B = PredicateFunction(1, 15)
        @JvmField val BOOLEAN_PASS_C = PredicateFunction(1, 16)
        /**
         * Kind 17: packed color converted to a Vector4.
         */
        @JvmField val RECT_FROM_BOUNDS = PredicateFunction(1, 17)
        @JvmField val IGNORE_LONG_ALT = PredicateFunction(1, 18)
        @JvmField val CHECK_DEACTIVATED_NODE = PredicateFunction(1, 19)
        @JvmField val NOT_COMPOSED_ELEMENT = PredicateFunction(1, 20)
        @JvmField val UNIT_OF_OBJECT = PredicateFunction(1, 21)
        @JvmField val UNIT_OF_OBJECT_ALT = PredicateFunction(1, 22)
        /**
         * Kinds 23 and 24 both cast to MatrixValues and return Unit.
         */
        @JvmField val FLOAT_ARRAY_A = PredicateFunction(1, 23)
        @JvmField val FLOAT_ARRAY_B = PredicateFunction(1, 24)
        @JvmField val CREATE_WRAPPER = PredicateFunction(1, 25)
        @JvmField val TO_LOWER_US = PredicateFunction(1, 26)
        @JvmField val STARTS_LOWERCASE = PredicateFunction(1, 27)
        @JvmField val SANITIZE_NAME = PredicateFunction(1, 28)
        @JvmField val STRIP_TRAILING_COLON = PredicateFunction(1, 29)
    }
}
