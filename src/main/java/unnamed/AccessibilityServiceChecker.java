/*
 * Wraps the system accessibility service, looked up once from the given context when the checker
 * is constructed and kept in a public final field.
 */
package unnamed;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

public final class AccessibilityServiceChecker implements AccessibilityProvider {

    public final AccessibilityManager accessibilityManager;

    public AccessibilityServiceChecker(Context context) {
        this.accessibilityManager = (AccessibilityManager)context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }
}
