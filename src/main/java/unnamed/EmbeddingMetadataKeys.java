/*
 * Two fixed, read-only lists of metadata key names: one for Flutter embedding, and one for React
 * Native and Expo setups.
 */
package unnamed;

import java.util.List;

public abstract class EmbeddingMetadataKeys {
    public static final List flutterKeys = kotlin.collections.CollectionsKt.listOf(new String[]{"flutterEmbedding", "io.flutter.embedding.android.NormalTheme", "io.flutter.embedding.android.SplashScreenDrawable"});
    public static final List reactNativeKeys = kotlin.collections.CollectionsKt.listOf(new String[]{"react_native_version", "expo.modules.updates.ENABLED", "com.facebook.react.selected.ReactActivity"});
}
