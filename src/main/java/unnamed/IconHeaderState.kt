package unnamed

/** Header model for a crosslink row with an icon (see DocumentHeader.setHeaderModel). */
data class IconHeaderState(val data: Data) : CatalogLabelBase() {
    data class Data(
        val text: String,
        val textAppearance: Int,
        val icon: Int,
        val iconSizeRes: Int,
        val contentDescriptionRes: Int,
    )
}
