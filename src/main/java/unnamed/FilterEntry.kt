package unnamed

/** One entry of the library's filter drawer and filter row: a single option or a group of them. */
typealias FilterEntry = Pill
