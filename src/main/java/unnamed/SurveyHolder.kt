package unnamed

/**
 * Holder of four parts; [kind] tells the role. Kind 21 is UpDownControl's view binding: the
 * control itself, then its center icon, decrease button and increase button.
 */
class SurveyHolder(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, kind: Int)
