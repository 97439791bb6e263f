package unnamed

/**
 * Navigation graph of the app intro screen. The intro opens its few destinations (the account flow,
 * the main menu) straight from its activity, so it keeps the graph's default of starting the
 * destination's intent there.
 */
class AppIntroNavGraph : NavigationGraph
