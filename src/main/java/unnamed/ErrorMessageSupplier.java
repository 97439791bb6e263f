/*
 * Builds one of two error messages on demand, prefixed with the owning ScopeRegistry's prefix, for
 * callers that take a Function0 message supplier. Kind 0 gives the finalization error text, and
 * every other kind gives the request-context closing text.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ErrorMessageSupplier implements Function0 {
    // selects which error message is built
    public final int kind;
    public final ScopeRegistry owner;

    public ErrorMessageSupplier(final ScopeRegistry owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        final ScopeRegistry owner = this.owner;
        switch (kind) {
            case 0: {
                // The prefix is read each time invoke runs rather than at construction, so a later
                // change to owner.prefix shows up in the message.
                return ScopeRegistry.buildMessage((String) owner.prefix, "Error while finalizing DDTracer.");
            }
            default: {
                final ScopeRegistry scopeRegistry = owner;
                final String s = (String) scopeRegistry.prefix;
                return ScopeRegistry.buildMessage(s, "Error closing request context data");
            }
        }
    }
}
