/*
 * Holds one SharedRegistry created at class initialization and shared by every user.
 */
package unnamed;

public abstract class SharedRegistryHolder {
    public static final SharedRegistry sharedInstance = new SharedRegistry();
}
