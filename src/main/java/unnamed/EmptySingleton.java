/*
 * Provides one shared instance of an AppUtils subclass that adds no members.
 */
package unnamed;

public final class EmptySingleton extends AppUtils {
    public static final EmptySingleton INSTANCE = new EmptySingleton();
}
