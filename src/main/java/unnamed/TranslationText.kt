@file:JvmName("TranslationText")

package unnamed

/**
 * The translated text when it holds something other than whitespace, else the original.
 */
fun translatedOrOriginal(translated: String?, original: String?): String? =
    if (translated.isNullOrBlank()) original else translated
