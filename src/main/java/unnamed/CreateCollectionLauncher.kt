package unnamed

import android.text.InputType
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.solvirel.api.ApiRequest
import com.solvirel.api.Endpoints
import com.solvirel.api.models.Document
import com.solvirel.app.reader0.docs.R
import org.greenrobot.eventbus.EventBus

/**
 * Asks for the name of a new list (collection) and creates it on the server, with the given
 * documents in it when there are any. Every collection screen hears the change through
 * CollectionsChangedEvent; a failure is told in a toast.
 */
class CreateCollectionLauncher(private val activity: FragmentActivity) {

    /**
     * Shows the name dialog. The dialog is a plain window, not a fragment, so it can be shown after
     * the activity saved its state as well: allowStateLoss only drops the request when the activity
     * is already finishing and the caller did not allow that.
     */
    fun open(documents: List<Document>?, allowStateLoss: Boolean) {
        if (activity.isFinishing && !allowStateLoss) return
        val input = EditText(activity)
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        input.setSingleLine(true)
        SolvirelAlertDialogBuilder(activity)
            .setTitle(R.string.create_list)
            .setView(input)
            .setPositiveButton(R.string.create_list) { _, _ -> create(input.text.toString().trim(), documents) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun create(title: String, documents: List<Document>?) {
        if (title.isEmpty()) return
        val ids = documents.orEmpty().map { it.serverId }
        val appContext = activity.applicationContext
        BackgroundTasks.execute {
            val response = if (ids.isEmpty()) {
                ApiRequest(Endpoints.CollectionCreate.of(title, "", false)).execute()
            } else {
                ApiRequest(CollectionEndpoints.create(title, ids)).execute()
            }
            BackgroundTasks.postToMain {
                if (response.isSuccessful()) {
                    Analytics.logEvent("COLLECTION_CREATED", AnalyticsParamMaps.of("documents", ids.size))
                    EventBus.getDefault().post(CollectionsChangedEvent())
                } else {
                    Toast.makeText(appContext, R.string.library_save_error, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
