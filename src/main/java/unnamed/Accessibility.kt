/*
 * Holds one set of accessibility settings: a textSize string and twenty-one nullable Boolean
 * flags. The hand-written equals, hashCode and toString give it value semantics, and all three
 * walk the same twenty-two properties in constructor order. A property added to the constructor
 * must be added to each of them, or equal objects could stop hashing alike. A null flag is its own
 * state: it equals only another null and hashes to 0, while true and false hash differently.
 */
package unnamed

/**
 * Every property is a read-only val, so an instance never changes after construction, and any
 * setting may be null.
 */
class Accessibility(
    val textSize: String?,

    val screenReaderEnabled: Boolean?,

    val boldTextEnabled: Boolean?,

    val reduceTransparencyEnabled: Boolean?,

    val reduceMotionEnabled: Boolean?,

    val buttonShapesEnabled: Boolean?,

    val invertColorsEnabled: Boolean?,

    val increaseContrastEnabled: Boolean?,

    val assistiveSwitchEnabled: Boolean?,

    val assistiveTouchEnabled: Boolean?,

    val videoAutoplayEnabled: Boolean?,

    val closedCaptioningEnabled: Boolean?,

    val monoAudioEnabled: Boolean?,

    val shakeToUndoEnabled: Boolean?,

    val reducedAnimationsEnabled: Boolean?,

    val shouldDifferentiateWithoutColor: Boolean?,

    val grayscaleEnabled: Boolean?,

    val singleAppModeEnabled: Boolean?,

    val onOffSwitchLabelsEnabled: Boolean?,

    val speakScreenEnabled: Boolean?,

    val speakSelectionEnabled: Boolean?,

    val rtlEnabled: Boolean?,
) {
    /**
     * Checks identity first, then type, and returns false at the first property that differs.
     * Kotlin's == on nullable values treats two nulls as equal and null versus false as unequal.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Accessibility) return false

        val that = other

        // Strings compare by content here, not by reference.
        if (textSize != that.textSize) return false
        if (screenReaderEnabled != that.screenReaderEnabled) return false
        if (boldTextEnabled != that.boldTextEnabled) return false
        if (reduceTransparencyEnabled != that.reduceTransparencyEnabled) return false
        if (reduceMotionEnabled != that.reduceMotionEnabled) return false
        if (buttonShapesEnabled != that.buttonShapesEnabled) return false
        if (invertColorsEnabled != that.invertColorsEnabled) return false
        if (increaseContrastEnabled != that.increaseContrastEnabled) return false
        if (assistiveSwitchEnabled != that.assistiveSwitchEnabled) return false
        if (assistiveTouchEnabled != that.assistiveTouchEnabled) return false
        if (videoAutoplayEnabled != that.videoAutoplayEnabled) return false
        if (closedCaptioningEnabled != that.closedCaptioningEnabled) return false
        if (monoAudioEnabled != that.monoAudioEnabled) return false
        if (shakeToUndoEnabled != that.shakeToUndoEnabled) return false
        if (reducedAnimationsEnabled != that.reducedAnimationsEnabled) return false
        if (shouldDifferentiateWithoutColor != that.shouldDifferentiateWithoutColor) return false
        if (grayscaleEnabled != that.grayscaleEnabled) return false
        if (singleAppModeEnabled != that.singleAppModeEnabled) return false
        if (onOffSwitchLabelsEnabled != that.onOffSwitchLabelsEnabled) return false
        if (speakScreenEnabled != that.speakScreenEnabled) return false
        if (speakSelectionEnabled != that.speakSelectionEnabled) return false
        if (rtlEnabled != that.rtlEnabled) return false

        return true
    }

    /**
     * Folds each property in with the 31 multiplier, and Int arithmetic wraps on overflow. On a
     * nullable Boolean, hashCode() gives 0 for null, 1231 for true and 1237 for false. With every
     * property null the result is 0. With only rtlEnabled = true it is 1231, since that property
     * is added last and never multiplied. With only speakSelectionEnabled = true it is 1231 * 31 =
     * 38161.
     */
    public override fun hashCode(): Int {
        var result = textSize?.hashCode() ?: 0
        result = 31 * result + screenReaderEnabled.hashCode()
        result = 31 * result + boldTextEnabled.hashCode()
        result = 31 * result + reduceTransparencyEnabled.hashCode()
        result = 31 * result + reduceMotionEnabled.hashCode()
        result = 31 * result + buttonShapesEnabled.hashCode()
        result = 31 * result + invertColorsEnabled.hashCode()
        result = 31 * result + increaseContrastEnabled.hashCode()
        result = 31 * result + assistiveSwitchEnabled.hashCode()
        result = 31 * result + assistiveTouchEnabled.hashCode()
        result = 31 * result + videoAutoplayEnabled.hashCode()
        result = 31 * result + closedCaptioningEnabled.hashCode()
        result = 31 * result + monoAudioEnabled.hashCode()
        result = 31 * result + shakeToUndoEnabled.hashCode()
        result = 31 * result + reducedAnimationsEnabled.hashCode()
        result = 31 * result + shouldDifferentiateWithoutColor.hashCode()
        result = 31 * result + grayscaleEnabled.hashCode()
        result = 31 * result + singleAppModeEnabled.hashCode()
        result = 31 * result + onOffSwitchLabelsEnabled.hashCode()
        result = 31 * result + speakScreenEnabled.hashCode()
        result = 31 * result + speakSelectionEnabled.hashCode()
        result = 31 * result + rtlEnabled.hashCode()
        return result
    }

    /**
     * Concatenation prints a null property as the text null, and the fields appear in constructor
     * order.
     */
    public override fun toString(): String = "Accessibility(textSize=" + textSize + ", " +
        "screenReaderEnabled=" + screenReaderEnabled + ", boldTextEnabled=" + boldTextEnabled + ", " +
        "reduceTransparencyEnabled=" + reduceTransparencyEnabled + ", reduceMotionEnabled=" +
        reduceMotionEnabled + ", buttonShapesEnabled=" + buttonShapesEnabled + ", " +
        "invertColorsEnabled=" + invertColorsEnabled + ", increaseContrastEnabled=" +
        increaseContrastEnabled + ", assistiveSwitchEnabled=" + assistiveSwitchEnabled + ", " +
        "assistiveTouchEnabled=" + assistiveTouchEnabled + ", videoAutoplayEnabled=" +
        videoAutoplayEnabled + ", closedCaptioningEnabled=" + closedCaptioningEnabled + ", " +
        "monoAudioEnabled=" + monoAudioEnabled + ", shakeToUndoEnabled=" + shakeToUndoEnabled + ", " +
        "reducedAnimationsEnabled=" + reducedAnimationsEnabled + ", " +
        "shouldDifferentiateWithoutColor=" + shouldDifferentiateWithoutColor + ", " +
        "grayscaleEnabled=" + grayscaleEnabled + ", singleAppModeEnabled=" + singleAppModeEnabled +
        ", onOffSwitchLabelsEnabled=" + onOffSwitchLabelsEnabled + ", " +
        "speakScreenEnabled=" + speakScreenEnabled + ", speakSelectionEnabled=" +
        speakSelectionEnabled + ", rtlEnabled=" + rtlEnabled + ')'
}
