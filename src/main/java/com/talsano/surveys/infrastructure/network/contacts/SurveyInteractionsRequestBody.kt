/*
 * Builds the JSON body that reports a contact's survey interactions. It carries the user id and
 * key, the respondent uuid, every interaction converted by toApiModel, and metadata from
 * buildMetadata. The constructor that takes the parts is private, so a body can only be made from
 * a ContactAction.SurveyInteraction.
 */
package com.talsano.surveys.infrastructure.network.contacts

import com.talsano.surveys.entities.models.ContactAction
import kotlinx.serialization.Serializable

@Serializable
internal class SurveyInteractionsRequestBody private constructor(
    val user: ContactsApiModels.User,
    val respondent: ContactsApiModels.Respondent,
    val surveys: List<ContactsApiModels.SurveyInteraction>,
    val metadata: ContactsApiModels.Metadata
) {
    constructor(action: ContactAction.SurveyInteraction) : this(
        ContactsApiModels.User(action.userId, action.userKey),
        ContactsApiModels.Respondent(action.respondentUuid),
        action.interactions.map { it.toApiModel() },
        ContactsApiModels.buildMetadata("1.0.0"),
    )
}
