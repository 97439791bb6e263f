/*
 * Describes one plan on offer as Gson fills it, formats its price for display, and passes it
 * between Android components as a Parcel. Prices stay integer micros until getTotalPrice divides
 * them once. The two string getters send that amount, or a twelfth of it for annual plans, through
 * one currency formatter.
 */
package com.solvirel.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Map;

/** A subscription plan the user can buy. Prices are in micros of the currency. */
public class PaymentPlan implements Parcelable {
    @SerializedName("product_handle") public String productHandle;
    @SerializedName("title") public String title;
    @SerializedName("price_micros") public long priceMicros;
    @SerializedName("currency") public String currency;
    @SerializedName("period") public String period;
    @SerializedName("trial_days") public int trialDays;
    @SerializedName("mobile_display_metadata") public Map<String, String> mobileDisplayMetadata;

    public PaymentPlan() {}

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other shifts every later value.
     */
    protected PaymentPlan(Parcel in) {
        productHandle = in.readString();
        title = in.readString();
        priceMicros = in.readLong();
        currency = in.readString();
        period = in.readString();
        trialDays = in.readInt();
    }

    public String getProductHandle() { return productHandle; }
    public String getTitle() { return title; }
    public String getPeriod() { return period; }
    public int getTrialDays() { return trialDays; }
    /**
     * These are exact matches on period. Any other value, or null, is neither annual nor monthly,
     * and getMonthlyString then shows the full price.
     */
    public boolean isAnnual() { return "year".equals(period); }
    public boolean isMonthly() { return "month".equals(period); }
    public Map<String, String> getMobileDisplayMetadata() { return mobileDisplayMetadata; }

    /** The price in the currency's units. */
    public double getTotalPrice() { return priceMicros / 1_000_000.0; }

    /**
     * For example, an annual plan of 59_990_000 micros is 59.99, getMonthlyString passes 59.99 /
     * 12 ≈ 4.999, and a two-decimal currency format shows it rounded as 5.00.
     */
    private String format(double amount) {
        // Uses the device's default locale for symbols and separators; the plan's ISO currency
        // code, when known, only replaces the currency.
        NumberFormat f = NumberFormat.getCurrencyInstance();
        try {
            if (currency != null) f.setCurrency(Currency.getInstance(currency));
        } catch (IllegalArgumentException e) {
            // An unknown currency code keeps the locale's currency.
        }
        return f.format(amount);
    }

    public String getTotalPriceString() { return format(getTotalPrice()); }

    /** The price per month: an annual price is spread over twelve months. */
    public String getMonthlyString() { return format(isAnnual() ? getTotalPrice() / 12.0 : getTotalPrice()); }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productHandle);
        dest.writeString(title);
        dest.writeLong(priceMicros);
        dest.writeString(currency);
        dest.writeString(period);
        dest.writeInt(trialDays);
    }

    /**
     * Required by Parcelable, so that the system can rebuild plans, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<PaymentPlan> CREATOR = new Creator<PaymentPlan>() {
        @Override
        public PaymentPlan createFromParcel(Parcel in) { return new PaymentPlan(in); }

        @Override
        public PaymentPlan[] newArray(int size) { return new PaymentPlan[size]; }
    };
}
