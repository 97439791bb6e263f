/*
 * Builds the serializable request body that sends a contact's attributes. The primary constructor
 * is private, so a body can only be made from a ContactAction.SetAttributes. That constructor
 * copies the user and respondent identity and maps each attribute in list order.
 */
package com.talsano.surveys.infrastructure.network.contacts

import com.talsano.surveys.entities.models.ContactAction
import kotlinx.serialization.Serializable

@Serializable
internal class UserAttributesRequestBody private constructor(
    val user: ContactsApiModels.User,
    val respondent: ContactsApiModels.Respondent,
    val attributes: List<ContactsApiModels.Attribute>,
    val metadata: ContactsApiModels.Metadata
) {
    constructor(action: ContactAction.SetAttributes) : this(
        ContactsApiModels.User(action.userId, action.userKey),
        ContactsApiModels.Respondent(action.respondentUuid),
        action.attributes.map {
            // Name and value are each cut to their first 255 characters, so a 300-character value
            // is sent as its first 255. The timestamp passes through unchanged.
            ContactsApiModels.Attribute(
                name = it.name.take(255),
                value = it.value.take(255),
                timestampMs = it.timestampMs,
            )
        },
        ContactsApiModels.buildMetadata("1.0.0"),
    )
}
