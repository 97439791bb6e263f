/*
 * At class load, creates one shared instance and one SharedState for the process.
 */
package unnamed;

public final class SharedSingletons {
    public static final SharedSingletons instance = new SharedSingletons();
    public static final SharedState sharedState = new SharedState();
}
