/*
 * Holds the membership part of the account answer as Gson fills it from JSON, and the getters read
 * the fields back. Only isSubscriber derives anything, from the status text. It is Serializable
 * because the Serializable UserAccountInfo holds it, and Java serialization needs every field it
 * writes to be serializable.
 */
package com.solvirel.api.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The user's subscription as the account answer carries it. */
public class MembershipInfo implements Serializable {
    @SerializedName("status") public String status;
    @SerializedName("plan") public String planType;
    @SerializedName("renews_at") public String renewsAt;
    /**
     * Boxed, so it stays null when the answer has no bill date; unboxing it then throws.
     */
    @SerializedName("bill_date_seconds") public Long billDateSeconds;
    @SerializedName("bill_method") public String billMethod;
    @SerializedName("is_dunning") public boolean dunning;
    @SerializedName("is_paused") public boolean paused;
    @SerializedName("unlocks_remaining") public int unlocksRemaining;
    @SerializedName("is_tiered_plan") public boolean tieredPlan;
    /** Changes whenever the account's credits change; clients drop their cached credit data then. */
    @SerializedName("credit_cache_bust") public String creditCacheBust;

    public String getStatus() { return status; }
    public String getPlanType() { return planType; }
    public String getRenewsAt() { return renewsAt; }
    public Long getBillDateSeconds() { return billDateSeconds; }
    public String getBillMethod() { return billMethod; }
    public int getUnlocksRemaining() { return unlocksRemaining; }
    /**
     * Only the exact, case-sensitive status "active" counts; a missing status (null) or any other
     * value gives false.
     */
    public boolean isSubscriber() { return "active".equals(status); }
    public boolean isTieredPlanUser() { return tieredPlan; }
    public String getCreditCacheBust() { return creditCacheBust; }
}
