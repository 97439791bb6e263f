package unnamed

import android.os.Handler
import android.os.Looper
import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoints
import com.solvirel.api.models.Document
import java.util.concurrent.Executors
import org.greenrobot.eventbus.EventBus

/**
 * Brings documents up to date with the server: reads each one's full info in the background and
 * posts a DocumentUpdatedEvent per fresh copy (on the main thread), so the screens showing them
 * rebind. reason says why (logged).
 */
object DocumentSync {
    private val executor = Executors.newSingleThreadExecutor()
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun schedule(reason: Int, userId: Int, documents: DocumentIds) {
        if (userId <= 0 || documents.ids.isEmpty()) return
        LogHelper.debug("DocumentSync", "sync of ${documents.ids.size} documents, reason $reason")
        executor.execute {
            for (id in documents.ids) {
                val response = ApiClient.get(Endpoints.DocumentInfoFull.create(id)).execute()
                val document = response.response as? Document ?: continue
                main.post { EventBus.getDefault().post(DocumentUpdatedEvent(document)) }
            }
        }
    }
}
