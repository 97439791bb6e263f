package com.solvirel.dataia.room.model

/**
 * How many titles a person has in each role, as stored with the user.
 */
data class ContributionCounts(
    val author: Int,
    val narrator: Int,
    val publisher: Int,
    val translator: Int
)
