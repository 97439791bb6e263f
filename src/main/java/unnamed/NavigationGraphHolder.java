package unnamed;

/**
 * A screen that owns a navigation graph, found by the fragments it hosts.
 */
public interface NavigationGraphHolder {
    NavigationGraph getNavigationGraph();
}
