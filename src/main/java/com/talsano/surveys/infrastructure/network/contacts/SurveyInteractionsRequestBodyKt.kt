/*
 * Lets a ContactAction.SurveyInteraction turn itself into its request body; Java sees this as
 * SurveyInteractionsRequestBodyKt.
 */
@file:JvmName("SurveyInteractionsRequestBodyKt")

package com.talsano.surveys.infrastructure.network.contacts

import com.talsano.surveys.entities.models.ContactAction

internal fun ContactAction.SurveyInteraction.toRequestBody(): SurveyInteractionsRequestBody = SurveyInteractionsRequestBody(this)
