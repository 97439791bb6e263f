/*
 * Sends analytics events to several sinks. trackEvent adds a region, and when a start time is
 * recorded for that event name it also sends a timed copy with its duration to the timing
 * tracker's client; it then adds device status and passes the event to Analytics.track.
 * dismissPromo records an in-app promo placement when the promo store resolves the campaign, then
 * reports APP_PROMO_SHOWN through AnalyticsTracker.trackDefault. trackPurchase logs fixed purchase
 * values to AppsFlyer and to the purchase tracker.
 */
package unnamed;

import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.solvirel.app.SolvirelApp;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.text.StringsKt;

public final class AnalyticsTracker3 implements AnalyticsTracker {
    public final PurchaseTracker purchaseTracker;
    public final DeviceStatusProvider deviceStatusProvider;
    public final PromoRepository promoRepository;
    public final TimingTracker timingTracker;
    public final SessionStore sessionStore;
    public final TimeSource timeSource;

    public AnalyticsTracker3(
            AnalyticsDependency analyticsDependency,
            AccountDependency accountDependency,
            PurchaseTracker purchaseTracker,
            DeviceStatusProvider deviceStatusProvider,
            PromoRepository promoRepository,
            TimingTracker timingTracker,
            SessionStore sessionStore,
            TimeSource timeSource) {
        // Each getClass() call throws NullPointerException on a null argument, so a null
        // dependency fails here at construction rather than at first use.
        purchaseTracker.getClass();
        deviceStatusProvider.getClass();
        promoRepository.getClass();
        timingTracker.getClass();
        sessionStore.getClass();
        timeSource.getClass();
        this.purchaseTracker = purchaseTracker;
        this.deviceStatusProvider = deviceStatusProvider;
        this.promoRepository = promoRepository;
        this.timingTracker = timingTracker;
        this.sessionStore = sessionStore;
        this.timeSource = timeSource;
    }

    /**
     * Works on copies from the first line on, so the caller's properties map is not changed by any
     * key added here.
     */
    public final void trackEvent(String eventName, Map properties) {
        LinkedHashMap<Object, Object> analyticsProperties = new LinkedHashMap<>(properties);
        String countryCode = Locale.getDefault().getCountry();
        // Region is the default locale's country code, e.g. US for an en_US locale, or unknown
        // when StringsKt.M returns true for that code.
        analyticsProperties.put("region", StringsKt.M(countryCode) ? "unknown" : countryCode);
        SessionStore sessionStore = this.sessionStore;
        sessionStore.getClass();
        SessionConfig sessionConfig = (SessionConfig) SessionConfigHolder.provider.get();
        int value = EventTimers.version;
        EmptyHolder.SHARED_INSTANCE.getClass();
        Number dependencyValue = null;
        // Only events with an entry in EventTimers get a start time; for all others
        // dependencyValue stays null and no timed event is sent.
        if (EventTimers.has(eventName)) {
            dependencyValue = EventTimers.get(eventName).startTime;
        }
        if (dependencyValue != null) {
            long eventStartMs = dependencyValue.longValue();
            DurationCompanion companion = MetricsRecorder.companion;
            this.timeSource.getClass();
            long nowMs = System.currentTimeMillis();
            TimeUnitCompat unit = TimeUnitCompat.MILLISECONDS;
            // Elapsed time is now minus the stored start, both taken as millisecond durations,
            // e.g. a start of 1,000 and a now of 4,500 give 3,500 ms.
            long durationMs = MetricsRecorder.subtract(ActivityNavigator.toDuration(nowMs, unit), ActivityNavigator.toDuration(eventStartMs, unit));
            TimingTracker timingTracker = this.timingTracker;
            timingTracker.getClass();
            Pair[] cmdPairs = new Pair[2];
            // The span is sent twice, in seconds under duration and in milliseconds under
            // duration_ms, and logged as a CUSTOM event.
            cmdPairs[0] = new Pair("duration", MetricsRecorder.toLong(durationMs, TimeUnitCompat.SECONDS));
            cmdPairs[1] = new Pair("duration_ms", MetricsRecorder.toMillis(durationMs));
            Map<String, Object> mergedProperties = MapBuilder.merge(analyticsProperties, MapBuilder.fromPairs(cmdPairs));
            timingTracker.client().logEvent(EventType.CUSTOM, eventName, mergedProperties);
        }
        // This part runs for every event, timed or not; device_status goes into a fresh map over a
        // copy of the region-stamped properties, as an empty string when the status source returns
        // null.
        Map sharedProperties = SnapshotStateListKt.copyOf(analyticsProperties);
        DeviceStatusProvider deviceStatusProvider = this.deviceStatusProvider;
        deviceStatusProvider.getClass();
        sharedProperties.getClass();
        LinkedHashMap<Object, Object> deviceProperties = new LinkedHashMap<>(sharedProperties);
        String accountId = deviceStatusProvider.statusSource.currentStatus();
        deviceProperties.put("device_status", accountId == null ? "" : accountId);
        Analytics analyticsClient = Analytics.INSTANCE;
        Analytics.track(eventName, deviceProperties);
    }

    public final void dismissPromo(String campaignId) {
        campaignId.getClass();
        PromoRepository promoRepository = this.promoRepository;
        promoRepository.getClass();
        PromoStore signupPromoStore = promoRepository.promoStore;
        // The placement is recorded only when the campaign maps to an id and that id resolves to
        // promo info; APP_PROMO_SHOWN is sent either way.
        String promoAccountId = signupPromoStore.lookup(campaignId);
        if (promoAccountId != null) {
            PromoInfo signupPromoIds = signupPromoStore.find(promoAccountId);
            if (signupPromoIds != null) {
                signupPromoStore.tracker.record(signupPromoIds, PromoPlacement.IN_APP);
            }
        }
        AnalyticsTracker.trackDefault(this, "APP_PROMO_SHOWN", com.appsflyer.internal.i.c("campaign", campaignId), false, null, 28);
    }

    /**
     * Values here are fixed: revenue 10 in USD with quantity 1 goes to AppsFlyer, and a purchase
     * event valued 42.0 goes to the purchase tracker.
     */
    public final void trackPurchase() {
        HashMap<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_currency", "USD");
        eventValues.put("af_revenue", 10);
        eventValues.put("af_content_type", "subscription_signup");
        eventValues.put("af_quantity", 1);
        AppsFlyerLib.getInstance().logEvent(SolvirelApp.instance, "af_purchase", eventValues);
        PurchaseTracker googleTracker = this.purchaseTracker;
        googleTracker.getClass();
        double amount = 42.0;
        Bundle params = new Bundle();
        params.putDouble("value", amount);
        googleTracker.analytics.log(params, "purchase");
    }
}
