/*
 * Builds a table from each SurveyLogicMatrixCondition ordinal to a case number, 1 for IS, 2 for
 * IS_NOT, 3 for IS_BETWEEN and 4 for HAS_ANY_VALUE, for switching on the condition.
 */
package unnamed;

import com.talsano.surveys.entities.survey.surveyLogic.matrix.SurveyLogicMatrixCondition;

public abstract class SurveyLogicMatrixConditionMap {
    public static final int[] $SwitchMap$com$talsano$surveys$entities$survey$surveyLogic$matrix$SurveyLogicMatrixCondition;

    static {
        // Constants not listed keep 0, and a NoSuchFieldError on any listed one is swallowed so
        // the rest still fill.
        int[] ordinals = new int[SurveyLogicMatrixCondition.values().length];
        try {
            ordinals[SurveyLogicMatrixCondition.IS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SurveyLogicMatrixCondition.IS_NOT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SurveyLogicMatrixCondition.IS_BETWEEN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SurveyLogicMatrixCondition.HAS_ANY_VALUE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$talsano$surveys$entities$survey$surveyLogic$matrix$SurveyLogicMatrixCondition = ordinals;
    }
}
