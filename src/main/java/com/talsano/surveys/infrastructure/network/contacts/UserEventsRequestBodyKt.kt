/*
 * Lets a ContactAction.InvokeEvent turn itself into a UserEventsRequestBody; Java sees this as
 * UserEventsRequestBodyKt.
 */
@file:JvmName("UserEventsRequestBodyKt")

package com.talsano.surveys.infrastructure.network.contacts

import com.talsano.surveys.entities.models.ContactAction

internal fun ContactAction.InvokeEvent.toRequestBody(): UserEventsRequestBody = UserEventsRequestBody(this)
