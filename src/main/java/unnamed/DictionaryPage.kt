package unnamed

/** What the dictionary screen shows for an entry: [url] holds the definition page's HTML, null when the dictionary has no entry. */
class DictionaryPage(val entry: DictionaryEntry, val url: String?)
