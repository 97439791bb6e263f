/*
 * A Function0 that is also Annotated, exposing an ActionFunction holder and a get accessor.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public interface ValueProvider extends Annotated, Function0 {
    ActionFunction getHolder();

    Object get();
}
