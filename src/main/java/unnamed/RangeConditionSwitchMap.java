/*
 * Maps each SurveyLogicRangeCondition ordinal to a case number from 1 to 4, so switches over the
 * enum can branch on a fixed int; unlisted ordinals keep 0.
 */
package unnamed;

import com.talsano.surveys.entities.survey.surveyLogic.range.SurveyLogicRangeCondition;

public abstract class RangeConditionSwitchMap {
    public static final int[] $SwitchMap$com$talsano$surveys$entities$survey$surveyLogic$range$SurveyLogicRangeCondition;

    static {
        int[] ordinals = new int[SurveyLogicRangeCondition.values().length];
        // Each slot is guarded separately, so a constant missing from the enum at run time leaves
        // its slot at 0 rather than failing class initialization.
        try {
            ordinals[SurveyLogicRangeCondition.IS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SurveyLogicRangeCondition.IS_NOT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SurveyLogicRangeCondition.IS_BETWEEN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SurveyLogicRangeCondition.HAS_ANY_VALUE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$talsano$surveys$entities$survey$surveyLogic$range$SurveyLogicRangeCondition = ordinals;
    }
}
