package unnamed

/** One row of a [component.CheckBoxList]; checked follows the check box. */
data class CheckBoxItem(
    val id: String,
    val text: CharSequence,
    var checked: Boolean,
)
