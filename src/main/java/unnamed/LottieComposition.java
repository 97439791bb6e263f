/*
 * Holds a parsed animation: layers, assets, fonts, markers, frame range and rate. It also keeps
 * warnings collected while loading. Image assets are rescaled lazily on each getImages call when
 * the display scale differs from the one they were last sized for. Markers are looked up by name.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class LottieComposition {
    public HashMap precompositions;
    public HashMap images;
    /**
     * The display scale the current image sizes correspond to. getImages compares and updates it.
     */
    public float imagesDpScale;
    public HashMap fonts;
    public ArrayList markers;
    public IntSparseMap characters;
    public LongSparseMap layerMap;
    public ArrayList layers;
    public Rect bounds;
    public float startFrame;
    public float endFrame;
    public float frameRate;
    public boolean hasDashPattern;
    public final PerformanceTracker performanceTracker = new PerformanceTracker();
    public final HashSet warnings = new HashSet<>();
    public int maskAndMatteCount = 0;

    /**
     * Warnings are logged every time but kept as a set, so a repeated message is stored once.
     */
    public final void addWarning(String str) {
        LottieLogger.warning(str);
        this.warnings.add(str);
    }

    public final float getDuration() {
        // Frame span divided by frames per second, in milliseconds, truncated to a whole number.
        // For example, frames 0 to 90 at 30 fps give 3000.
        return (long) ((this.endFrame - this.startFrame) / this.frameRate * 1000.0f);
    }

    // Rescales the image assets when the display scale has changed since the last call.
    public final Map getImages() {
        float dpScale = ScaleUtils.dpScale();
        if (dpScale != this.imagesDpScale) {
            for (Map.Entry entry : (Set<Map.Entry>) this.images.entrySet()) {
                HashMap images = this.images;
                String key = (String) entry.getKey();
                ImageAsset asset = (ImageAsset) entry.getValue();
                // Ratio of old to new scale. From 2 to 3, a 100x60 asset becomes 66x40 after
                // truncation.
                float scale = this.imagesDpScale / dpScale;
                int width = (int) (asset.width * scale);
                int height = (int) (asset.height * scale);
                ImageAsset scaled = new ImageAsset(width, asset.id, asset.fileName, height, asset.dirName);
                Bitmap bitmap = asset.bitmap;
                // Assets without a loaded bitmap get only new dimensions.
                if (bitmap != null) {
                    scaled.bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                }
                // Only existing keys are replaced, so the map's key set is unchanged by the loop.
                images.put(key, scaled);
            }
        }
        // Updated even when nothing changed, so later calls at the same scale return the map
        // untouched.
        this.imagesDpScale = dpScale;
        return this.images;
    }

    public final Marker getMarker(String str) {
        int size = this.markers.size();
        for (int i = 0; i < size; i++) {
            Marker marker = (Marker) this.markers.get(i);
            String str2 = marker.name;
            // Matches ignore case and allow one trailing carriage return on the stored name, so
            // "Intro\r" matches "intro". The first match in list order wins, and null means no
            // match.
            if (str2.equalsIgnoreCase(str) || (str2.endsWith("\r") && str2.substring(0, str2.length() - 1).equalsIgnoreCase(str))) {
                return marker;
            }
        }
        return null;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("LottieComposition:\n");
        for (Layer layer : (ArrayList<Layer>) this.layers) {
            // Each layer contributes its own description, indented with a tab.
            sb.append(layer.describe("\t"));
        }
        return sb.toString();
    }
}
