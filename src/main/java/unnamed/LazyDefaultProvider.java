/*
 * Supplies a value chosen by the id fixed at construction. Depending on the id, that value is a
 * default, a serializer, a main-thread Handler, a boxed number, a Boolean or Unit. Cases that
 * construct objects build a new one on every invoke, so two calls for id 23 yield two distinct
 * Handlers. Id 27 throws instead of returning. Ids not listed in the switch fall through to
 * EventSuggestionRequestBody.a().
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.pspdfkit.internal.E5;
import com.pspdfkit.jetpack.compose.interactors.DefaultListeners;
import com.pspdfkit.jetpack.compose.interactors.DocumentState;
import com.solvirel.app.features.DevSettings;
import com.talsano.surveys.entities.survey.surveyLogic.display.DateDisplayLogicGroup;
import com.talsano.surveys.infrastructure.network.EventSuggestionRequestBody;

import io.nutrient.data.models.DocumentErrorStates;
import io.nutrient.data.models.DocumentLinkResponse;

import java.lang.annotation.Annotation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LazyDefaultProvider implements Function0 {

    public final int id;

    public LazyDefaultProvider(int id) {
        this.id = id;
    }

    /**
     * The second argument is ignored, so both constructors only set id.
     */
    public LazyDefaultProvider(int id, Object ignored) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return DateDisplayLogicGroup.b();
            case 1:
                return DateDisplayLogicGroup.a();
            case 2:
                return DefaultListeners.C();
            case 3:

                // Ids 3 and 4 return the boxed floats 1.0 and 0.0.
                return Float.valueOf(1.0f);
            case 4:

                return Float.valueOf(0.0f);
            case 5:
                return DevSettings.secondDefault();
            case 6:
                return DevSettings.firstDefault();
            case 7:
                return DeviceClassType.Companion.serializer();
            case 8:
                // Id 8 builds a serializer over all DeviceClassType values under the fully
                // qualified name given.
                return new NamedSerializer("com.solvirel.android.devicemonitor.capability.DeviceCapabilities.DeviceClassType", DeviceClassType.values());
            case 9:
                return SerializableValue.Companion.serializer();
            case 10:
                // Ids 10 to 13, 21, 25 and 28 all return Unit.
                return Unit.INSTANCE;
            case 11:
                return Unit.INSTANCE;
            case 12:
                return Unit.INSTANCE;
            case 13:
                return Unit.INSTANCE;
            case 14:

                return DocumentErrorStates.a();
            case 15:
                return DocumentLinkResponse.a();
            case 16:
                return DocumentState.b();
            case 17:
              ClassFactory Json = ReflectionHolder.factory;
              // Id 17 builds the serializer for the sealed type DocumentUnlockIneligibleReason.
              // The class reference array and the serializer array each hold six entries that line
              // up index by index, so a subtype added to one must go at the same position in the
              // other.
              return new SealedSerializer("com.solvirel.domain.entities.DocumentUnlockIneligibleReason", Json.createJavaType(DocumentUnlockIneligibleReason.class),new ClassReference[]{Json.createJavaType(DetailedIneligibleReason.class),Json.createJavaType(NeedsToRenewAndUpgradeToPlus.class),Json.createJavaType(NeedsToUpgradeToPlus.class),Json.createJavaType(ContextualIneligibleReason.class),Json.createJavaType(ExtendedIneligibleReason.class),Json.createJavaType(ResubscribeOnWeb.class)},new ValueSerializer[]{DetailedIneligibleReasonSerializer.INSTANCE,new NamedSerializer("com.solvirel.domain.entities.DocumentUnlockIneligibleReason.NeedsToRenewAndUpgradeToPlus",NeedsToRenewAndUpgradeToPlus.INSTANCE,new Annotation[0]),new NamedSerializer("com.solvirel.domain.entities.DocumentUnlockIneligibleReason.NeedsToUpgradeToPlus",NeedsToUpgradeToPlus.INSTANCE,new Annotation[0]),ContextualIneligibleReasonSerializer.INSTANCE,ExtendedIneligibleReasonSerializer.INSTANCE,new NamedSerializer("com.solvirel.domain.entities.DocumentUnlockIneligibleReason.ResubscribeOnWeb",ResubscribeOnWeb.INSTANCE,new Annotation[0])},new Annotation[0]);
            case 18:
                // Ids 18 to 20 return the same object serializers that id 17 embeds, each built
                // fresh.
                return new NamedSerializer("com.solvirel.domain.entities.DocumentUnlockIneligibleReason.NeedsToRenewAndUpgradeToPlus", NeedsToRenewAndUpgradeToPlus.INSTANCE, new Annotation[0]);
            case 19:
                return new NamedSerializer("com.solvirel.domain.entities.DocumentUnlockIneligibleReason.NeedsToUpgradeToPlus", NeedsToUpgradeToPlus.INSTANCE, new Annotation[0]);  
            case 20:
            return new NamedSerializer("com.solvirel.domain.entities.DocumentUnlockIneligibleReason.ResubscribeOnWeb", ResubscribeOnWeb.INSTANCE, new Annotation[0]);
            case 21:
                return Unit.INSTANCE;
            case 22:
                {
                    float size = SizeDefaults.size;
                    // Id 22 always returns true.
                    return Boolean.TRUE;
                }
            case 23:
                // Ids 23 and 24 each create a new Handler bound to the main Looper, so work posted
                // to it runs on the main thread.
                return new Handler(Looper.getMainLooper());
            case 24:
            return new Handler(Looper.getMainLooper()); 
            case 25:
                return Unit.INSTANCE;
            case 26:
                return E5.d();
            case 27:
                // Id 27 has no usable default, so reading it without a provided primary elevation
                // fails with IllegalStateException.
                throw new IllegalStateException("No primaryElevation provided");
            case 28:
                return Unit.INSTANCE;
            // Any id not listed, negative ones included, returns EventSuggestionRequestBody.a().
            default: return EventSuggestionRequestBody.a();
        }
    }
}
