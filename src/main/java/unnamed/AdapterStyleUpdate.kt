package unnamed

/** A change of the book page list's style: Default is the page's own look, Compact a tighter one (wide layouts). */
sealed class AdapterStyleUpdate {
    object Default : AdapterStyleUpdate()
    object Compact : AdapterStyleUpdate()
}
