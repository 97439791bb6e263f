package core

import actions.EventSender
import remote.RemoteSource

/** Hands a user action to the sender that carries it out. */
object ActionDispatcher {
    fun dispatch(sender: EventSender, event: EventSender.Event) = sender.send(event)
}

/** Hands a request to the remote source that sends it. */
object RequestDispatcher {
    fun dispatch(source: RemoteSource, request: RemoteSource.Request) = source.request(request)
}
