package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import com.solvirel.api.ApiRequest;
import com.solvirel.api.ApiResponse;
import com.solvirel.api.Endpoint;

import common.ApiConfig;
import okhttp3.Cache;

/**
 * Housekeeping of the API client shared by every call, and the screens' way into the API layer
 * (com.solvirel.api): requests for endpoints, running them, and the shared state around them (the
 * API's base URL, the session key, offline mode and the frames that show it).
 */
public final class ApiCall {
    /** Views on screen that show an offline notice while offlineMode is set; held weakly. */
    public static final Set<Object> attachedFrames = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    /** Set while the app has no connection to the API. */
    public static final AtomicBoolean offlineMode = new AtomicBoolean(false);

    /** Requests in flight per owner (a screen), so the owner can cancel them when it goes away. */
    private static final Map<Object, List<ApiRequest<?>>> ownedRequests = new WeakHashMap<>();

    private ApiCall() {
    }

    /** Registers request as owned by owner (held weakly), for cancelRequests. Returns request. */
    public static <T> ApiRequest<T> track(Object owner, ApiRequest<T> request) {
        synchronized (ownedRequests) {
            List<ApiRequest<?>> requests = ownedRequests.get(owner);
            if (requests == null) {
                requests = new ArrayList<>();
                ownedRequests.put(owner, requests);
            }
            requests.add(request);
        }
        return request;
    }

    /** Cancels every request registered for owner; their callbacks hear nothing. */
    public static void cancelRequests(Object owner) {
        List<ApiRequest<?>> requests;
        synchronized (ownedRequests) {
            requests = ownedRequests.remove(owner);
        }
        if (requests != null) {
            for (ApiRequest<?> request : requests) {
                request.cancel();
            }
        }
    }

    /** Base URL of the API, the host override included. */
    public static String getBaseApiUrl() {
        return ApiConfig.getBaseUrl();
    }

    /** Session key sent with every request; null when signed out. */
    public static String getGlobalSessionKey() {
        return ApiConfig.getSessionKey();
    }

    public static void setGlobalSessionKey(String sessionKey) {
        ApiConfig.setSessionKey(sessionKey);
    }

    /** A request for endpoint with its usual method. */
    public static <T> ApiRequest<T> create(Endpoint<T> endpoint) {
        return ApiRequest.from(endpoint);
    }

    /** As create. */
    public static <T> ApiRequest<T> request(Endpoint<T> endpoint) {
        return create(endpoint);
    }

    /** As create. */
    public static <T> ApiRequest<T> prepare(Endpoint<T> endpoint) {
        return create(endpoint);
    }

    /** The request itself, to run or enqueue. */
    public static <T> ApiRequest<T> of(ApiRequest<T> request) {
        return request;
    }

    /** Runs request on this thread and returns its response. */
    public static ApiResponse execute(ApiRequest<?> request) {
        return request.execute();
    }

    /**
     * Runs request: on this thread when synchronous (its response is returned), else in the
     * background with its outcome dropped (null is returned).
     */
    public static ApiResponse execute(ApiRequest<?> request, boolean synchronous) {
        if (synchronous) {
            return request.execute();
        }
        request.enqueue(null);
        return null;
    }

    /**
     * Drops what the client keeps of earlier calls (cached answers and pooled connections), so the
     * next calls see the server's current data. The session is kept.
     */
    public static void reset() {
        Cache cache = ApiConfig.getHttpClient().cache();
        if (cache != null) {
            try {
                cache.evictAll();
            } catch (IOException e) {
                android.util.Log.w("ApiCall", "could not clear the HTTP cache", e);
            }
        }
        ApiConfig.getHttpClient().connectionPool().evictAll();
    }
}
