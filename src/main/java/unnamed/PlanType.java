/*
 * Two plans, each carrying a boxed integer code equal to its number.
 */
package unnamed;

public enum PlanType {
    PLAN_1(1),
    PLAN_2(2);

    public final Integer code;

    PlanType(Integer code) {
        this.code = code;
    }
}
