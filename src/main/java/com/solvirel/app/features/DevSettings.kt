package com.solvirel.app.features

import com.solvirel.app.build.BuildConfig

/**
 * External builds swallow the exception; every other build rethrows it.
 */
private fun throwOnErrors(): Boolean = !BuildConfig.isExternalBuild

internal fun handleException(e: RuntimeException) {
    if (throwOnErrors()) {
        throw e
    }
}

fun generateApiVersionChoices(backwardsVersions: Int, forwardsVersions: Int): List<String> {
    val currentVersion = 92
    val versionChoices: MutableList<Int> = mutableListOf()

    // future versions
    // current version
    // past versions
    versionChoices.addAll((currentVersion - backwardsVersions)..(currentVersion + forwardsVersions))
    versionChoices.add(89)

    // With backwards 3 and forwards 1, 89..93 plus 89 dedupes and reverses to "93" down to "89".
    // With backwards below 3, "89" comes first.
    return versionChoices.distinct().reversed().map { it.toString() }
}
