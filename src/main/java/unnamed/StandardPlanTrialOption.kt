/*
 * Plan option for a standard plan with a trial, which adds an unlock count and a trial type to the
 * inherited plan fields. It is never the default selection and returns fixed help-article URLs.
 * Equality compares only the constructor fields, while hash and string also fold in the three
 * constant properties.
 */
package unnamed

class StandardPlanTrialOption(
    override val planName: String,
    override val productHandle: String,
    override val price: String,
    override val recurrence: Recurrence?,
    override val planType: PlanType,
    val planUnlocksCount: Int,
    val trialType: TrialType
) : PlanOption() {
    override val isDefaultSelectedPlan: Boolean
        get() = false

    /**
     * This value is fixed for every instance, whatever the constructor receives.
     */
    override val termsOfUseUrl: String
        get() = "https://help.example/hc/articles/210129326"

    override val privacyPolicyUrl: String
        get() = "https://help.example/hc/articles/210129366"

    /**
     * The default flag and the two URLs are left out here. Because they never vary, equal objects
     * still get equal hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StandardPlanTrialOption) return false
        return planName == other.planName &&
            productHandle == other.productHandle &&
            price == other.price &&
            recurrence == other.recurrence &&
            planType == other.planType &&
            planUnlocksCount == other.planUnlocksCount &&
            trialType == other.trialType
    }

    override fun hashCode(): Int {
        var result = isDefaultSelectedPlan.hashCode()
        result = 31 * result + planName.hashCode()
        result = 31 * result + productHandle.hashCode()
        result = 31 * result + termsOfUseUrl.hashCode()
        result = 31 * result + privacyPolicyUrl.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + (recurrence?.hashCode() ?: 0)
        result = 31 * result + planType.hashCode()
        // An Int is its own hash, so the count is added directly.
        result = 31 * result + planUnlocksCount
        result = 31 * result + trialType.hashCode()
        return result
    }

    override fun toString(): String =
        "SubscribeToStandardPlanWithTrial(isDefaultSelectedPlan=$isDefaultSelectedPlan, planName=$planName, " +
            "productHandle=$productHandle, termsOfUseUrl=$termsOfUseUrl, privacyPolicyUrl=$privacyPolicyUrl, " +
            "price=$price, recurrence=$recurrence, planType=$planType, planUnlocksCount=$planUnlocksCount, " +
            "trialType=$trialType)"
}
