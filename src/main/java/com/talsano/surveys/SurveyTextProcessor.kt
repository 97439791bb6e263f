package com.talsano.surveys

import unnamed.SurveySdk

/**
 * Fills the contact-attribute placeholders of survey texts: "{{name}}" becomes the attribute set
 * through SurveySdk for the signed-in contact, or nothing when it is not set.
 */
class SurveyTextProcessor {
    fun processText(text: String?): String? {
        if (text == null) return null
        val attributes = SurveySdk.container?.workspaceRepository?.state?.attributes.orEmpty()
        return PLACEHOLDER.replace(text) { match -> attributes[match.groupValues[1].trim()]?.toString() ?: "" }
    }

    private companion object {
        val PLACEHOLDER = Regex("\\{\\{([^}]+)\\}\\}")
    }
}
