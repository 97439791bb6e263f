/*
 * Holds the home-screen module configuration for one content type, reading it first from a keyed
 * cache store and then refreshing it from the API. The first refresh call only starts the cache
 * read, and later calls send one network request at a time, guarded by an in-flight counter. Cache
 * and network results are both kept in memory and passed to the observers, which are cast to
 * HomeScreenController. clearCache wipes the held state, cancels requests tagged with this
 * controller and fetches again.
 */
package unnamed

import android.os.SystemClock
import android.text.TextUtils
import com.solvirel.app.features.DevSettings
import com.solvirel.app.home.HomeFragment
import java.util.Collections
import java.util.IdentityHashMap
import java.util.Locale
import kotlinx.coroutines.launch
import org.joda.time.DateTimeUtils

class HomeApiController(
    val contentType: String,
    val sourceId: String?,
    val dataStore: CacheStore,
    val startupTimer: AppStartTracker
) {
    lateinit private var apiRequest: ApiRequest
    /**
     * Server timestamp of the held data, where 0 means none, so a request sent without it does not
     * allow an empty response.
     */
    private var cacheTimestamp: Long = 0

    private var notebookConfig: NotebookConfig? = null

    val isMixed: Boolean = "mixed" == contentType
    var cacheLoaded = false
    var cacheLoadTriggered = false
    /**
     * While above 0, further refreshes return at once; only a response callback or clearCache sets
     * it back to 0.
     */
    private var homeModulesRequestsInFlight = 0

    // Observers are compared by identity, not by equals()
    val observers = Collections.newSetFromMap(IdentityHashMap<HomeApiListener, Boolean>())

    fun clearCache() {
        LogHelper.warn(TAG, "clearCache: timestamp " + DateTimeUtils.currentTimeMillis())
        cacheTimestamp = 0
        notebookConfig = null
        cacheLoaded = false
        val name = "home_modules_" + contentType
        dataStore.scope.launch(dataStore.dispatcher) {
            dataStore.remove(name)
        }
        // Requests carry this controller as their tag, so this cancels them, and the counter is
        // zeroed so the refresh below is not blocked.
        ApiCall.cancel(this)
        homeModulesRequestsInFlight = 0

        notifyListeners(null, false)

        // cacheLoadTriggered is still true, so this goes straight to the network with timestamp 0.
        updateHomeModulesInBackground()
    }

    fun notifyListeners(notebookConfig: NotebookConfig?, fromCache: Boolean) {
        // Iterates over a copy so the observer set may change during the callbacks.
        for (lce in HashSet(observers)) {
            (lce as HomeScreenController).onHomeModulesUpdated(fromCache)
        }
    }

    private fun logColdStartTabLoad(fromCache: Boolean) {
        // For example, content type "mixed" gives APP_COLD_START_TAB_LOAD_MIXED.
        val eventName = "APP_COLD_START_TAB_LOAD_" + contentType.uppercase(Locale.getDefault())

        val props = HashMap<String?, String?>()
        props.put("analytic_version", "v2")

        // Cache loads log a timed event and network loads log a plain one.
        if (fromCache) Analytics.logTimedEvent(eventName, props, true)
        else Analytics.logEvent(eventName, props)
    }

    private fun loadCache() {
        val getStart = DateTimeUtils.currentTimeMillis()
        val name = "home_modules_" + contentType
        // Observers hear of the load only if data was found, but cacheLoaded becomes true either
        // way.
        val onLoaded = { cacheTimestamp: Long, cachedData: NotebookConfig? ->
            LogHelper.warn(TAG, "onCacheLoaded: timestamp $cacheTimestamp from cache in ${DateTimeUtils.currentTimeMillis() - getStart} millis")

            this.cacheTimestamp = cacheTimestamp
            this.notebookConfig = cachedData
            if (this.notebookConfig != null) {
                this.logColdStartTabLoad(true)
                this.notifyListeners(this.notebookConfig, true)
            }
            this.cacheLoaded = true
        }
        dataStore.scope.launch(dataStore.dispatcher) {
            dataStore.read(name, NotebookConfig::class.java, onLoaded)
        }
        // Set before the read finishes, so the next refresh call goes to the network instead of
        // reading the cache again.
        cacheLoadTriggered = true
    }

    fun updateCache(notebookConfig: NotebookConfig?, timestamp: Long?): NotebookConfig? {
        LogHelper.warn(TAG, "updateCache: timestamp $timestamp")
        // A null timestamp keeps the current one.
        timestamp?.let {
            cacheTimestamp = it
        }
        this.notebookConfig = notebookConfig

        val name = "home_modules_$contentType"
        // Captured now so the background write stores this call's timestamp even if cacheTimestamp
        // changes before the write runs.
        val savedTimestamp: Long? = cacheTimestamp
        dataStore.scope.launch(dataStore.dispatcher) {
            dataStore.write(name, notebookConfig, savedTimestamp)
        }

        return this.notebookConfig
    }

    fun updateHomeModulesInBackground() {
        LogHelper.info(TAG, "updateHomeModulesInBackground: from ${ComposeUtils.getCallerMethodName()} homeModulesRequestInFlight ${homeModulesRequestsInFlight > 0} cacheLoadTriggered $cacheLoadTriggered")
        // An active request wins first, and the very first call only triggers the cache read and
        // sends no request.
        if (homeModulesRequestsInFlight > 0) {
            return
        } else if (!cacheLoadTriggered) {
            loadCache()
            return
        }
        homeModulesRequestsInFlight++

        for (lce in observers) {
            for (listener in (lce as HomeScreenController).listeners) {
                val fragment = listener as HomeFragment
                // Shows the loading state only on fragments with nothing to display yet, so
                // content already shown stays visible.
                if (!fragment.homeScreenController.hasContent()) {
                    LogHelper.info("HomeFragment", "onApiLoading")
                    fragment.contentStateView.setState(ContentState.LOADING)
                }
            }
        }

        val getContentRequest: ApiRequestBuilder = if (DevSettings.Features.cycleHeroDocument.isOn) {
            val request = ContentRequestBuilder(17)
            request.params.put("cycle_hero_doc", true)
            request.addDefaults()
            request.params.put("distribution_channel", ApiRequestBuilder.distributionChannel)
            // The content type parameter is added only when it is non-empty.
            if (!TextUtils.isEmpty(contentType)) {
                request.addParam(contentType, "content_type")
            }
            request
        } else {
            ContentRequestBuilder.create(sourceId, contentType)
        }
        apiRequest = ApiCall.newRequest(getContentRequest)
        apiRequest.tag = this

        if (DevSettings.Features.homeRequest.isOn) {
            val homeRequest = RequestHeaders(1, null, 0, null, null, null, "")
            if (ApiCall.headersEnabled) {
                apiRequest.hasHeaders = true
                apiRequest.headers = homeRequest
            }
        }

        apiRequest.timestamp = cacheTimestamp
        // Once a timestamp is known, the request may come back with an empty response.
        if (apiRequest.timestamp > 0) {
            apiRequest.allowEmptyResponse = true
        }
        apiRequest.cacheResponse = true
        if (isMixed && startupTimer.isColdStart()) {
            // Records only the first home request start of a cold start, where 0 means not yet
            // set.
            if (startupTimer.homeApiStartTime == 0L) {
                startupTimer.homeApiStartTime = SystemClock.elapsedRealtime()
            }
        }
        apiRequest.runInBackground = true
        // The response is forced non-null, and its parsed config is stored and written to the
        // cache before the counter is cleared and observers are told.
        apiRequest.execute { r: ApiResponse? ->
            // get the timestamp
            cacheTimestamp = r!!.timestamp()

            // parse the content
            notebookConfig = r.parse(NotebookConfig::class.java)

            // persist to the cache
            updateCache(notebookConfig, cacheTimestamp)

            // notify observers of the new content
            homeModulesRequestsInFlight = 0
            logColdStartTabLoad(false)
            notifyListeners(notebookConfig, false)
        }
    }

    companion object {
        private const val TAG = "HomeApiController"
    }
}
