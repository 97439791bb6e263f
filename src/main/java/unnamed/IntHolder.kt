package unnamed

/**
 * A mutable int that a lambda or a loop body can change in place, e.g. the id of the previous
 * view in the row being laid out, with 0 marking the start of a row.
 */
open class IntHolder(@JvmField var value: Int)
