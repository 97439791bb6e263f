/*
 * Two shared MemberCheck rules on the number of a member's value parameters: ruleIndex 0 accepts
 * only an empty list, and any other index accepts exactly one parameter. Each rule's description
 * is passed to the superclass together with 1.
 */
package unnamed;

public final class ValueParamCountRule extends MemberCheck {
    public static final ValueParamCountRule NO_VALUE_PARAMETERS;
    public static final ValueParamCountRule SINGLE_VALUE_PARAMETER;

    static {
        ValueParamCountRule rule0 = new ValueParamCountRule("must have no value parameters", 0);
        NO_VALUE_PARAMETERS = rule0;
        ValueParamCountRule rule1 = new ValueParamCountRule("must have a single value parameter", 1);
        SINGLE_VALUE_PARAMETER = rule1;
    }

    public final int ruleIndex;
    public ValueParamCountRule(String description, int ruleIndex) {
        super(description, 1);
        this.ruleIndex = ruleIndex;
    }

    @Override
    public final boolean isApplicable(MatchContext matchContext) {
        // A member with one value parameter passes SINGLE_VALUE_PARAMETER and fails
        // NO_VALUE_PARAMETERS; a member with two fails both rules.
        switch(this.ruleIndex) {
            case 0: {
                return matchContext.getValueParameters().isEmpty();
            }
            default: {
                return matchContext.getValueParameters().size() == 1;
            }
        }
    }
}
