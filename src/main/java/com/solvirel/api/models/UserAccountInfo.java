/*
 * Carries the signed-in account as Gson reads it, with its membership and the plans on offer. It
 * also answers a few derived questions: the promo state, which defaults to NONE, and the first or
 * the cheapest plan. PromoState and AccountStatus only alias constants of the one enum, so values
 * taken from any of them compare equal with ==. A missing plans array gives an empty array or a
 * null plan, not an exception.
 */
package com.solvirel.api.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/** The signed-in user's account: who they are, their membership and the plans offered to them. */
public class UserAccountInfo implements Serializable {
    /**
     * Where the user stands towards the subscription offers. The home promo row picks its texts by
     * ordinal: 1 unpause, 3 renew, 4 resubscribe, any other the upsell.
     */
    public enum SubscriptionPromoState {
        /**
         * Gson maps each JSON string to its constant by the annotation. The home promo row reads
         * ordinals, so reordering or inserting constants changes which texts it shows.
         */
        @SerializedName("none") NONE,
        @SerializedName("unpause") UNPAUSE,
        @SerializedName("convert_free") CONVERT_FREE,
        @SerializedName("renew") RENEW,
        @SerializedName("resubscribe") RESUBSCRIBE,
        @SerializedName("annual_upsell") ANNUAL_UPSELL
    }

    /** The promo states under the name the home screen uses. */
    public static final class PromoState {
        public static final SubscriptionPromoState NONE = SubscriptionPromoState.NONE;
        public static final SubscriptionPromoState CONVERT_FREE = SubscriptionPromoState.CONVERT_FREE;
        public static final SubscriptionPromoState RESUBSCRIBE = SubscriptionPromoState.RESUBSCRIBE;
        public static final SubscriptionPromoState ANNUAL_UPSELL = SubscriptionPromoState.ANNUAL_UPSELL;

        /**
         * Holds constants only; the private constructor keeps it from being instantiated.
         */
        private PromoState() {}
    }

    /** The promo states as account statuses. */
    public static final class AccountStatus {
        public static final SubscriptionPromoState NONE = SubscriptionPromoState.NONE;
        public static final SubscriptionPromoState CONVERT_FREE = SubscriptionPromoState.CONVERT_FREE;

        private AccountStatus() {}
    }

    @SerializedName("id") private int id;
    @SerializedName("name") private String name;
    @SerializedName("username") private String username;
    @SerializedName("email") private String email;
    @SerializedName("session_key") private String sessionKey;
    @SerializedName("image_url") private String imageUrl;
    @SerializedName("locale") private String locale;
    @SerializedName("membership_info") private MembershipInfo membershipInfo;
    @SerializedName("plans") private PaymentPlan[] plans;
    @SerializedName("cc_trial_days") private int ccTrialDays;
    @SerializedName("is_dunning") private boolean dunning;
    @SerializedName("is_paused") private boolean paused;
    /**
     * This is null when the answer leaves the field out, or when it names a state Gson has no
     * constant for; getSubscriptionPromoState turns that into NONE.
     */
    @SerializedName("subscription_promo_state") private SubscriptionPromoState subscriptionPromoState;
    @SerializedName("unlocks_remaining") private int unlocksRemaining;
    /**
     * Boxed so an absent date stays null; unboxing it then throws.
     */
    @SerializedName("credit_next_accrual_date") private Long creditNextAccrualDate;
    @SerializedName("settings") private Map<String, Object> settings;

    public int getId() { return id; }
    public String getName() { return name; }
    public String getUsername() { return username; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getSessionKey() { return sessionKey; }
    public String getImageUrl() { return imageUrl; }
    public String getLocale() { return locale; }
    public MembershipInfo getMembershipInfo() { return membershipInfo; }
    /**
     * Gives a new empty array when plans is missing, and otherwise the held array itself, so
     * writing into the result changes this account's plans.
     */
    public PaymentPlan[] getPlans() { return plans == null ? new PaymentPlan[0] : plans; }
    public int getCcTrialDays() { return ccTrialDays; }
    public boolean isDunning() { return dunning; }
    public boolean isPaused() { return paused; }
    public int getUnlocksRemaining() { return unlocksRemaining; }
    public Long getCreditNextAccrualDate() { return creditNextAccrualDate; }
    public Map<String, Object> getSettings() { return settings; }

    public SubscriptionPromoState getSubscriptionPromoState() {
        return subscriptionPromoState == null ? SubscriptionPromoState.NONE : subscriptionPromoState;
    }

    public PaymentPlan getFirstPlan() {
        // The first entry as sent, which may itself be null.
        return plans == null || plans.length == 0 ? null : plans[0];
    }

    /** The plan with the lowest total price, null when none is offered. */
    public PaymentPlan getCheapestPlan() {
        PaymentPlan best = null;
        if (plans != null) {
            // Null entries are skipped. The strict < keeps the earlier of two equal prices, so for
            // 9_990_000, 4_990_000 and 4_990_000 micros the second plan wins.
            for (PaymentPlan p : plans) {
                if (p != null && (best == null || p.priceMicros < best.priceMicros)) best = p;
            }
        }
        return best;
    }
}
