/*
 * Adapter that forwards a Throwable to N9.b and maps a Uri through N9.a, in both cases passing the
 * stored owner as the first argument.
 */
package unnamed;

import android.net.Uri;

import com.pspdfkit.internal.N9;

public final class ErrorConsumer implements ActionObserver2, Function4 {
    public final N9 owner;

    public ErrorConsumer(N9 owner) {
        this.owner = owner;
    }

    @Override  // ActionObserver2
    public void accept(Object value) {
        N9.b(this.owner, ((Throwable)value));
    }

    @Override  // Function4
    public Object apply(Object value) {
        return N9.a(this.owner, ((Uri)value));
    }
}
