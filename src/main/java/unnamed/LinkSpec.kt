package unnamed

/** One clickable run of a text: the first occurrence of [text] runs [clickHandler] when tapped. */
class LinkSpec(@JvmField val text: String, @JvmField val clickHandler: () -> Unit)
