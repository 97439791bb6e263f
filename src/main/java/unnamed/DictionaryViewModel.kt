package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvirel.app.SolvirelApp
import com.solvirel.app.reader0.docs.R
import java.io.StringReader
import java.io.StringWriter
import java.util.Stack
import javax.xml.transform.TransformerException
import javax.xml.transform.TransformerFactory
import javax.xml.transform.stream.StreamResult
import javax.xml.transform.stream.StreamSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The dictionary screen: the word it opens with (argument "INITIAL_LOOKUP_TEXT"), the
 * cross-references followed from it ([backStack], the shown entry on top), and the definition page
 * of the shown entry, looked up in the downloaded dictionary and turned into HTML by the
 * dictionary XSL transform.
 */
class DictionaryViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /** Shows an entry: its definition page is looked up and posted to [definition]. */
    inner class CurrentEntry {
        var value: DictionaryEntry? = null
            private set

        fun update(entry: DictionaryEntry) {
            value = entry
            lookUp(entry)
        }
    }

    /** The entries shown, oldest first; the top is the one on screen. */
    @JvmField
    val backStack = Stack<DictionaryEntry>()

    @JvmField
    val currentEntry = CurrentEntry()

    private val _definition = MutableLiveData<DictionaryPage>()
    val definition: LiveData<DictionaryPage> get() = _definition

    private val context: Context? get() = SolvirelApp.appContext

    /** Shows the word the screen was opened with; a screen opened without one shows "no definition". */
    fun loadDefinition() {
        // The first entry is shown once; a recreated view shows the entry already on top.
        val top = if (backStack.empty()) null else backStack.peek()
        if (top != null) {
            currentEntry.update(top)
            return
        }
        val text = savedStateHandle.get<String>("INITIAL_LOOKUP_TEXT")
        if (text.isNullOrBlank()) {
            _definition.value = DictionaryPage(DictionaryEntry("", false), null)
            return
        }
        show(DictionaryEntry(text, false))
    }

    /** Follows a cross-reference link of the shown page. */
    fun loadXref(xrefId: String) {
        show(DictionaryEntry(xrefId, true))
    }

    /** Opens a link of the page that is not the dictionary's own in the app that handles it. */
    fun loadUrl(url: String) {
        val context = context ?: return
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            ToastMaker.show(R.string.no_web_browser_external_doc_link, Toast.LENGTH_SHORT)
        }
    }

    private fun show(entry: DictionaryEntry) {
        backStack.push(entry)
        currentEntry.update(entry)
    }

    private fun lookUp(entry: DictionaryEntry) {
        val context = context ?: return
        viewModelScope.launch {
            val html = withContext(Dispatchers.IO) {
                if (!DictionaryManager.getDictionaryFile(context).exists()) {
                    LogHelper.warn(TAG, "dictionary not downloaded")
                    null
                } else {
                    val database = DictionaryManager.getInstance(context)
                    val xml = if (entry.isXref) database.lookupXref(entry.query) else database.lookup(entry.query)
                    xml?.let { transform(context, it) }
                }
            }
            // A later entry may have been asked for meanwhile; only the shown one is posted.
            if (currentEntry.value == entry) {
                _definition.value = DictionaryPage(entry, html)
            }
        }
    }

    private fun transform(context: Context, xml: String): String? = try {
        context.resources.openRawResource(R.raw.dictionary_transform).use { xsl ->
            val writer = StringWriter()
            TransformerFactory.newInstance().newTransformer(StreamSource(xsl))
                .transform(StreamSource(StringReader(xml)), StreamResult(writer))
            writer.toString()
        }
    } catch (e: TransformerException) {
        LogHelper.fatal("Error transforming xml from source:\n$xml", e)
        null
    }

    private companion object {
        const val TAG = "DictionaryViewModel"
    }
}
