package unnamed

/**
 * How a dialog's affirmative button is drawn: CTA the filled call-to-action style, SECONDARY the
 * outlined one, DESTRUCTIVE the warning colour.
 */
enum class ButtonRole {
    CTA,
    SECONDARY,
    DESTRUCTIVE,
}
