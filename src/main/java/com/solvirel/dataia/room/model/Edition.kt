package com.solvirel.dataia.room.model

/**
 * One edition of a document: serverId is the document's server id and editionServerId the server
 * id of the other document that is an edition of it. _id is the local row id (null to insert).
 */
data class Edition(
    val _id: Long?,
    val serverId: Int,
    val editionServerId: Int
)
