/*
 * Lets a ContactAction.VerifyUser turn itself into a UserVerificationRequestBody; Java sees this
 * as UserVerificationRequestBodyKt.
 */
@file:JvmName("UserVerificationRequestBodyKt")

package com.talsano.surveys.infrastructure.network.contacts

import com.talsano.surveys.entities.models.ContactAction

internal fun ContactAction.VerifyUser.toRequestBody(): UserVerificationRequestBody = UserVerificationRequestBody(this)
