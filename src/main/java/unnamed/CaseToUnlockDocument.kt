package unnamed

import com.solvirel.api.ApiRequest
import com.solvirel.api.Endpoint
import com.solvirel.api.models.Document

/**
 * Unlocks a document with one of the account's unlocks: the server (documents/redeem) spends the
 * unlock and refuses when none is left. The account is read again afterwards, so its unlock
 * balance follows the server's. Blocking: call it off the main thread.
 */
class CaseToUnlockDocument {

    fun unlockDocument(document: Document?) {
        if (document == null) return
        val response = ApiRequest.from(Endpoint.RedeemDocument.create(document.serverId)).execute()
        if (response.isSuccessful()) {
            LogHelper.info(TAG, "Unlocked document " + document.serverId)
        } else {
            LogHelper.warn(TAG, "Unlock of document " + document.serverId + " refused: " + response)
        }
        UserManager.instance?.refreshAccountInfoFromServer(true)
    }

    private companion object {
        const val TAG = "CaseToUnlockDocument"
    }
}
