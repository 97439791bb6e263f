/*
 * Supplier returning the holder's AudioManager for kind 0 and its UiModeManager for any other
 * kind, looked up from the context on each call.
 */
package unnamed;

import android.app.UiModeManager;
import android.media.AudioManager;

import kotlin.jvm.functions.Function0;

public final class SystemServiceProvider implements Function0 {
    public final int kind;
    public final AppContextHolder holder;

    public SystemServiceProvider(AppContextHolder holder, int i) {
        this.kind = i;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Object systemService = this.holder.context.getSystemService("audio");
                // Throws NullPointerException if the context has no such service, rather than
                // returning null.
                systemService.getClass();
                return (AudioManager) systemService;
            default:
                Object systemService2 = this.holder.context.getSystemService("uimode");
                systemService2.getClass();
                return (UiModeManager) systemService2;
        }
    }
}
