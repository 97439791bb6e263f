package unnamed

/**
 * Shared resources the survey views are drawn with (the fonts of the survey texts).
 */
class ImageResources(
    val fontManager: SurveyFontManager = SurveyFontManager(),
)
