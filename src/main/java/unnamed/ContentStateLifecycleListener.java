package unnamed;

/**
 * What a {@link component.ContentStateView} keeps to act on while it is attached to a window; the
 * view reads the concrete {@link ConnectivityLifecycleListener} from it.
 */
public interface ContentStateLifecycleListener {
}
