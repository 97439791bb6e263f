/*
 * Maps answer type ordinals to switch case numbers: SINGLE gives 1, MULTIPLE gives 2, and any
 * other constant keeps 0.
 */
package unnamed;

import com.talsano.surveys.entities.survey.SurveyAnswerType;

public abstract class SurveyAnswerTypeMapping {
    public static final int[] $SwitchMap$com$talsano$surveys$entities$survey$SurveyAnswerType;

    static {
        int[] mapping = new int[SurveyAnswerType.values().length];
        try {
            mapping[SurveyAnswerType.SINGLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SurveyAnswerType.MULTIPLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$talsano$surveys$entities$survey$SurveyAnswerType = mapping;
    }
}
