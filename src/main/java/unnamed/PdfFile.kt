package unnamed

import java.io.InputStream
import java.util.TreeMap
import okhttp3.Response

/**
 * A file answer from the API: the answer's headers (names looked up case-insensitively) and its
 * body as a stream, which the caller closes. Asked for with PdfFile as an endpoint's result class.
 */
class PdfFile(
    val headers: Map<String, @JvmSuppressWildcards List<String>>,
    val inputStream: InputStream,
) {
    companion object {
        @JvmStatic
        fun headersOf(response: Response): Map<String, List<String>> {
            val map = TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER)
            for (name in response.headers.names()) map[name] = response.headers(name)
            return map
        }
    }
}
