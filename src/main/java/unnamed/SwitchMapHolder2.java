/*
 * Fills lookup tables from enum positions to switch case numbers when the class loads.
 */
package unnamed;

import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator;

public abstract class SwitchMapHolder2 {
    public static final int[] $SwitchMap$unnamed$BooleanOperator;

    static {
        // Sized by the constant count: index 1 gets case 1 and index 0 gets case 2, and any other
        // slots stay 0.
        int[] operatorMap = new int[SurveyLogicOperator.values().length];
        // Each store sits in its own try, so a NoSuchFieldError for one entry still leaves the
        // others filled.
        try {
            operatorMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SurveyLogicOperator and = SurveyLogicOperator.AND;
            operatorMap[0] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$BooleanOperator = operatorMap;
        // The condition map is built but never stored
        int[] conditionMap = new int[FilterCondition.values().length];
        // Indices 0 to 4 get cases 1 to 5 in order.
        try {
            conditionMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FilterCondition condition = FilterCondition.ANSWER_CONTAINS;
            conditionMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            FilterCondition condition = FilterCondition.ANSWER_CONTAINS;
            conditionMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            FilterCondition condition = FilterCondition.ANSWER_CONTAINS;
            conditionMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            FilterCondition condition = FilterCondition.ANSWER_CONTAINS;
            conditionMap[4] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
