/*
 * Holds one shared instance created at class load; it declares nothing else.
 */
package unnamed;

public final class DefaultInstance2
{
    public static final DefaultInstance2 INSTANCE;
    
    static {
        INSTANCE = new DefaultInstance2();
    }
}
