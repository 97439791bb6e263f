/*
 * Describes a RUM event context that exposes attributes and a RumContext, and returns derived
 * contexts either reset to defaults or updated for a raw event.
 */
package unnamed;

import com.datadog.android.rum.internal.domain.scope.RumRawEvent;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public interface RumEventContext {
    Map getAttributes();

    RumEventContext withDefaults();

    RumEventContext withEvent(
            RumRawEvent rumRawEvent,
            PresenterArgs presenterArgs,
            Function1 function1,
            ScopeOptions scopeOptions);

    RumContext getRumContext();
}
