package unnamed

/** One step of the dictionary screen's history: a word looked up, or a cross-reference followed. */
data class DictionaryEntry(val query: String, val isXref: Boolean)
