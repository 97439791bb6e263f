/*
 * Function adapter over the NPS survey view: kind 0 hands a SurveyAnswer to the view's static
 * handler, and any other kind forwards an answer id string to the view's optional callback.
 */
package unnamed;

import com.talsano.surveys.infrastructure.network.SurveyAnswer;
import com.talsano.surveys.presentation.nps.micro.MicroSurveyPointNpsView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NpsCallbackFunction implements Function1 {
    public final int kind;
    public final MicroSurveyPointNpsView view;

    public NpsCallbackFunction(MicroSurveyPointNpsView solvirelMicroSurveyPointNpsHorizontalView, int kind) {
        this.kind = kind;
        this.view = solvirelMicroSurveyPointNpsHorizontalView;
    }

    @Override
    public final Object invoke(Object object) {
        switch (kind) {
            case 0:
                // The handler's return value is passed back unchanged.
                return MicroSurveyPointNpsView.a(view, (SurveyAnswer) object);
            default:
                String answerId = (String) object;
                int i = MicroSurveyPointNpsView.o;
                // A null answer id throws NullPointerException here, before the callback is looked
                // up.
                answerId.getClass();
                Function1 callback = view.c;
                // With no callback set on the view, the id is ignored; Unit is returned in both
                // cases.
                if (callback != null) {
                    callback.invoke(answerId);
                }
                return Unit.INSTANCE;
        }
    }
}
