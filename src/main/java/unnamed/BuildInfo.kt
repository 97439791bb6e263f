/*
 * Immutable data class carrying five strings, usable as an InfoItem and a SettingsEntity.
 */
package unnamed

data class BuildInfo(
    val environmentCopy: String,
    val versionCopy: String,
    val gitCopy: String,
    val deviceIdCopy: String,
    val brandCopy: String,
) : InfoItem(), SettingsEntity
