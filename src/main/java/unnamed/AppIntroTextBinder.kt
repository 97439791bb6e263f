package unnamed

/**
 * Text holder of one app intro page, created with each AppIntroPageFragment. The page chooses its
 * title and subtitle itself from its position, so nothing is kept here.
 */
class AppIntroTextBinder
