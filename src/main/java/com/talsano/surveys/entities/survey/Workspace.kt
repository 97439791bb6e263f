package com.talsano.surveys.entities.survey

/**
 * A survey workspace as the survey SDK keeps it: its key and the surveys it offers (by id).
 */
data class Workspace(
    val key: String,
    val surveyIds: List<String> = emptyList(),
)
