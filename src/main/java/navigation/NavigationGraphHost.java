package navigation;

/**
 * A screen that navigates through its own (injected) graph; the app-wide helpers find it as an
 * unnamed.NavigationGraphHolder.
 */
public interface NavigationGraphHost extends unnamed.NavigationGraphHolder {
    @Override
    NavigationGraph getNavigationGraph();
}
