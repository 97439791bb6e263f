package navgraph

import appnavigation.AppNavigationGraph

/**
 * Navigation graph of screens with no special routes (the personalization flow): everything goes
 * through the app's shared ActivityLauncher ([AppNavigationGraph]).
 */
class NavGraph : AppNavigationGraph()
