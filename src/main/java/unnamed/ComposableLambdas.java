/*
 * Creates two untracked composable lambdas once at class load, each with a fixed key and a
 * LambdaContent body, so every use shares these instances.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdas {
    public static final ComposableLambda lambdaOne = ComposableLambdaKt.composableLambdaInstance(1174080666, false, new LambdaContent(26));
    public static final ComposableLambda lambdaTwo = ComposableLambdaKt.composableLambdaInstance(1182883447, false, new LambdaContent(27));
}
