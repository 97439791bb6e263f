/*
 * Binder interface descriptor for the custom tabs callback, formed by replacing each dollar sign
 * with a dot.
 */
package unnamed;

import android.os.IInterface;

public interface CustomTabsCallbackInterface extends IInterface
{
    public static final String DESCRIPTOR = "android$support$customtabs$ICustomTabsCallback".replace('$', '.');
}
