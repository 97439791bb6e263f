/*
 * Turns a boolean toggle into a consent action. Kind 0 sends a vendor toggle and any other kind
 * sends a purpose restore, each tagged with the stored id and the new value. The call always
 * returns Unit.
 */
package unnamed;

import android.os.Build;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BooleanCallback implements Function1 {
    public final int kind;
    public final ConsentViewModel host;
    public final int id;

    public BooleanCallback(ConsentViewModel host, int id, int kind) {
        this.kind = kind;
        this.host = host;
        this.id = id;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument must be a Boolean; null or another type throws here.
        boolean enabled = ((Boolean)value).booleanValue();
        switch (this.kind) {
            case 0:
                // Below API 26 no action is sent, and the host is only checked for null.
                if (Build.VERSION.SDK_INT >= 26) {
                    TcfConsent consent = this.host.config.consent;
                    if (consent != null) {
                        consent.dispatch2(new VendorToggleAction(this.id, enabled));
                    }
                }
                else {
                    this.host.getClass();
                }
                return Unit.INSTANCE;
            default:
                if (Build.VERSION.SDK_INT >= 26) {
                    TcfConsent consent = this.host.config.consent;
                    if (consent != null) {
                        consent.dispatch2(new PurposeRestoreAction(this.id, enabled));
                    }
                }
                else {
                    this.host.getClass();
                }
                return Unit.INSTANCE;
        }
    }
}
