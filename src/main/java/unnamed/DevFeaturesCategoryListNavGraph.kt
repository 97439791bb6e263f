package unnamed

import appnavigation.AppNavigationGraph

/**
 * The dev features category list's navigation graph: a category's screen and the dev tools are
 * opened through the app's shared ActivityLauncher ([AppNavigationGraph]).
 */
class DevFeaturesCategoryListNavGraph : AppNavigationGraph()
