/*
 * Lets a ContactAction.SetAttributes turn itself into a UserAttributesRequestBody; Java sees this
 * as UserAttributesRequestBodyKt.
 */
@file:JvmName("UserAttributesRequestBodyKt")

package com.talsano.surveys.infrastructure.network.contacts

import com.talsano.surveys.entities.models.ContactAction

internal fun ContactAction.SetAttributes.toRequestBody(): UserAttributesRequestBody = UserAttributesRequestBody(this)
