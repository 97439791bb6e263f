package unnamed;

/**
 * Single-method callback with no arguments and no result.
 */
public interface RefreshListener {
    void onRefresh();
}
