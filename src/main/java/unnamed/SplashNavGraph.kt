package unnamed

/**
 * The splash screen's navigation graph: the screens it leads to are built by [builder] and started
 * from the activity (NavigationGraph's default navigate).
 */
class SplashNavGraph(val builder: SplashNavGraphBuilder) : NavigationGraph
