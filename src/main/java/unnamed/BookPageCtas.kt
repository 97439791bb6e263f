package unnamed

/** The book page header's two buttons. */
data class BookPageCtas(val primary: CtaType, val secondary: CtaType)
