package unnamed;

/**
 * Conditions checked against a question and its answer.
 */
public enum FilterCondition {
    ANSWER_CONTAINS,
    ANSWER_DOES_NOT_CONTAIN,
    QUESTION_IS_ANSWERED,
    QUESTION_IS_NOT_ANSWERED,
    /**
     * Adding a constant before HAS_ANY_VALUE shifts its ordinal.
     */
    HAS_ANY_VALUE;

    private FilterCondition() {}
}
