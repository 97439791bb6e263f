package database

/** A piece of local-database work, run in order on [DatabaseThread] by [DocumentLoader]. */
fun interface DocumentTask : Runnable
