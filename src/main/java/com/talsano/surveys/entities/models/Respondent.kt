/*
 * Identifies a respondent by UUID, with an optional verification timestamp.
 */
package com.talsano.surveys.entities.models

data class Respondent(
    val uuid: String,
    val verificationTimeMs: Long? = null
) {
    /**
     * Any non-null time, even zero, means verified.
     */
    val isVerified: Boolean
        get() = verificationTimeMs != null
}
