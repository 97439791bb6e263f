package remote

import com.solvirel.api.Api
import com.solvirel.api.ApiCallback
import com.solvirel.api.Endpoint
import unnamed.LogHelper

/** Sends the status of the user's items (e.g. a title's availability) to the server. */
class RemoteSource {
    enum class Item { document }

    sealed class Status(val value: String) {
        object Available : Status("available")
        object Unavailable : Status("unavailable")
    }

    sealed class Request {
        /** Sets the statuses of item [itemId]; [notify] asks the server to tell the user's other devices. */
        data class Item(val itemId: Int, val type: RemoteSource.Item, val notify: Boolean, val statuses: List<Status>) : Request()
    }

    private class ItemStatus(request: Request.Item) : Endpoint<Void>("items/status", Void::class.java, Endpoint.POST) {
        init {
            param("item_id", request.itemId)
            param("item_type", request.type.name)
            param("notify", request.notify)
            param("statuses", request.statuses.map { it.value })
        }
    }

    fun request(request: Request) {
        when (request) {
            is Request.Item -> Api.newRequest(ItemStatus(request)).enqueue(object : ApiCallback<Void>() {
                override fun onError(response: com.solvirel.api.ApiResponse) {
                    LogHelper.warn("RemoteSource", "item status not sent: $response")
                }
            })
        }
    }
}
