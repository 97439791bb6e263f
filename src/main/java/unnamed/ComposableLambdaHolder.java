/*
 * Holds one Compose lambda instance, built once when the class loads. It wraps the shared
 * ComposableContents content with a fixed key and tracking turned off.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaHolder {

    public static final ComposableLambda composableLambda;

    static {
        ComposableContents contents = ComposableContents.content;
        composableLambda = ComposableLambdaKt.composableLambdaInstance(641200809, false, contents);
    }
}
