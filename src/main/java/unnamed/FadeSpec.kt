/*
 * Holds a fade's animation spec with a fixed starting alpha, and defines equality, hash and string
 * form over both.
 */
package unnamed

class FadeSpec(
    val animationSpec: androidx.compose.animation.core.FiniteAnimationSpec<Float>
) {

    /**
     * This is always 0f, so it never tells two instances apart; equality rests on animationSpec
     * alone.
     */
    private val initialAlpha: Float
        get() = 0f

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FadeSpec) return false

        if (initialAlpha.compareTo(other.initialAlpha) != 0) return false
        if (animationSpec != other.animationSpec) return false

        return true
    }

    public override fun hashCode(): Int {
        var r = initialAlpha.hashCode()
        r = 31 * r + animationSpec.hashCode()
        return r
    }

    public override fun toString(): String {
        return "Fade(alpha=$initialAlpha, animationSpec=$animationSpec)"
    }
}
