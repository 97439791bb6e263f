/*
 * Three separate shared instances of an empty subclass, named for default, loading and failure
 * use.
 */
package unnamed;

public final class EmptyDecoration extends ViewLayoutUtils {

    public static final EmptyDecoration defaultInstance = new EmptyDecoration();
    public static final EmptyDecoration loadingInstance = new EmptyDecoration();
    public static final EmptyDecoration failureInstance = new EmptyDecoration();
}
