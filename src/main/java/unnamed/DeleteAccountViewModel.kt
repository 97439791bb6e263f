package unnamed

import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solvirel.api.ApiRequest
import com.solvirel.api.Endpoints
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes the signed-in user's account (DELETE users/account). While the request runs the state is
 * Loading; once the server has deleted the account the user is logged out. A failure leaves the
 * account as it was and says so in a toast.
 */
class DeleteAccountViewModel : ViewModel() {

    private val state = MutableLiveData<DeleteAccountUiState>(DeleteAccountUiStates.Idle)

    /** The sheet's state, for its delete button and spinner. */
    val taskRunner: LiveData<DeleteAccountUiState>
        get() = state

    suspend fun deleteAccount() {
        // A second tap while a deletion is running sends nothing more.
        if (state.value == DeleteAccountUiStates.Loading) return
        state.value = DeleteAccountUiStates.Loading
        val response = withContext(Dispatchers.IO) {
            ApiRequest(Endpoints.UserAccountDelete()).execute()
        }
        if (response.isSuccessful) {
            LogHelper.info("DeleteAccountViewModel", "account deleted; logging out")
            UserManager.instance.logout()
        } else {
            LogHelper.warn("DeleteAccountViewModel", "account deletion failed: ${response.failure}")
            ToastUtils.show(R.string.error_unknown_cause, Toast.LENGTH_LONG)
        }
        state.value = DeleteAccountUiStates.Idle
    }
}
