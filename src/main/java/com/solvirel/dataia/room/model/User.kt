package com.solvirel.dataia.room.model

/**
 * A user or contributor profile as stored locally. _id is the local row id, null until stored.
 */
data class User(
    val _id: Long? = null,
    val about: String? = null,
    val collectionsCount: Int? = null,
    val firstDocId: Int? = null,
    val hasProfileImage: Boolean? = null,
    val isVerified: Boolean? = null,
    val name: String? = null,
    val primaryContributionType: String? = null,
    val contributionCounts: ContributionCounts? = null,
    val profileImageColor: String? = null,
    val profileImageText: String? = null,
    val publishedCount: Int? = null,
    val serverId: Int? = null,
    val username: String? = null,
    val editorialBlurb: EditorialBlurb? = null
)
