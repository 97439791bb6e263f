/*
 * Translates contact-action domain values into their ContactsApiModels counterparts, one enum
 * constant for one constant.
 */
@file:JvmName("ContactsApiModelsKt")

package com.talsano.surveys.infrastructure.network.contacts

import com.talsano.surveys.entities.models.ContactAction

internal fun ContactAction.SurveyInteractionType.toApiModel(): ContactsApiModels.SurveyInteractionType {
    // Exhaustive when with no else branch: a new constant in the domain enum stops compilation
    // here until it is mapped.
    return when (this) {
        ContactAction.SurveyInteractionType.SEEN -> ContactsApiModels.SurveyInteractionType.SEEN
        ContactAction.SurveyInteractionType.ANSWERED -> ContactsApiModels.SurveyInteractionType.ANSWERED
        ContactAction.SurveyInteractionType.COMPLETED -> ContactsApiModels.SurveyInteractionType.COMPLETED
        ContactAction.SurveyInteractionType.CLOSED -> ContactsApiModels.SurveyInteractionType.CLOSED
    }
}

/**
 * Passes the interaction itself to the API model's constructor, so any field mapping lives in that
 * class.
 */
internal fun ContactAction.SurveyInteraction.Interaction.toApiModel(): ContactsApiModels.SurveyInteraction =
    ContactsApiModels.SurveyInteraction(this)
