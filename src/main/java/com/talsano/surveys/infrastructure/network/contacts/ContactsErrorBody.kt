/*
 * Serializable error payload whose only field is a message string.
 */
package com.talsano.surveys.infrastructure.network.contacts

import kotlinx.serialization.Serializable

@Serializable
internal data class ContactsErrorBody(
    val message: String
)
