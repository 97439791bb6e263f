package com.solvirel.dataia.room.model

/**
 * A reading interest (a category such as "Mystery"); isGroup is 1 for a group of interests.
 */
data class Interest(
    val serverId: Int,
    val title: String?,
    val shortTitle: String?,
    val isGroup: Int,
    val analyticsId: String?
)
