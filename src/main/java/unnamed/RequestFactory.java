package unnamed;

import com.solvirel.api.ApiRequest;
import com.solvirel.api.Endpoints;
import com.solvirel.api.models.UserAccountInfo;

import java.util.Locale;

/**
 * Builds the app's API requests that carry more than an endpoint's own parameters.
 */
public final class RequestFactory {
    private RequestFactory() {
    }

    /**
     * The users/accounts_info request with the plan and membership extras, in the device's
     * language. When Google Play billing can be used, the Play country (when known) goes along so
     * the plans come in that store's prices.
     */
    public static ApiRequest<UserAccountInfo> create(String googlePlayCountryCode, boolean canUseGooglePlayBilling) {
        Endpoints.UserAccountInfo endpoint = Endpoints.UserAccountInfo.create(true, Locale.getDefault().toLanguageTag());
        if (canUseGooglePlayBilling) {
            endpoint.param("billing_platform", "google_play");
            endpoint.param("google_play_country", googlePlayCountryCode);
        }
        return ApiRequest.from(endpoint);
    }
}
