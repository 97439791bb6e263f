/*
 * Forwards a boolean callback according to kind. Kind 0 casts the target to Db and calls Db.Z; any
 * other kind casts it to S6 and calls S6.a. A target of the wrong type throws ClassCastException.
 */
package unnamed;

import com.pspdfkit.internal.Db;
import com.pspdfkit.internal.S6;

public final class BooleanCallbackAdapter implements com.pspdfkit.internal.u8.d {
    public final int kind;
    public final Object target;

    public BooleanCallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void a(boolean isEnabled) {
        switch (this.kind) {
            case 0: {
                Db db = (Db) this.target;
                Db.Z(db, isEnabled);
                break;
            }
            default: {
                S6 s6 = (S6) this.target;
                S6.a(s6, isEnabled);
                break;
            }
        }
    }
}
