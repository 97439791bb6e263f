package unnamed

/** Receives a whole list of options each time one of them changes. */
interface ListConsumer {
    fun consume(list: List<Any>)
}
