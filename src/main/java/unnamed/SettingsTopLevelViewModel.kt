package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoints
import com.solvirel.api.models.PaymentPlan
import com.solvirel.api.models.UserAccountInfo
import com.solvirel.app.reader0.docs.R
import common.ApiConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * State of the account page (SettingsTopFragment): the reader's account (users/accounts_info, the
 * session's copy until it answers), the plan options, and the page's sections built from them.
 */
class SettingsTopLevelViewModel : ViewModel() {

    /** The sections of the page, in order. */
    class SettingsResult(val entities: List<SettingsEntity>)

    /** Name and picture for the greeting row; imageSize is the picture's size in pixels. */
    data class UserInformation(val displayName: String?, val avatarUrl: String?, val imageSize: Int)

    private val _settingsResult = MutableLiveData<SettingsResult>()
    val settingsResult: LiveData<SettingsResult> get() = _settingsResult

    private val _userInformation = MutableLiveData<UserInformation>()
    val userInformation: LiveData<UserInformation> get() = _userInformation

    /** True while the plan details are not known yet, so the plan rows hide their text. */
    private val _flaggedItems = MutableLiveData(true)
    val flaggedItems: LiveData<Boolean> get() = _flaggedItems

    private val _planOptions = MutableLiveData<List<PaymentPlan>>(emptyList())
    val planOptions: LiveData<List<PaymentPlan>> get() = _planOptions

    private val _selectedPlan = MutableLiveData<PaymentPlan?>()
    val selectedPlan: LiveData<PaymentPlan?> get() = _selectedPlan

    private var accountInfo: UserAccountInfo? = null
    private var seamlessSync: Boolean = false

    private val userManager: UserManager? get() = runCatching { UserManager.getInstance() }.getOrNull()

    val isSeamlessSyncEnabled: Boolean get() = seamlessSync

    /** Shows the session's account at once, then the server's answer. */
    fun fetchUserInformation(imageSize: Int) {
        userManager?.accountInfo?.let { publishAccount(it, imageSize) } ?: publishSections()
        viewModelScope.launch {
            val fetched = fetchAccountInfo(userManager, TAG)
            if (fetched != null) publishAccount(fetched, imageSize)
        }
    }

    /** Reads the plan options from the account and the users/settings switches. */
    fun fetchPlanOptions() {
        viewModelScope.launch {
            val settings = withContext(Dispatchers.IO) {
                if (userManager?.isLoggedIn != true) return@withContext null
                val response = ApiClient.get(UserSettingsEndpoint()).execute()
                @Suppress("UNCHECKED_CAST")
                if (response.isSuccessful()) response.response as? Map<String, Any?> else null
            }
            // Saved as a form field, the value may come back as the text "true"/"false".
            seamlessSync = when (val saved = settings?.get(SEAMLESS_SYNC_KEY)) {
                is Boolean -> saved
                is String -> saved.toBoolean()
                else -> seamlessSync
            }
            _planOptions.value = accountInfo?.plans?.toList().orEmpty()
            _flaggedItems.value = accountInfo == null
            publishSections()
        }
    }

    /** A tap on the plan option at clickIndex of [planOptions]. */
    fun onOptionClick(clickIndex: Int) {
        val plan = _planOptions.value?.getOrNull(clickIndex) ?: return
        Analytics.track("SETTINGS_PLAN_OPTION_CLICKED", mapOf("product_handle" to plan.productHandle))
        _selectedPlan.value = plan
    }

    /** Saves the seamless sync switch to users/settings. */
    fun setSeamlessSyncEnabled(enabled: Boolean) {
        seamlessSync = enabled
        viewModelScope.launch(Dispatchers.IO) {
            val response = ApiClient.post(UserSettingsEndpoint().apply { param(SEAMLESS_SYNC_KEY, enabled) }).execute()
            if (!response.isSuccessful()) LogHelper.warn(TAG, "users/settings save failed: ${response.failure}")
        }
    }

    private fun publishAccount(info: UserAccountInfo, imageSize: Int) {
        accountInfo = info
        _userInformation.value = UserInformation(info.name ?: info.username, info.imageUrl, imageSize)
        if (_planOptions.value.isNullOrEmpty()) _planOptions.value = info.plans.toList()
        _flaggedItems.value = false
        publishSections()
    }

    private fun publishSections() {
        val context = ApiConfig.context()
        val info = accountInfo
        val entities = mutableListOf<SettingsEntity>()
        if (info == null) {
            entities.add(AccountFlowEntity(context?.getString(R.string.app_name).orEmpty()))
        } else {
            entities.add(GreetingEntity)
            val plan = info.firstPlan
            val promo = info.subscriptionPromoState
            if (promo != null && promo != UserAccountInfo.SubscriptionPromoState.NONE) {
                entities.add(PromoDunningEntity(promo, plan?.title, plan?.totalPriceString))
            }
            if (info.isDunning) entities.add(DunningEntity(info.isPaused))
            val membership = info.membershipInfo
            when {
                info.isPaused && !info.isDunning -> entities.add(ManualTransitionEntity)
                membership?.isSubscriber == true -> {
                    val planTitle = plan?.title ?: membership.planType.orEmpty()
                    val description = membership.renewsAt.orEmpty()
                    val unlocks = info.unlocksRemaining.toString()
                    if (membership.billMethod == null || membership.billMethod == "google_play") {
                        entities.add(ActiveSubscriptionCanManagePlansEntity(info.unlocksRemaining > 0, planTitle, description, unlocks, null))
                    } else {
                        entities.add(ActiveSubscriptionCannotManagePlans(info.unlocksRemaining > 0, planTitle, description, unlocks, membership.billMethod))
                    }
                }
                else -> entities.add(NoActiveSubscriptionEntity)
            }
            entities.add(SeamlessSyncToggleEntity)
            SettingsLink.values().forEach { entities.add(SettingsLinkEntity(it)) }
        }
        entities.add(
            BuildInfo(
                environmentCopy = ApiConfig.authority,
                versionCopy = ApiConfig.clientVersion.toString(),
                gitCopy = "",
                deviceIdCopy = ApiConfig.machineUuid,
                brandCopy = context?.getString(R.string.app_name).orEmpty(),
            )
        )
        _settingsResult.value = SettingsResult(entities)
    }

    /** users/settings: the account's switches, a JSON object. */
    private class UserSettingsEndpoint : com.solvirel.api.Endpoint<Map<*, *>>("users/settings", Map::class.java)

    companion object {
        private const val TAG = "SettingsTopLevelViewModel"
        const val SEAMLESS_SYNC_KEY = "seamless_sync"
    }
}

/** The account as the server has it now (users/accounts_info), or null when signed out or the call failed. */
internal suspend fun fetchAccountInfo(userManager: UserManager?, tag: String): UserAccountInfo? = withContext(Dispatchers.IO) {
    if (userManager?.isLoggedIn != true) return@withContext null
    val response = ApiClient.get(Endpoints.UserAccountInfo.create(true, ApiConfig.locale)).execute()
    if (response.isSuccessful()) response.response as? UserAccountInfo else {
        LogHelper.warn(tag, "accounts_info failed: ${response.failure}")
        null
    }
}
