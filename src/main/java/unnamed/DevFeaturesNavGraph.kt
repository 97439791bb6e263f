package unnamed

import appnavigation.AppNavigationGraph

/**
 * The dev features category screen's navigation graph: screens its actions open go through the
 * app's shared ActivityLauncher ([AppNavigationGraph]).
 */
class DevFeaturesNavGraph : AppNavigationGraph()
