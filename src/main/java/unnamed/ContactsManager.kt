/*
 * Keeps a contact's identity attributes in step with the backend by turning attribute changes and
 * events into queued actions and by fetching targeting results. syncAttributes compares old and
 * new attributes, logs out or clears user data when the identity changes, then stores VerifyUser
 * and SetAttributes actions in the shared action store and posts each one to the event bus, while
 * sendEvent hands events to a separate presenter instead. Whether anything is sent depends on
 * targetingStatus and verificationRequirement, which other code sets and which start as UNKNOWN.
 * sendTargeting first waits for queued actions and the presenter's send job, then calls the API on
 * the background context.
 */
package unnamed

import android.content.SharedPreferences
import com.talsano.surveys.entities.models.ContactAction
import com.talsano.surveys.entities.models.Respondent
import com.talsano.surveys.infrastructure.network.contacts.BackendTargetingRequestBody
import com.talsano.surveys.infrastructure.network.contacts.ContactsApi
import com.talsano.surveys.infrastructure.network.contacts.ContactsApiModels
import com.talsano.surveys.infrastructure.network.contacts.toRequestBody
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Every read or write of the action store and of the verification timestamp preference happens
 * inside synchronized(actionsStorage), so that object is the lock that keeps queue updates from
 * losing each other's changes.
 */
internal class ContactsManager(
    private val contactsApi: ContactsApi,
    private val actionsStorage: ContactSource,
    private val storage: ContactRecord,
    private val eventBus: SurveyController,
    private val actionsEventsHandler: ContactPresenter,
    private val respondentStorage: ContactSource,
    private val credentialsProvider: ContactSource,
    private val flagsProvider: ClockSource,
    settings: ContactsSettings,
    private val logger: Logger2,
    private val backgroundScope: cy4,
) : ContactsInterface {

    /**
     * Set to true only after a successful verifyUser call and never reset in this class; all three
     * states are Volatile so a write on one thread is seen by reads on others.
     */
    @Volatile
    var verified: Boolean = false

    /**
     * DISABLED blocks VerifyUser queuing and all sending; UNKNOWN keeps isReady false but does not
     * block sending, and only ENABLED allows targeting.
     */
    @Volatile
    var targetingStatus: FeatureState = FeatureState.UNKNOWN

    /**
     * REQUIRED needs both id and key, plus verification or a queued VerifyUser, before sending;
     * OPTIONAL and UNKNOWN need only an id.
     */
    @Volatile
    var verificationRequirement: VerificationMode = VerificationMode.UNKNOWN

    override fun syncAttributes(
        oldAttributes: List<ContactField>,
        newAttributes: List<ContactField>
    ) {
        val oldId = findUserId(oldAttributes)
        val newId = findUserId(newAttributes)
        // Logs out when a non-empty new user_id differs from a present old one, e.g. old "a" to
        // new "b"; an absent old id, as on a first login, does not log out.
        if (newId != null && newId.value.isNotEmpty() && oldId != null && oldId.value != newId.value) {
            logout()
        } else {
            val oldKey = findUserKey(oldAttributes)
            val newKey = findUserKey(newAttributes)
            // Otherwise a new key arriving where the old key attribute was present but empty also
            // logs out; a missing old key does not.
            if (newKey != null && newKey.value.isNotEmpty() && oldKey != null && oldKey.value.isEmpty()) {
                logout()
            }
        }
        var currentAttributes = oldAttributes
        // When the id changes, the old attributes are not merged, so the merge sees only the new
        // attributes.
        if (newId != null && newId.value.isNotEmpty() && oldId != null && oldId.value != newId.value) {
            // A different user id invalidates the stored user data
            clearUserData()
            currentAttributes = emptyList()
        }
        val mergedNewIdentifiers = mergeAttributes(currentAttributes, newAttributes).toRespondentFilter()
        if (targetingStatus != FeatureState.DISABLED) {
            val oldIdentifiers = oldAttributes.toRespondentFilter()
            // VerifyUser is queued only when the old attributes already had an id or key and the
            // merged result has both, so a first call with no old identity queues none.
            if ((oldIdentifiers.id.isNotEmpty() || oldIdentifiers.key.isNotEmpty()) &&
                mergedNewIdentifiers.id.isNotEmpty() && mergedNewIdentifiers.key.isNotEmpty()
            ) {
                val respondent = respondentStorage.loadRespondent()
                val request = ContactAction.VerifyUser(
                    mergedNewIdentifiers.id,
                    mergedNewIdentifiers.key,
                    respondent.uuid
                )
                enqueueAction(request)
            }
        }

        // Identity attributes travel in the action's id and key fields, so they are dropped from
        // the attribute list.
        val fields = newAttributes
            .filter { it.name != "user_id" && it.name != "user_key" }

        val currentRespondent = respondentStorage.loadRespondent()
        // Nothing is queued when only identity attributes changed or canSendActions refuses, e.g.
        // REQUIRED mode with an empty key.
        if (fields.isEmpty() || !canSendActions(currentRespondent, mergedNewIdentifiers)) {
            return
        }

        // Attributes go out in actions of at most 100: 250 fields yield three actions of 100, 100
        // and 50.
        if (fields.size > 100) {
            val chunks = fields.chunked(100)
            chunks.forEach { chunk ->
                enqueueAction(
                    buildSetAttributes(
                        respondent = currentRespondent,
                        identifiers = mergedNewIdentifiers,
                        attributes = chunk
                    )
                )
            }
        } else {
            enqueueAction(
                buildSetAttributes(
                    respondent = currentRespondent,
                    identifiers = mergedNewIdentifiers,
                    attributes = fields
                )
            )
        }
    }

    private fun enqueueAction(
        action: ContactAction,
    ) {
        // Load, append and save happen under the lock so concurrent enqueues or removals cannot
        // drop an action; the post to the event bus happens after the lock is released.
        synchronized(actionsStorage) {
            actionsStorage.store.apply {
                saveActions(loadActions() + action)
            }
        }
        eventBus.events.post(
            SyncBatch(listOf(SyncTask(0, this, action)))
        )
    }

    override fun clearUserData() {
        synchronized(actionsStorage) {
            val actions = actionsStorage.store
            val pendingActions = actions.loadActions()
            actions.clear()

            // Pending actions survive the reset
            actions.saveActions(pendingActions)

            // The cached user maps and id set are reset under the same lock as the action store.
            storage.apply {
                cachedUserData = emptyMap()
                cachedUserMetadata = emptyMap()
                cachedUserIds = emptySet()
            }
        }

        logger.log(TAG, "User data cleared")
    }

    override fun logout() {
        // Logout only removes the verification timestamp preference; cached data and queued
        // actions are left in place.
        synchronized(actionsStorage) {
            (actionsStorage.store.preferences as SharedPreferences)
                .edit()
                .remove(PREF_RESPONDENT_VERIFICATION_TIME)
                .apply()
        }

        logger.log(TAG, "User logged out")
    }

    override fun sendEvent(event: EventContext) {
        val respondent = respondentStorage.loadRespondent()
        val credentials = credentialsProvider.store.loadAttributes().toRespondentFilter()
        // Events are dropped without notice when canSendActions refuses; accepted ones go to
        // actionsEventsHandler rather than the shared action store.
        if (!canSendActions(respondent, credentials)) {
            return
        }

        val action = ContactAction.InvokeEvent(
            credentials.id,
            credentials.key,
            respondent.uuid,
            listOf(ContactAction.InvokeEvent.Event(event.name, event.properties)),
            false
        )
        actionsEventsHandler.enqueue(action)
    }

    override suspend fun sendTargeting(
        triggers: List<TriggerPoint>,
        enabledSurveys: List<GeneralSurvey>,
    ): Any {
        val identifiers = credentialsProvider.store.loadAttributes().toRespondentFilter()

        // In REQUIRED mode both id and key must be non-empty; otherwise, UNKNOWN included, only
        // the id. check throws IllegalStateException with "Invalid credentials" before any network
        // call.
        val canSendUserInfo = verificationRequirement == VerificationMode.REQUIRED
        if (canSendUserInfo) {
            check(identifiers.id.isNotEmpty() && identifiers.key.isNotEmpty()) {
                "Invalid credentials"
            }
        } else {
            check(identifiers.id.isNotEmpty()) {
                "Invalid credentials"
            }
        }
        // The queue is read under the lock, but the wait happens outside it so other threads can
        // still change the queue meanwhile.
        val actions = synchronized(actionsStorage) { actionsStorage.store.loadActions() }
        if (actions.isNotEmpty()) {
            awaitPendingActions()
        }

        val respondent = respondentStorage.loadRespondent()
        val request = BackendTargetingRequestBody(
            ContactsApiModels.User(
                identifiers.id,
                identifiers.key
            ),
            ContactsApiModels.Respondent(
                respondent.uuid
            ),
            triggers,
            enabledSurveys
        )
        // The API call runs with backgroundScope as its coroutine context, and its result is
        // returned untyped as Any.
        return withContext(backgroundScope) { contactsApi.sendTargeting(request) }
    }

    override fun removeAction(action: ContactAction) {
        synchronized(actionsStorage) {
            actionsStorage.store.apply {
                // List minus removes only the first equal element, so an action queued twice needs
                // two removals.
                saveActions(loadActions() - action)
            }
        }
    }

    override fun isReady(): Boolean {
        // Ready only when both flags from flagsProvider are true and neither server state is still
        // UNKNOWN.
        val (canSurvey, canTrigger) = flagsProvider.currentFlags()

        return canSurvey
            && canTrigger
            && targetingStatus != FeatureState.UNKNOWN
            && verificationRequirement != VerificationMode.UNKNOWN
    }

    override fun isTargetingAllowed(): Boolean {
        val serverFlag = targetingStatus == FeatureState.ENABLED

        // Verified locally, or verification is optional and a user id is set
        val recognized = respondentStorage.loadRespondent().isVerified ||
            (verificationRequirement == VerificationMode.OPTIONAL &&
                credentialsProvider.store.loadAttributes().toRespondentFilter().id.isNotEmpty())

        // An UNKNOWN or DISABLED targeting status refuses targeting even for a verified
        // respondent.
        return serverFlag && recognized
    }

    private suspend fun awaitPendingActions() {
        logger.log(TAG, "Delaying backend targeting until pending actions are sent")
        // The presenter's current send job is read under its storage lock and joined, so a running
        // event send finishes before targeting continues.
        val actionsJob = synchronized(actionsEventsHandler.storage) { actionsEventsHandler.sendJob }
        actionsJob?.join()
        val completion = CompletableDeferred<Unit>()
        // This coroutine suspends until the deferred carried by the posted AwaitedAction is
        // completed.
        eventBus.events.post(SyncBatch(listOf(AwaitedAction(completion))))
        completion.await()
    }

    @Throws(IOException::class)
    fun verifyUser(user: ContactAction.VerifyUser) {
        logger.log(TAG, "User verification started")
        // If the API call throws, the timestamp is not written and verified is not set.
        contactsApi.verifyUser(user.toRequestBody())
        synchronized(actionsStorage) {
            // The time is stored in the same preferences entry that logout removes.
            val lastVerification = System.currentTimeMillis()
            (actionsStorage.store.preferences as SharedPreferences)
                .edit()
                .putLong(PREF_RESPONDENT_VERIFICATION_TIME, lastVerification)
                .apply()
        }
        verified = true
        logger.log(TAG, "User verification success")
    }

    private fun canSendActions(respondent: Respondent, idt: RespondentFilter): Boolean {
        if (targetingStatus == FeatureState.DISABLED) {
            return false
        }

        val (id, key) = idt
        // Example: REQUIRED, id "u1", key "k1", respondent not verified: allowed only if a
        // VerifyUser action is already queued; with key "" it is refused at once.
        if (verificationRequirement == VerificationMode.REQUIRED) {
            if (id.isEmpty() || key.isEmpty()) {
                return false
            }

            val userVerified = respondent.isVerified
            if (!userVerified) {
                val actions = synchronized(actionsStorage) { actionsStorage.store.loadActions() }
                    .filterIsInstance<ContactAction.VerifyUser>()
                if (actions.isEmpty()) {
                    return false
                }
            }
        } else {
            if (id.isEmpty()) {
                return false
            }
        }
        return true
    }

    private companion object {
        private const val TAG = "Contacts"
        private const val PREF_RESPONDENT_VERIFICATION_TIME = "respondentVerificationTimeKey"

        private fun buildSetAttributes(
            respondent: Respondent,
            identifiers: RespondentFilter,
            attributes: List<ContactField>
        ): ContactAction.SetAttributes {
            val (id, key) = identifiers
            return ContactAction.SetAttributes(
                id,
                key,
                respondent.uuid,
                attributes.map { ContactAction.SetAttributes.Attribute(it.name, it.value, it.type) }
            )
        }

        /**
         * Absent user_id or user_key attributes become empty strings, which the checks above treat
         * as missing.
         */
        private fun List<ContactField>.toRespondentFilter(): RespondentFilter {
            val id = findUserId(this)?.value.orEmpty()
            val key = findUserKey(this)?.value.orEmpty()
            return RespondentFilter(id, key)
        }
    }
}
