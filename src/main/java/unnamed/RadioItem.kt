package unnamed

/** One button of a [component.RadioButtonList]; the button's tag is the item's id. */
data class RadioItem(
    val id: String,
    val text: CharSequence,
    var checked: Boolean,
) {
    val tag: String
        get() = id
}
