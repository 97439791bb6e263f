/*
 * Describes a deluxe subscription plan with no trial, carrying name, product handle, price,
 * optional recurrence, plan type and an unlock count. It is never the default selection and
 * returns fixed terms-of-use and privacy-policy strings.
 */
package unnamed

public class SubscribeToDeluxePlanWithoutTrial public constructor(
		public override val planName: String, public override val productHandle: String,
		public override val price: String, public override val recurrence: PlanRecurrence?,
		public override val planType: PlanType, public val planUnlocksCount: Int) : PlanOption() {
	/**
	 * Always false, so this plan is never preselected.
	 */
	public override val isDefaultSelectedPlan: Boolean
		get() = false

	public override val termsOfUseUrl: String
		get() = "https://support.app.example/hc/articles/210129326"

	public override val privacyPolicyUrl: String
		get() = "https://support.app.example/hc/articles/210129366"

	/**
	 * The constant properties are left out because they are the same on every instance; equality
	 * compares the six constructor values.
	 */
	public override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is SubscribeToDeluxePlanWithoutTrial) {
			return false
		}
		return planName == other.planName && productHandle == other.productHandle &&
				price == other.price && recurrence == other.recurrence &&
				planType == other.planType && planUnlocksCount == other.planUnlocksCount
	}

	/**
	 * The seed is the hash of false, and eight more values are folded in as result * 31 + hash,
	 * with a null recurrence adding 0. Including the constants keeps equal plans at equal hashes,
	 * because those values never differ.
	 */
	public override fun hashCode(): Int {
		var result = isDefaultSelectedPlan.hashCode()
		result = result * 31 + planName.hashCode()
		result = result * 31 + productHandle.hashCode()
		result = result * 31 + termsOfUseUrl.hashCode()
		result = result * 31 + privacyPolicyUrl.hashCode()
		result = result * 31 + price.hashCode()
		result = result * 31 + (recurrence?.hashCode() ?: 0)
		result = result * 31 + planType.hashCode()
		result = result * 31 + planUnlocksCount.hashCode()
		return result
	}

    /**
     * Lists the constant properties together with the constructor values, in the same order as the
     * hash.
     */
    public override fun toString(): String = StringBuilder("SubscribeToDeluxePlanWithoutTrial(").
			append("isDefaultSelectedPlan=").append(isDefaultSelectedPlan).append(", planName=").
			append(planName).append(", productHandle=").append(productHandle).
			append(", termsOfUseUrl=").append(termsOfUseUrl).append(", privacyPolicyUrl=").
			append(privacyPolicyUrl).append(", price=").append(price).append(", recurrence=").
			append(recurrence).append(", planType=").append(planType).append(", planUnlocksCount=").
			append(planUnlocksCount).append(')').toString()
}
