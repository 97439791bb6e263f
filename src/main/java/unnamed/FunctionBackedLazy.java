/*
 * Forwards getScope to the value that LazyHolder produces from the given function. A value that is
 * not a ScopeProvider fails the cast.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class FunctionBackedLazy extends LazyHolder implements ScopeProvider
{
    public FunctionBackedLazy(final Function0 function0) {
        super(function0);
    }
    
    @Override
    public final Scope getScope() {
        return ((ScopeProvider)this.getValue()).getScope();
    }
}
