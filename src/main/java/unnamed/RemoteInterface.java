package unnamed;

/** Type of remote service proxies such as BinderWrapper. */
public interface RemoteInterface {
}
