/*
 * Returns one of many unrelated values from invoke(), chosen by the index fixed at construction.
 * Most cases call static accessors of entity and settings classes; others build new objects, open
 * shared preferences, read lazy or shared holders, look up SQLite methods by reflection, or throw.
 * Indexes outside 0 to 28 return DefaultFallback.VALUE.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import com.pspdfkit.internal.G5;
import com.pspdfkit.internal.If;
import com.solvirel.app.SolvirelApp;
import com.talsano.surveys.entities.survey.EventTrigger;
import com.talsano.surveys.entities.survey.EventTriggerOccurrenceCountSettings;
import com.talsano.surveys.entities.survey.EventTriggerOccurrenceTimeSettings;
import com.talsano.surveys.entities.survey.EventTriggerProperty;
import com.talsano.surveys.entities.survey.surveyLogic.display.FormDisplayLogic;
import com.talsano.surveys.entities.survey.surveyLogic.display.FormDisplayLogicGroup;
import com.talsano.surveys.infrastructure.network.ai.FollowUpQuestionRequestBody;

import java.lang.reflect.Method;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

public final class ProviderFactory implements Function0 {
    public final int index;

    public ProviderFactory(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        switch (index) {
            case 0:
                return EventTrigger.b();
            case 1:
                return EventTrigger.a();
            case 2:
                return EventTriggerOccurrenceCountSettings.b();
            case 3:
                return EventTriggerOccurrenceCountSettings.a();
            case 4:
                return EventTriggerOccurrenceTimeSettings.b();
            case 5:
                return EventTriggerOccurrenceTimeSettings.a();
            case 6:
                return EventTriggerProperty.a();
            case 7:
                return new LazyDependency();
            case 8:
                // Indexes 8 and 18 both return Unit.INSTANCE.
                return Unit.INSTANCE;
            case 9:
                SolvirelApp application = SolvirelApp.instance;
                // Mode 0 is Context.MODE_PRIVATE. This throws NullPointerException if
                // SolvirelApp.instance is not yet set.
                return application.getSharedPreferences("feature_flag_weights", 0);
            case 10:
                return new LazyComponent();
            case 11:
                return FollowUpQuestionRequestBody.a();
            case 12:
                return FormDisplayLogic.a();
            case 13:
                return FormDisplayLogic.b();
            case 14:
                return FormDisplayLogic.c();
            case 15:
                return FormDisplayLogicGroup.b();
            case 16:
                return FormDisplayLogicGroup.a();
            case 17:
                return FormDisplayLogicGroup.c();
            case 18:
                return Unit.INSTANCE;
            case 19:
                try {
                    // setAccessible(true) lets callers invoke the returned Method even if it is
                    // not public; any failure, such as the method being absent, yields null.
                    Method getThreadSession = SQLiteDatabase.class.getDeclaredMethod("getThreadSession");
                    getThreadSession.setAccessible(true);
                    return getThreadSession;
                } catch (Throwable unused) {
                }
                return null;
            case 20:
                // Looks up beginTransaction on the type returned by getThreadSession.
                try {
                    // Reads the thread-session getter from SQLiteReflection; when it is null or
                    // any lookup throws, the result is null. The found method is not made
                    // accessible here.
                    Method threadSessionGetter = (Method) SQLiteReflection.threadSessionMethod.getValue();
                    if (threadSessionGetter != null) {
                        Class returnType = threadSessionGetter.getReturnType();
                        if (returnType != null) {
                            // Parameter types must match exactly: int, SQLiteTransactionListener,
                            // int, CancellationSignal; otherwise the NoSuchMethodException is
                            // caught and null returned.
                            return returnType.getDeclaredMethod("beginTransaction", int.class,
                                    SQLiteTransactionListener.class, int.class, CancellationSignal.class);
                        }
                    }
                } catch (Throwable unused) {
                }
                return null;
            case 21:
                return G5.e();
            case 22:
                // Indexes 22 and 23 load the bold and regular Body2 text styles.
                return TextStyleLoader.fromStyle(com.solvirel.app.reader0.docs.R.style.Component_TextView_Body2_Bold);
            case 23:
                return TextStyleLoader.fromStyle(com.solvirel.app.reader0.docs.R.style.Component_TextView_Body2);
            case 24:
                // Index 24 yields no value: every invoke() throws IllegalStateException.
                throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
            case 25:
                return If.e();
            case 26:
                return SharedDefaults.current.value;
            case 27:
                // The cast assumes the lazy binding holds a WorkerBinding; anything else throws
                // ClassCastException.
                return (WorkerBinding) WorkerBindingHolder.lazyBinding.getValue();
            case 28:
                // A new OkHttpClient is created on every invoke() with index 28, not reused.
                return new OkHttpClient();
            default:
                return DefaultFallback.VALUE;
        }
    }

}
