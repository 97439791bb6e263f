/*
 * Abstract base that stores a single two-argument Kotlin function, fixed at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public abstract class CoroutineBlockHolder {

    public final Function2 block;

    public CoroutineBlockHolder(Function2 block) {
        this.block = block;
    }
}
