/*
 * A no-argument function whose variant number selects what invoke returns. Most variants return
 * the result of a static call or a shared field. A few build new objects on every call, such as an
 * HTTP caller over a fresh OkHttpClient, the lazy service and manager, and serializers for the
 * PowerStatus hierarchy.
 */
package unnamed;

import com.pspdfkit.internal.Of;
import com.pspdfkit.internal.P2;
import com.pspdfkit.internal.Qf;
import com.talsano.surveys.entities.survey.NetworkSurvey;
import com.talsano.surveys.entities.survey.NetworkTargetingEvent;
import com.talsano.surveys.entities.survey.audience.attributes.NetworkAudienceUserFilterTimeIntervalAttribute;
import com.talsano.surveys.entities.survey.theme.network.NetworkTheme;
import com.talsano.surveys.infrastructure.network.NetworkWorkspace;
import com.talsano.surveys.infrastructure.network.QuestionAnsweredRequestBody;

import java.lang.annotation.Annotation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

public final class ProviderSwitch implements Function0 {
    public final int variant;

    public ProviderSwitch(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        // The switch runs on every invoke, so each branch that uses new hands out a fresh object
        // per call.
        switch (this.variant) {
            case 0:
                return NetworkAudienceUserFilterTimeIntervalAttribute.c();
            case 1:
                return NetworkAudienceUserFilterTimeIntervalAttribute.b();
            case 2:
                return SharedInstance.VALUE;
            case 3:
                return SharedValue.VALUE;
            case 4:
                return NetworkSurvey.d();
            case 5:
                return NetworkSurvey.c();
            case 6:
                return NetworkSurvey.b();
            case 7:
                return NetworkSurvey.a();
            case 8:
                return NetworkTargetingEvent.a();
            case 9:
                return NetworkTheme.a();
            case 10:
                return NetworkWorkspace.a();
            case 11:
                return NetworkWorkspace.c();
            case 12:
                return NetworkWorkspace.d();
            case 13:
                return NetworkWorkspace.e();
            case 14:
                return NetworkWorkspace.b();
            case 15:
                return FlowFactory.createState(Boolean.FALSE);
            case 16:
                return Of.i();
            case 17:
                // Each call makes a new OkHttpClient, so repeated calls yield separate clients,
                // each with its own connection pool.
                OkHttpClient client = new OkHttpClient();
                return new HttpCaller(client);
            case 18:
                // Variants 18 and 19 each construct a new instance per call.
                return new LazyService();
            case 19:
                return new LazyManager();
            case 20:
                return P2.p();
            case 21:
                // Variants 21 and 22 both return Unit.
                return Unit.INSTANCE;
            case 22:
                return Unit.INSTANCE;
            case 23:
                DispatcherBase dispatcherProvider = DispatcherProvider.DEFAULT;
                return IoDispatcher.INSTANCE;
            case 24:
                ClassReferenceFactory reflectionFactory = ReflectionAccess.FACTORY;
                // Builds a sealed serializer named for PowerStatus with two subclass references.
                // The serializer array lists KnownPowerStatusSerializer and an
                // OptionIntervalAttribute over UnknownPowerStatus.INSTANCE in the same order as
                // those references.
                ClassReference basePowerStatusClass = reflectionFactory.classReference(PowerStatus.class);
                ClassReference knownPowerClass = reflectionFactory.classReference(KnownPowerStatus.class);
                ClassReference unknownPowerClass = reflectionFactory.classReference(UnknownPowerStatus.class);
                UnknownPowerStatus unknownPowerObject = UnknownPowerStatus.INSTANCE;
                OptionIntervalAttribute unknownSerializer = new OptionIntervalAttribute("com.solvirel.android.devicemonitor.power.PowerStatus.Unknown", unknownPowerObject, new Annotation[0]);
                return new SealedSerializer("com.solvirel.android.devicemonitor.power.PowerStatus", basePowerStatusClass, new ClassReference[]{knownPowerClass, unknownPowerClass}, new ValueSerializer[]{KnownPowerStatusSerializer.INSTANCE, unknownSerializer}, new Annotation[0]);
            case 25:
                UnknownPowerStatus unknownPowerObject2 = UnknownPowerStatus.INSTANCE;
                Annotation[] noAnnotations = new Annotation[0];
                // Builds the same kind of Unknown serializer as variant 24, but as a separate new
                // object.
                return new OptionIntervalAttribute("com.solvirel.android.devicemonitor.power.PowerStatus.Unknown", unknownPowerObject2, noAnnotations);
            case 26:
                return Qf.i();
            case 27:
                return QuestionAnsweredRequestBody.a();
            case 28:
                return QuestionAnsweredRequestBody.b();
            default:
                // Variant 29 and any unlisted value, including negatives, land here.
                return QuestionAnsweredRequestBody.c();
        }
    }
}
