/*
 * Builds the serializable request body for verifying a contact. It carries only user and
 * respondent identity plus metadata. The private primary constructor forces construction from a
 * ContactAction.VerifyUser.
 */
package com.talsano.surveys.infrastructure.network.contacts

import com.talsano.surveys.entities.models.ContactAction
import kotlinx.serialization.Serializable

@Serializable
internal class UserVerificationRequestBody private constructor(
    val user: ContactsApiModels.User,
    val respondent: ContactsApiModels.Respondent,
    val metadata: ContactsApiModels.Metadata
) {
    /**
     * Uses named arguments to fill the private constructor, and unlike the attribute and event
     * bodies it applies no truncation.
     */
    constructor(action: ContactAction.VerifyUser) : this(
        user = ContactsApiModels.User(action.userId, action.userKey),
        respondent = ContactsApiModels.Respondent(action.respondentUuid),
        metadata = ContactsApiModels.buildMetadata("1.0.0"),
    )
}
