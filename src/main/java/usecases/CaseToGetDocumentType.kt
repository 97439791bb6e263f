/*
 * Fetches the document's raw JSON from the documents/info endpoint, reads its type string, and
 * maps it through DocumentMappers to a Success, or to Failure when no type string is present. The
 * call runs on the IO dispatcher, so callers may await it from the main thread. A Resources
 * extension turns a type into a word for a sentence, lower-cased with the device's first locale,
 * and gives any type it does not list the generic document word.
 */
package usecases

import android.content.res.Resources
import com.google.gson.JsonElement
import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoint
import com.solvirel.app.reader0.docs.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.DocumentMappers
import javax.inject.Inject

/** Looks up the type of a document (audiobook, podcast episode...) on the server. */
class CaseToGetDocumentType @Inject constructor() {

    sealed class Result {
        data class Success(val documentType: DocumentMappers.DocumentType) : Result()
        object Failure : Result()
    }

    private class DocumentInfo(documentId: Int) : Endpoint<JsonElement>("documents/info", JsonElement::class.java) {
        init {
            param("document_id", documentId)
        }
    }

    suspend operator fun invoke(docId: Int): Result = withContext(Dispatchers.IO) {
        // Only a JSON object is read; any other shape, or no response at all, leaves info null and
        // ends in Failure.
        val info = (ApiClient.get(DocumentInfo(docId)).execute().response as? JsonElement)?.takeIf { it.isJsonObject }?.asJsonObject
        // "document_type" is read first, and "type" only when that is missing or not a primitive,
        // so {"type":"book"} yields "book".
        val type = info?.get("document_type")?.takeIf { it.isJsonPrimitive }?.asString
            ?: info?.get("type")?.takeIf { it.isJsonPrimitive }?.asString
        if (type == null) Result.Failure else Result.Success(DocumentMappers.toDocumentType(type))
    }
}

/** The type as a lower-case word for a sentence ("Save this audiobook?"). */
fun DocumentMappers.DocumentType.toString(resources: Resources): String = resources.getString(
    when (this) {
        DocumentMappers.DocumentType.AUDIOBOOK -> R.string.content_type_audiobook
        DocumentMappers.DocumentType.BOOK -> R.string.content_type_book
        DocumentMappers.DocumentType.PODCAST_EPISODE -> R.string.content_type_podcast_episode
        DocumentMappers.DocumentType.SHEET_MUSIC -> R.string.content_type_music
        DocumentMappers.DocumentType.ARTICLE -> R.string.content_type_article
        DocumentMappers.DocumentType.MAGAZINE -> R.string.content_type_magazine_issue
        DocumentMappers.DocumentType.PODCAST_SERIES -> R.string.book_page_format_type_podcast_series
        else -> R.string.content_type_document
    }
).lowercase(resources.configuration.locales[0])
