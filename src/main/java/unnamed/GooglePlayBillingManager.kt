/*
 * Wraps a Play Billing client so that subscription purchases, upgrades, product detail and
 * purchase queries, acknowledgement and country lookup can be called as suspend functions. Each
 * public method first checks the client's connection state. When the client is not connected, the
 * method awaits connectClient and throws its own exception if setup fails or the client is still
 * not connected. Callback-based client calls are bridged with suspendCancellableCoroutine and
 * resumed from the client's callback. The purchase flows store a BillingCallback in
 * callbackListener, and the purchases-updated listener set in init forwards results to whichever
 * callback was stored most recently.
 */
package unnamed

import android.app.Application
import com.solvirel.app.features.DevFeatureChoice
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Also serves as the CountryCodeProvider, answering from the billing config or from a dev feature
 * override.
 */
class GooglePlayBillingManager(
    private val application: Application,
    private val configProvider: ConfigProvider,
    private val coroutineContext: CoroutineContext,
) : CountryCodeProvider {

    private val billingClient: BillingClient
    /**
     * Replaced on every launchPurchaseFlow and upgradeSubscription call. While it is null,
     * purchase updates reach no one because of the safe call in the listener.
     */
    var callbackListener: BillingCallback? = null

    init {
        // The listener reads callbackListener when an update arrives, not when the client is
        // built, so later assignments take effect. Pending purchases are enabled for one-time
        // products.
        billingClient = BillingClient.newBuilder(application)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .setListener { result, purchases ->
                callbackListener?.onPurchasesUpdated(result, purchases)
            }
            .build()
    }

    private fun getOfferToken(
        productDetails: ProductDetails,
        isInTrial: Boolean
    ): String {
        // Picks the first offer whose "trial" tag presence matches isInTrial, else the first offer
        // of any kind. For example, with offers A tagged [trial] and B untagged, isInTrial=true
        // gives A and false gives B. If there are only trial offers and isInTrial=false, the first
        // one is used. A null or empty offer list throws EmptyOfferDetailsError.
        return productDetails.subscriptionOfferDetails?.firstOrNull {
            it.offerTags.contains("trial") == isInTrial
        }?.offerToken ?: productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
        ?: throw EmptyOfferDetailsError
    }

    /**
     * Starts the purchase flow for a subscription, by launching the billing flow
     * @param obfuscatedAccountId Account id attached to the purchase, must not be blank
     */
    suspend fun launchPurchaseFlow(
        obfuscatedAccountId: String,
        productCode: String,
        isInTrial: Boolean
    ): PurchaseResult {
        // Rejected before any connection attempt, so a blank id never opens the billing service.
        if (obfuscatedAccountId.isBlank()) {
            throw InvalidAccountError
        }
        // The same connect-on-demand check opens every public method. Only the thrown exception
        // type differs between them.
        if (!billingClient.isBillingClientReady()) {
            val result = connectClient()
            if (!result.isOk() || !billingClient.isBillingClientReady()) {
                throw BillingConnectionException(result)
            }
        }
        return suspendCancellableCoroutine { continuation ->
            // Resumed by the purchases update listener
            callbackListener = BillingCallback(this, continuation, obfuscatedAccountId)
            val productDetails = runBlocking { queryProductDetails(productCode) }
            // May throw EmptyOfferDetailsError after callbackListener has already been replaced.
            val offerToken = getOfferToken(productDetails, isInTrial)
            launchBillingFlow(
                BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(
                        listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .setOfferToken(offerToken)
                                .build()
                        )
                    )
                    .setObfuscatedAccountId(obfuscatedAccountId)
                    .build()
            )
        }
    }

    override suspend fun getCountryCode(): String {
        if (!billingClient.isBillingClientReady()) {
            val result = connectClient()
            if (!result.isOk() || !billingClient.isBillingClientReady()) {
                throw InvalidCountryError(result)
            }
        }
        val result = suspendCancellableCoroutine<String> { continuation ->
            if (configProvider.getDevFeature(DevFeatureType.FakeGooglePlayCountryCode).isOn) {
                val choice =
                    (configProvider.getDevFeature(DevFeatureType.FakeGooglePlayCountryCode) as DevFeatureChoice).choice
                // Guards against resuming a continuation that was already cancelled.
                if (continuation.isActive) {
                    continuation.resume(choice)
                }
            } else {
                // A non-OK result or a null config resumes with InvalidCountryError carrying the
                // billing result.
                billingClient.getBillingConfigAsync(
                    GetBillingConfigParams.newBuilder().build()
                ) { billingResult, billingConfig ->
                    if (billingResult.isOk() && billingConfig != null) {
                        continuation.resume(billingConfig.countryCode)
                    } else {
                        continuation.resumeWithException(InvalidCountryError(billingResult))
                    }
                }
            }
        }
        return result
    }

    /**
     * Use this method to modify existing subscription
     *
     * @param productCode Product to switch to
     * @param oldProductId Product of the existing purchase
     * @param replacementMode Replacement mode for the existing subscription
     */
    suspend fun upgradeSubscription(
        productCode: String,
        oldProductId: String,
        replacementMode: Int,
        isInTrial: Boolean,
    ): PurchaseResult {
        if (!billingClient.isBillingClientReady()) {
            val result = connectClient()
            if (!result.isOk() || !billingClient.isBillingClientReady()) {
                throw BillingConnectionException(result)
            }
        }
        // The purchase being replaced is looked up among the subscription purchases returned by
        // queryUnacknowledgedPurchases, matching on oldProductId. If none matches,
        // PurchaseNotFoundError is thrown.
        return suspendCancellableCoroutine { continuation ->
            val oldPurchase = runBlocking { queryUnacknowledgedPurchases() }
                .firstOrNull { it.products.contains(oldProductId) }
                ?: throw PurchaseNotFoundError
            // The new purchase reuses the account id stored on the old purchase. If the old
            // purchase has no account identifiers, InvalidAccountError is thrown.
            val obfuscatedAccountId = oldPurchase.accountIdentifiers?.obfuscatedAccountId
                ?: throw InvalidAccountError
            // Resumed by the purchases update listener
            callbackListener = BillingCallback(this, continuation, obfuscatedAccountId)
            val productDetails = runBlocking { queryProductDetails(productCode) }
            val offerToken = getOfferToken(productDetails, isInTrial)

            // The replacement params name the old product and the caller's replacement mode, so
            // the flow changes the existing subscription instead of adding a second one.
            launchBillingFlow(
                BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(
                        listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .setOfferToken(offerToken)
                                .setSubscriptionProductReplacementParams(
                                    BillingFlowParams.ProductDetailsParams.SubscriptionProductReplacementParams.newBuilder()
                                        .setOldProductId(oldProductId)
                                        .setReplacementMode(replacementMode)
                                        .build()
                                )
                                .build()
                        )
                    )
                    .setObfuscatedAccountId(obfuscatedAccountId)
                    .build()
            )
        }
    }

    /**
     * Queries the subscription product details of the given product
     */
    suspend fun queryProductDetails(productCode: String): ProductDetails {
        if (!billingClient.isBillingClientReady()) {
            val result = connectClient()
            if (!result.isOk() || !billingClient.isBillingClientReady()) {
                // The exception carries the client's debug message and response code from the
                // failed setup.
                throw ProductQueryException(
                    "Unable to connect while querying product Details $productCode",
                    result.debugMessage,
                    result.responseCode
                )
            }
        }
        // Always looks the product up as a subscription (ProductType.SUBS).
        return querySessionProductDetails(productCode)
    }

    /**
     * Acknowledges a purchase and returns the response code of the acknowledgement.
     */
    suspend fun acknowledgePurchase(purchaseToken: String): Int {
        if (!billingClient.isBillingClientReady()) {
            val result = connectClient()
            if (!result.isOk() || !billingClient.isBillingClientReady()) {
                throw AcknowledgeException(
                    "Unable to connect while acknowledging purchase token $purchaseToken",
                    result.debugMessage,
                    result.responseCode
                )
            }
        }
        // Returns the acknowledgement's response code even when it is not OK. Callers must check
        // it, since only a connection failure throws.
        return acknowledgeToken(purchaseToken)
    }

    /**
     * Queries for a single product type through productId
     */
    suspend fun queryPurchases(productId: String): List<Purchase> {
        if (!billingClient.isBillingClientReady()) {
            val result = connectClient()
            if (!result.isOk() || !billingClient.isBillingClientReady()) {
                throw BillingConnectionException(result)
            }
        }
        // The productId argument is passed to setProductType of the query params.
        return querySessionPurchases(productId)
    }

    suspend fun queryUnacknowledgedPurchases(): List<Purchase> {
        if (!billingClient.isBillingClientReady()) {
            val result = connectClient()
            if (!result.isOk() || !billingClient.isBillingClientReady()) {
                throw UnacknowledgedQueryException(
                    "Something went wrong querying unacknowledged purchases",
                    result.debugMessage,
                    result.responseCode
                )
            }
        }
        // Queries purchases of type SUBS; the response code of the query is not inspected.
        return querySessionSubscriptions()
    }


    private fun BillingClient.isBillingClientReady(): Boolean {
        // Only CONNECTED counts as ready. Any other state, such as connecting or disconnected,
        // makes callers start a new connection.
        return connectionState == BillingClient.ConnectionState.CONNECTED
    }


    private fun BillingResult.isOk(): Boolean =
        responseCode == BillingClient.BillingResponseCode.OK

    /**
     * Suspends until the client reports setup finished and returns that result unchanged. Callers
     * decide whether it is OK.
     */
    private suspend fun connectClient(): BillingResult {
        return suspendCancellableCoroutine { continuation ->
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    continuation.resume(billingResult)
                }

                override fun onBillingServiceDisconnected() {
                    // Every public call reconnects when the client is not ready
                }
            })
        }
    }

    /**
     * Falls back to the last tracked activity when no activity is current. The billing flow needs
     * an activity to show its UI.
     */
    private fun launchBillingFlow(sessionParams: BillingFlowParams) {
        val activity =
            ActivityTracker.instance().currentActivity() ?: ActivityTracker.instance().lastActivity()
        billingClient.launchBillingFlow(activity, sessionParams)
    }

    /**
     * Resumes with whatever response code the acknowledgement callback reports.
     */
    private suspend fun acknowledgeToken(purchaseToken: String): Int {
        return suspendCancellableCoroutine { continuation ->
            billingClient.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
            ) { result ->
                continuation.resume(result.responseCode)
            }
        }
    }

    /**
     * Ignores the billing result and resumes with the purchase list, even when the query failed.
     */
    private suspend fun querySessionPurchases(productId: String): List<Purchase> {
        return suspendCancellableCoroutine { continuation ->
            billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(productId).build()
            ) { _, purchases ->
                continuation.resume(purchases)
            }
        }
    }

    /**
     * Same as querySessionPurchases but fixed to subscriptions; the billing result is likewise
     * ignored.
     */
    private suspend fun querySessionSubscriptions(): List<Purchase> {
        return suspendCancellableCoroutine { continuation ->
            billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
            ) { _, purchases ->
                continuation.resume(purchases)
            }
        }
    }

    private suspend fun querySessionProductDetails(productId: String): ProductDetails {
        // Builds a single-product subscription query. Completion is left to BillingCallback, which
        // receives this continuation and the product id.
        return suspendCancellableCoroutine { continuation ->
            val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
            billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build(),
                BillingCallback(this, continuation, productId)
            )
        }
    }
}
