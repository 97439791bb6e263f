package navgraph

import appnavigation.AppNavigationGraph

/**
 * The notification center's navigation graph: content opened from a notification goes through the
 * app's shared ActivityLauncher, as everywhere else ([AppNavigationGraph]).
 */
class NotificationCenterNavGraph : AppNavigationGraph()
