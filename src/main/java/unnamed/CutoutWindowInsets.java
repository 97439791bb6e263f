/*
 * Window insets implementation that adds display cutout support on top of WindowInsetsApi28. It
 * reads and consumes the cutout on the wrapped platform WindowInsets.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

public class CutoutWindowInsets extends WindowInsetsApi28 {
    public CutoutWindowInsets(WindowInsetsWrapper windowInsetsWrapper, WindowInsets windowInsets) {
        super(windowInsetsWrapper, windowInsets);
    }

    public CutoutWindowInsets(WindowInsetsWrapper windowInsetsWrapper, CutoutWindowInsets cutoutWindowInsets) {
        super(windowInsetsWrapper, cutoutWindowInsets);
    }

    @Override
    public WindowInsetsWrapper consumeDisplayCutout() {
        // Builds a fresh wrapper from the platform insets' consumed copy, passing null as the
        // first argument.
        return WindowInsetsWrapper.createFromInsets(null, this.platformInsets.consumeDisplayCutout());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CutoutWindowInsets)) {
            return false;
        }
        CutoutWindowInsets cutoutWindowInsets = (CutoutWindowInsets) obj;
        // Only another CutoutWindowInsets can be equal. Equality needs matching platform insets,
        // stable insets and cached cutout.
        return Objects.equals(this.platformInsets, cutoutWindowInsets.platformInsets) && Objects.equals(this.stableInsets, cutoutWindowInsets.stableInsets) && WindowInsetsBase.equalsCutout(this.cachedCutout, cutoutWindowInsets.cachedCutout);
    }

    @Override
    public CutoutInfo getDisplayCutout() {
        DisplayCutout displayCutout = this.platformInsets.getDisplayCutout();
        // Returns null when the platform reports no cutout; otherwise it wraps the cutout in a new
        // CutoutInfo.
        if (displayCutout != null) {
            return new CutoutInfo(displayCutout);
        }
        return null;
    }

    @Override
    public int hashCode() {
        // Hashes only the platform insets, which stays consistent with equals because equal
        // objects share equal platform insets.
        return this.platformInsets.hashCode();
    }
}
