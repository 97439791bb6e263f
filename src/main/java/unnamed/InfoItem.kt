package unnamed

/**
 * An item of information shown on the settings screen, such as the build details in [BuildInfo].
 */
abstract class InfoItem
