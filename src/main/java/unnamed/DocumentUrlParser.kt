package unnamed

import android.net.Uri
import com.solvirel.api.models.Document
import com.solvirel.app.build.BuildConfig
import java.util.regex.Pattern

/**
 * Recognises links on the app's own web host (with or without "www.") that name a document, such
 * as https://www.docreader.example/document/123/some-title.
 */
object DocumentUrlParser {
    /** A document path: /document|book|audiobook|article/<id>[/slug]; group 2 is the id. */
    @JvmField
    val documentPathPattern: Pattern = Pattern.compile("^/(document|book|audiobook|article|doc)/(\\d+)(/.*)?$")

    @JvmStatic
    fun isSupportedHost(uri: Uri?): Boolean {
        val host = uri?.host ?: return false
        val web = BuildConfig.defaultWebUrl().removePrefix("www.")
        return host == web || host == "www.$web"
    }

    /** The linked document with only its id filled, or null when the link names none. */
    @JvmStatic
    fun parseDocument(uri: Uri?): Document? {
        val path = uri?.path ?: return null
        val m = documentPathPattern.matcher(path)
        if (!m.matches()) return null
        val id = m.group(2)?.toIntOrNull() ?: return null
        return if (id > 0) Document(id) else null
    }
}
