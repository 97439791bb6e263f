package navigation;

import unnamed.NavigationGraphHolder;

/**
 * A screen that provides an injected navigation graph. It is also a NavigationGraphHolder, so
 * fragments find the graph the same way on every screen.
 */
public interface NavigationGraphProvider extends NavigationGraphHolder {
    @Override
    NavigationGraph getNavigationGraph();
}
