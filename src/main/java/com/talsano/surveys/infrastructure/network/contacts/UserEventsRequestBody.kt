/*
 * Builds the serializable request body that reports contact events. It can only be made from a
 * ContactAction.InvokeEvent, which supplies the user, the respondent and the events.
 */
package com.talsano.surveys.infrastructure.network.contacts

import com.talsano.surveys.entities.models.ContactAction
import kotlinx.serialization.Serializable

@Serializable
internal class UserEventsRequestBody private constructor(
    val user: ContactsApiModels.User,
    val respondent: ContactsApiModels.Respondent,
    val events: List<ContactsApiModels.Event>,
    val metadata: ContactsApiModels.Metadata
) {
    constructor(action: ContactAction.InvokeEvent) : this(
        ContactsApiModels.User(action.userId, action.userKey),
        ContactsApiModels.Respondent(action.respondentUuid),
        action.events.map {
            // Only the event name is cut to 255 characters, and the timestamp is kept as given. An
            // empty event list yields an empty events array.
            ContactsApiModels.Event(it.name.take(255), it.timestampMs)
        },
        ContactsApiModels.buildMetadata("1.0.0"),
    )
}
