package com.solvirel.app.scranalytics

object EventParams {
    /** The parameters of an event from alternating keys and values; an odd last key is dropped. */
    @JvmStatic
    fun of(vararg keysAndValues: String): Map<String, String> =
        keysAndValues.toList().chunked(2).filter { it.size == 2 }.associate { it[0] to it[1] }
}
