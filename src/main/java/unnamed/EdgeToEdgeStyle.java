/*
 * Applies edge-to-edge system bar styling to a window. Each bar's colour comes from the dark or
 * light variant of its style, and icon appearance is set through an insets controller chosen by
 * API level.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

public class EdgeToEdgeStyle extends EdgeToEdgeBase {
    @Override
    public void applyStyle(SystemBarStyle systemBarStyle, SystemBarStyle systemBarStyle2, Window window, View view, boolean z, boolean z2) {
        systemBarStyle.getClass();
        systemBarStyle2.getClass();
        window.getClass();
        view.getClass();
        ComposeUtils.setLightSystemBars(window, false);
        // z picks the dark status bar colour and z2 does the same for the navigation bar; false
        // picks the light colour.
        window.setStatusBarColor(z ? systemBarStyle.darkColor : systemBarStyle.lightColor);
        window.setNavigationBarColor(z2 ? systemBarStyle2.darkColor : systemBarStyle2.lightColor);
        MenuContext menuContext = new MenuContext(view);
        int i = Build.VERSION.SDK_INT;
        // Picks the newest controller the running SDK supports: 35 and above, then 30, then 26,
        // otherwise the base controller.
        CursorUtil insetsControllerApi35 = i >= 35 ? new InsetsControllerApi35(window, menuContext) : i >= 30 ? new InsetsControllerApi30(window, menuContext) : i >= 26 ? new InsetsControllerApi26(window, menuContext) : new InsetsControllerBase(window, menuContext);
        // Light appearance is the inverse of each dark flag, so z true turns light status bar
        // appearance off.
        insetsControllerApi35.setAppearanceLightStatusBars(!z);
        insetsControllerApi35.setAppearanceLightNavigationBars(!z2);
    }
}
