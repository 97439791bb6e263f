/*
 * Implements several listener, factory, mapper and request interfaces, mostly with empty or
 * constant bodies, and uses type only to choose behavior in mapResult and toString. The companion
 * holds separate static helpers that look up a document membership type by key, pick a survey
 * go-to target from range logic, and check a supported type name. fetchSessionDetails awaits an
 * installation token and then an installation id, falling back to empty strings when either fails.
 */
package unnamed

import android.content.Context
import com.fullstory.FS
import com.talsano.surveys.entities.survey.surveyLogic.range.SurveyLogicRangeCondition
import com.talsano.surveys.entities.survey.surveyLogic.range.SurveyPointRangeLogic
import java.security.Provider
import javax.crypto.Mac
import kotlin.jvm.functions.Function3
import okhttp3.Request

class EmptyConsumer(@JvmField val type: Int) : ContextAttachListener, ValueConsumer, SessionFactory,
    ResultMapper, MacProvider, ConfigurationHandler, RequestInterceptor, RequestDecorator {
    private fun onAttachContext(context: Context?) {
    }

    /**
     * Ignores dependencies and fixes type to 18.
     */
    constructor(dependencies: ConsumerDependencies?) : this(18)


    override fun attach(context: Context?) {
    }

    override fun accept(value: Any?) {
    }

    private fun onDetachContext(context: Context?) {
    }

    override fun detach(context: Context) {
    }

    /**
     * Rejects every candidate.
     */
    override fun accepts(candidate: SessionCandidate?): Boolean {
        return false
    }

    /**
     * Returns a fresh NetworkInfo2 on every call.
     */
    override fun createSession(): NetworkInfo2 {
        return NetworkInfo2()
    }

    override fun mapResult(result: Any?): Any? {

        when (type) {
            18 -> {

                // Type 18 casts result to Throwable, so a non-null result that is not a Throwable
                // throws ClassCastException; any other result is discarded in favor of
                // FallbackResult(null).
                val e = result as Throwable?
                val fallback = FallbackResult(null)
                return fallback


            }

            else -> {
                // Other types return the value unchanged after calling current(), whose result is
                // dropped.
                val value = result as ResultValue?
                ServiceLocator.instance.current()
                return value
            }
        }
    }

    override fun createMac(algorithm: String?, provider: Provider?): Any {
        // A null provider uses Mac.getInstance's default provider lookup; both forms throw
        // NoSuchAlgorithmException for an unsupported algorithm.
        return when (provider) {
            null -> Mac.getInstance(algorithm)
            else -> Mac.getInstance(algorithm, provider)
        }
    }

    suspend fun fetchSessionDetails(installations: InstallationsProvider): SessionInstallationInfo {
        var authToken: String
        // The token and the id are awaited one after the other and fail separately: a token
        // failure is logged and yields an empty token, and the id is still fetched.
        try {
            val tokenTask = (installations as Installations).getToken()
            authToken = (TaskAwaiter.await(tokenTask) as InstallationToken).token
        } catch (e: Exception) {
            FS.log_w("FirebaseSessions", "Error getting authentication token.", e)
            authToken = ""
        }
        // The id stays empty when the lookup fails or returns null.
        var installationId = ""
        try {
            val fid = TaskAwaiter.await(
                (installations as Installations).getId()
            ) as String?
            if (fid != null) {
                installationId = fid
            }
        } catch (e2: Exception) {
            FS.log_w("FirebaseSessions", "Error getting Firebase installation id .", e2)
        }
        return SessionInstallationInfo(installationId, authToken)
    }

    override fun configure(config: SdkConfiguration, context: Context) {
    }

    override fun intercept(request: Request?): InterceptedRequest? {
        return null
    }

    override fun decorateRequest(
        interceptedRequest: InterceptedRequest,
        builder: Request.Builder?,
        block: Function3<*, *, *, *>?
    ) {
    }

    companion object {
        @JvmStatic
        fun fromKey(key: String): DocumentMembershipType? {
            // An unknown key is passed to throwIllegalArgument; null is returned only if that call
            // returns.
            val type = DocumentMembershipType.byKey[key] as DocumentMembershipType?
            if (type != null) {
                return type
            } else {
                MultiModeHandler.throwIllegalArgument("$key is not a valid type of document membership")
                return null
            }
        }

        @JvmStatic
        fun findMatchingGoTo(
            timeStamp: Long?,
            logic: List<SurveyPointRangeLogic>
        ): Long? {
            // Every rule is tested against a RangeInput built from 0 and timeStamp.
            val rangeInput = RangeInput(0L, timeStamp)
            val matchingGoToCondition: List<RecordPredicate> =
                logic.map { pointRangeLogic: SurveyPointRangeLogic ->
                    val orderNumber = pointRangeLogic.orderNumber
                    val goTo = pointRangeLogic.goTo

                    val conditionType = when (pointRangeLogic.condition) {
                        SurveyLogicRangeCondition.IS -> RangeConditionType.IS
                        SurveyLogicRangeCondition.IS_NOT -> RangeConditionType.IS_NOT
                        SurveyLogicRangeCondition.IS_BETWEEN -> RangeConditionType.IS_BETWEEN
                        SurveyLogicRangeCondition.HAS_ANY_VALUE -> RangeConditionType.HAS_ANY_VALUE
                        else -> {
                            // An unmapped condition reports an unexpected value and returns null
                            // from findMatchingGoTo itself, because map is inline.
                            Assertions.unexpectedValue()
                            return null
                        }
                    }

                    OrderedFromTo(
                        orderNumber,
                        goTo,
                        RangeCondition(conditionType, pointRangeLogic.values)
                    )
                }
            // Rules are sorted by ItemComparator(10), and the first rule whose condition matches
            // supplies goTo; no match, or empty logic, gives null.
            return matchingGoToCondition
                .sortedWith(ItemComparator(10))
                .firstOrNull { goToCondition: RecordPredicate -> goToCondition.matches(rangeInput) }
                ?.goTo()
        }

        @JvmStatic
        fun isKnownType(type: String): Boolean {
            // Compares type against each supported value with an exact, case-sensitive match.
            return SupportedType.values().any { it.value == type }
        }
    }

    override fun toString(): String {
        // Only type 6 has a fixed name; other types use the default Object form.
        return when (type) {
            6 -> "EmptyConsumer"
            else -> super.toString()
        }
    }
}
