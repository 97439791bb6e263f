/*
 * Runs one of eight small suspendable tasks as a two-argument suspend lambda: collecting a view
 * model's data flow, loading and caching consent translations, logging a long-press analytics
 * event, caching and publishing an updated document, navigating to a tab, updating an item's
 * active state, animating a value, and resolving a pending item action. Each constructor stores
 * the inputs for its case in firstArg, secondArg, state, flag or label. invoke calls create to
 * build a fresh instance with the same inputs plus the call's argument, then starts invokeSuspend
 * with Unit. invokeSuspend re-enters at label, saving what it needs in state and flag before each
 * suspending call.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import com.fullstory.FS
import java.util.UUID

// Several coroutine bodies share this class; caseIndex selects the one that runs.
class MultiStepCoroutine2 : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Fixed per instance. Values 0 to 6 pick a body, and any other value runs the pending-action
     * body, which create rebuilds with 7.
     */
    @JvmField
    val caseIndex: Int
    /**
     * Main input of the case, such as the view model, repository, tab or animation spec; each
     * branch casts it to the type it expects.
     */
    @JvmField
    val firstArg: Any?
    @JvmField
    var flag: Boolean = false
    /**
     * Second input of the case, such as a string key, an event, a bundle, a view holder, a
     * callback or an action handler.
     */
    @JvmField
    val secondArg: Any?
    @JvmField
    var state: Any? = null
    /**
     * Resume point: 0 on the first run, then set just before each suspending call; a value the
     * case does not expect makes it throw.
     */
    @JvmField
    var label: Int = 0

    /**
     * create uses this form for cases 0 and 7; state stays null and label stays 0.
     */
    constructor(
        caseIndex: Int,
        completion: Continuation<*>?,
        first: Any?,
        second: Any?,
        flag: Boolean,
    ) : super(2, completion) {
        this.caseIndex = caseIndex
        this.firstArg = first
        this.flag = flag
        this.secondArg = second
    }

    /**
     * Case 6: state holds the animatable, firstArg the spec, secondArg the callback run after the
     * animation, and flag picks the target.
     */
    constructor(
        animatable: AnimatableValue,
        flag: Boolean,
        spec: AnimationSpec,
        onFinished: Function0<*>,
        completion: Continuation<*>?,
    ) : super(2, completion) {
        this.caseIndex = 6
        this.state = animatable
        this.flag = flag
        this.firstArg = spec
        this.secondArg = onFinished
    }

    /**
     * create uses this form for cases 1 and 3; flag stays false, and neither body reads it before
     * setting it.
     */
    constructor(
        first: Any?,
        second: Any?,
        completion: Continuation<*>?,
        caseIndex: Int,
    ) : super(2, completion) {
        this.caseIndex = caseIndex
        this.firstArg = first
        this.secondArg = second
    }

    /**
     * Case 4: state holds the view model, and flag and the bundle go into the navigation request.
     */
    constructor(
        viewModel: MainViewModel,
        tab: Tab,
        flag: Boolean,
        arguments: Bundle?,
        completion: Continuation<*>?,
    ) : super(2, completion) {
        this.caseIndex = 4
        this.state = viewModel
        this.firstArg = tab
        this.flag = flag
        this.secondArg = arguments
    }

    /**
     * Case 5: state holds the scope that is cancelled if the holder's view id no longer matches,
     * and label is never used as a resume point.
     */
    constructor(
        scope: CoroutineScope,
        viewModel: ItemViewModel,
        viewId: Int,
        holder: BoundViewHolder,
        completion: Continuation<*>?,
    ) : super(2, completion) {
        this.caseIndex = 5
        this.state = scope
        this.firstArg = viewModel
        // Holds the view id expected when the body runs
        this.label = viewId
        this.secondArg = holder
    }

    /**
     * Case 2: state holds the view UUID, secondArg the reference id that may be null, and flag
     * picks the event name.
     */
    constructor(
        flag: Boolean,
        viewUuid: UUID,
        referenceId: String?,
        viewModel: DocumentActionsViewModel,
        completion: Continuation<*>?,
    ) : super(2, completion) {
        this.caseIndex = 2
        this.flag = flag
        this.state = viewUuid
        this.secondArg = referenceId
        this.firstArg = viewModel
    }

    /**
     * Copies this case's inputs into a new instance. Only case 0 keeps value, the receiver scope,
     * in state, and case 5 keeps it as a Boolean in flag; every other case drops it.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (caseIndex) {
            0 -> {
                val vt = firstArg as CollectingViewModel
                MultiStepCoroutine2(
                    0,
                    completion,
                    vt, secondArg as String?, flag,
                ).also {
                    // The collecting body later hands this scope to CollectAction.
                    it.state = value
                }
            }
            1 -> MultiStepCoroutine2(
                firstArg as ConsentManager,
                secondArg as String?,
                completion,
                1,
            )
            2 -> MultiStepCoroutine2(
                flag,
                state as UUID,
                secondArg as String?,
                firstArg as DocumentActionsViewModel,
                completion,
            )
            3 -> MultiStepCoroutine2(
                firstArg as DocumentRepository,
                secondArg as DocumentUpdateEvent,
                completion,
                3,
            )
            4 -> MultiStepCoroutine2(
                state as MainViewModel,
                firstArg as Tab,
                flag,
                secondArg as Bundle?,
                completion,
            )
            5 -> MultiStepCoroutine2(
                state as CoroutineScope,
                firstArg as ItemViewModel,
                label,
                secondArg as BoundViewHolder,
                completion,
            ).also {
                // The Boolean passed to invoke becomes the value that the body writes to
                // activeState.
                it.flag = value as Boolean
            }
            6 -> MultiStepCoroutine2(
                state as AnimatableValue,
                flag,
                firstArg as AnimationSpec,
                secondArg as Function0<*>,
                completion,
            )
            else -> MultiStepCoroutine2(
                7,
                completion,
                firstArg as MutableValueHolder,
                secondArg as ActionHandler?,
                flag,
            )
        }
    }

    /**
     * Case 5 is called with a Boolean first argument and every other case with a CoroutineScope;
     * an argument of another type fails the cast before any work starts.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {

        when (caseIndex) {
            5 -> return (create(p1 as Boolean, p2 as Continuation<*>)
                    as MultiStepCoroutine2).invokeSuspend(
                Unit,
            )
            else -> return (create(p1 as CoroutineScope, p2 as Continuation<*>)
                    as MultiStepCoroutine2).invokeSuspend(
                Unit,
            )
        }
    }

    /**
     * Returns COROUTINE_SUSPENDED when a callee suspends; otherwise case 1 returns a translation
     * result and every other case returns Unit.
     */
    public override fun invokeSuspend(result: Any?): Any? {
        when (caseIndex) {
            // Two steps: get the data flow from the view model's use case, then collect it with a
            // CollectAction built from the flag, the string and the scope; a resume at label 2
            // ends the body.
            0 -> {
                val vt = firstArg as CollectingViewModel
                val scope = state as CoroutineScope?
                val ry = CoroutineSingletons.COROUTINE_SUSPENDED
                val o4: Any?
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // Keeps the scope in state across the first suspension so the collector
                        // still gets it after the resume.
                        this.state = scope
                        label = 1
                        o4 = UseCases.execute(vt.flowUseCase, Unit, this)
                        if (o4 == ry) {
                            return ry
                        }
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        o4 = result
                    }
                    2 -> {
                        ResultChecks.throwOnFailure(result)
                        return Unit
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                // Reached both directly and after resuming at label 1, where the use case's result
                // is the flow.
                val y = o4 as DataFlow

                CollectAction(vt, flag, secondArg as String?, scope, null).let {
                    // Nothing has to survive the collect suspension, so state is cleared first.
                    this.state = null
                    label = 2
                    if (Flows.collect(
                            y,
                            it,
                            this,
                        ) == ry
                    ) {
                        return ry
                    }
                }

                return Unit
            }

            // Builds the translation map for the key in secondArg and the manager's configId,
            // preferring cached maps and fetching missing ones only when online.
            1 -> {
                val s = secondArg as String
                val zo = firstArg as ConsentManager
                val ry = CoroutineSingletons.COROUTINE_SUSPENDED
                val f = zo.configId
                val k = zo.translationCache
                val currentLabel = this.label
                // Only a fresh start checks result here; resumes check it inside the try, after
                // restoring their saved values.
                if (currentLabel == 0) {
                    ResultChecks.throwOnFailure(result)
                } else if (currentLabel != 1 && currentLabel != 2) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    var hasInternet = false
                    var k3: Map<String, String>? = null
                    var mapOf: Map<String, String>? = null
                    var fetchedCustom: Any? = null
                    var customFetched = false
                    // Resume after the custom fetch: the global map saved in state is restored and
                    // the fetched custom map comes from result.
                    if (currentLabel == 2) {
                        k3 = this.state as Map<String, String>?
                        ResultChecks.throwOnFailure(result)
                        fetchedCustom = result
                        customFetched = true
                    } else {
                        var fetchedGlobal: Any? = null
                        var globalFetched = false
                        // Resume after the global fetch: hasInternet is restored from flag.
                        if (currentLabel == 1) {
                            hasInternet = this.flag
                            ResultChecks.throwOnFailure(result)
                            fetchedGlobal = result
                            globalFetched = true
                        } else {
                            val b3: Context = zo.context
                            val connectivityManager =
                                b3.getSystemService("connectivity") as ConnectivityManager
                            val activeNetwork: Network? = connectivityManager.activeNetwork
                            val networkCapabilities: NetworkCapabilities? =
                                if (activeNetwork != null) {
                                    connectivityManager.getNetworkCapabilities(activeNetwork)
                                } else {
                                    null
                                }
                            // hasInternet is false when there is no active network or no
                            // capabilities for it.
                            hasInternet = networkCapabilities?.hasCapability(12) ?: false
                            // A cached global map skips the global fetch; with no cached map and
                            // no network, k3 stays null and only the warning is logged.
                            k3 = k.getGlobalTranslations(s)
                            if (k3 != null) {
                                FS.log_d(
                                    "DorrotroSDK",
                                    "Using cached global translations for $s (${k3.size})",
                                )
                            } else if (!hasInternet) {
                                FS.log_w(
                                    "DorrotroSDK",
                                    "Network unavailable and no cached global translations for: $s",
                                )
                            } else {
                                // flag keeps hasInternet for the resume at label 1, which skips
                                // this whole branch.
                                this.state = null
                                this.flag = hasInternet
                                this.label = 1
                                fetchedGlobal = ConsentManager.fetchGlobalTranslations(zo, s, this)
                                if (fetchedGlobal == ry) {
                                    return ry
                                }
                                globalFetched = true
                            }
                        }
                        // Only freshly fetched maps are written to preferences as JSON; a cached
                        // map is not rewritten, and a null fetch result writes nothing.
                        if (globalFetched) {
                            k3 = fetchedGlobal as Map<String, String>?
                            if (k3 != null) {
                                val json = (k.serializer as JsonSerializer).toJson(k3)
                                (k.preferences as SharedPreferences).edit()
                                    .putString("global_translations_$s", json).apply()
                            }
                        }
                        // The custom cache is checked even when the global step found nothing;
                        // without a cached map the custom fetch runs only when online.
                        mapOf = k.getCustomTranslations(f, s)
                        if (mapOf != null) {
                            FS.log_d(
                                "DorrotroSDK",
                                "Using cached custom translations for $f/$s (${mapOf.size})",
                            )
                        } else if (hasInternet) {
                            val obj5 = zo.customerId
                            // The global map goes into state so that the resume at label 2 can
                            // merge it.
                            this.state = k3
                            this.flag = hasInternet
                            this.label = 2
                            fetchedCustom = ConsentManager.fetchCustomTranslations(zo, obj5, f, s, this)
                            if (fetchedCustom == ry) {
                                return ry
                            }
                            customFetched = true
                        }
                    }
                    if (customFetched) {
                        mapOf = fetchedCustom as Map<String, String>?
                        if (mapOf != null) {
                            val json = (k.serializer as JsonSerializer).toJson(mapOf)
                            (k.preferences as SharedPreferences).edit()
                                .putString("custom_translations_${f}_$s", json).apply()
                        }
                    }
                    // Global entries go in first and custom ones second, so a custom value
                    // replaces the global one for the same key: global {a=A, b=B} and custom {b=X}
                    // give {a=A, b=X}.
                    val linkedHashMap = HashMap<String, String>()
                    if (k3 != null) {
                        linkedHashMap.putAll(
                            k3,
                        )
                    }
                    // A missing or empty custom map leaves the global entries as they are and is
                    // only logged.
                    if (mapOf != null && !mapOf.isEmpty()) {
                        linkedHashMap.putAll(
                            mapOf,
                        )
                    } else {
                        FS.log_d(
                            "DorrotroSDK",
                            "No custom translations for $f/$s — falling back to global",
                        )
                    }
                    // Set only on success; the error path below leaves translationsKey unchanged.
                    zo.translationsKey = "$f|${zo.keySuffix}"
                    return TranslationResult.factory.create(s, linkedHashMap)
                } catch (e: Exception) {
                    FS.log_e("DorrotroSDK", "Error in fetchTranslations", e)
                    return TranslationResultFactory.fromMap(s, EmptyMap.INSTANCE)
                }
            }

            // Logs one analytics event for a long press through the view model's use case; after
            // its one suspension the body just ends.
            2 -> {
                val s = secondArg as String?
                val cVar = state as UUID
                val ry = CoroutineSingletons.COROUTINE_SUSPENDED
                if (this.label != 0) {
                    if (this.label != 1) {
                        throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine",
                        )
                    }
                    ResultChecks.throwOnFailure(result)
                    return Unit
                }
                ResultChecks.throwOnFailure(result)
                // When flag is true the event is DOCUMENT_CONTEXT_MENU_OPEN with method
                // long_press, and when false it is LONG_PRESS with no method; both carry the view
                // UUID as vi and the reference id, possibly null, as ri.
                val l22 =
                    if (flag) {
                        AnalyticsEvent(
                            "DOCUMENT_CONTEXT_MENU_OPEN",
                            MapUtils.mapOfPairs(
                                arrayOf<Pair<String, String?>>(
                                    Pair("method", "long_press"),
                                    Pair("vi", cVar.toString()),
                                    Pair("ri", s),
                                ),
                            ),
                            12,
                        )
                    } else {
                        AnalyticsEvent(
                            "LONG_PRESS",
                            MapUtils.mapOfPairs(
                                arrayOf<Pair<String, String?>>(
                                    Pair("vi", cVar.toString()),
                                    Pair("ri", s),
                                ),
                            ),
                            12,
                        )
                    }
                val l = (firstArg as DocumentActionsViewModel).caseOfEventViewed
                this.label = 1
                // Returns the marker when the use case suspends; the resume lands in the label 1
                // branch above.
                return if (UseCases.execute(l, l22, this) == ry) ry else Unit
            }
            // Handles a document update event in three suspending steps: load the document by id,
            // cache it, then publish it.
            3 -> {
                val wd = secondArg as DocumentUpdateEvent
                val ji = firstArg as DocumentRepository
                val ry = CoroutineSingletons.COROUTINE_SUSPENDED
                val currentLabel = label
                val documentContentLike: Boolean
                val f9fVar: DocumentEntity
                // At label 3 publishing has finished, so nothing remains to do.
                if (currentLabel == 3) {
                    ResultChecks.throwOnFailure(result)
                    return Unit
                }
                // Resume after caching: the document and its content-like result are restored from
                // state and flag.
                if (currentLabel == 2) {
                    documentContentLike = flag
                    f9fVar = state as DocumentEntity
                    ResultChecks.throwOnFailure(result)
                } else {
                    val qVar: Any?
                    if (currentLabel == 1) {
                        ResultChecks.throwOnFailure(result)
                        qVar = result
                    } else if (currentLabel == 0) {
                        ResultChecks.throwOnFailure(result)
                        label = 1
                        qVar =
                            DocumentDatabase.runQuery(
                                DocumentQuery(false, ji.database, wd.documentId, 0),
                                this,
                            )
                        if (qVar == ry) {
                            return ry
                        }
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // A missing row ends the body without caching or publishing.
                    val f9fVar2 = qVar as DocumentEntity?
                    if (f9fVar2 == null) {
                        Logs.warn(
                            "DocumentRepo",
                            "Document ${wd.documentId} not found in DB after update event - may have been cleared during logout.",
                        )
                        return Unit
                    }
                    f9fVar = f9fVar2
                    documentContentLike =
                        DocumentTypes.isContentLike(
                            f9fVar,
                        )
                    // Content-like documents go to contentLikeCache and all others go to
                    // documentCache.
                    val lruCache =
                        if (documentContentLike) {
                            ji.contentLikeCache
                        } else {
                            ji.documentCache
                        }
                    this.state = f9fVar
                    this.flag = documentContentLike
                    this.label = 2
                    if (DocumentRepository.cacheDocument(
                            ji,
                            f9fVar,
                            lruCache,
                            documentContentLike,
                            this,
                        ) == ry
                    ) {
                        return ry
                    }
                }
                // State is cleared before publishing because nothing has to be restored at label
                // 3.
                this.state = null
                this.flag = documentContentLike
                this.label = 3
                return if (DocumentRepository.publishDocument(
                        ji,
                        f9fVar,
                        this,
                    ) == ry
                ) {
                    ry
                } else Unit
            }

            // Maps the tab to its destination and runs the navigation use case. It then publishes
            // a snapshot of the tab state, whether the use case finished at once or resumed.
            4 -> {
                val ry = CoroutineSingletons.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val k = (state as MainViewModel).navigateTabCase

                        // Ordinals 0 to 4 map in order, and any other ordinal throws
                        // NoWhenBranchMatchedException; tab 1 gets a destination with a null
                        // argument.
                        val mvs: TabDestination = when ((firstArg as Tab).ordinal) {
                            0 -> FirstTabDestination
                            1 -> SecondTabDestination(null)
                            2 -> ThirdTabDestination
                            3 -> FourthTabDestination
                            4 -> FifthTabDestination
                            else -> throw NoWhenBranchMatchedException()
                        }
                        val ck2 = NavigateTabRequest(mvs, flag, BundleArgs(secondArg as Bundle?))
                        label = 1
                        if (UseCases.execute(k, ck2, this) == ry) {
                            return ry
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                MainViewModel.tabChanges.publish(MainViewModel.tabState.snapshot())
                return Unit
            }
            // Never suspends. The view id stored at creation is compared with the holder's current
            // view id. If they match, the Boolean from invoke goes to activeState; otherwise the
            // scope is cancelled and the body throws. For example, a stored 7 against a current 9
            // cancels the scope and throws.
            5 -> {
                val p = flag
                ResultChecks.throwOnFailure(result)
                val py4 = state as CoroutineScope?
                if (label == (secondArg as BoundViewHolder).view.id) {
                    (firstArg as ItemViewModel).activeState.update(
                        p,
                    )
                    return Unit
                }
                Scopes.cancel(py4, null)
                throw IllegalStateException("view model was recycled")
            }

            // Animates the value to 1.0 when flag is true or 0.0 when false, using the stored
            // spec; the callback runs whether animateTo returns at once or the body resumes at
            // label 1.
            6 -> {
                val f = CoroutineSingletons.COROUTINE_SUSPENDED
                val i = 1
                if (label != 0) {
                    if (label != i) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val gw = state as AnimatableValue
                    val f2 = if (flag) 1.0f else 0.0f
                    label = i
                    val fm = AnimatableValue.animateTo(gw, f2, firstArg as AnimationSpec, null, this, 12)
                    if (fm == f) {
                        return f
                    }
                }
                (secondArg as Function0<*>).invoke()
                return Unit
            }
            else -> {
                // Resolves the pending request held in the holder: flag true wraps it in a
                // positive action and false in a negative one, and the handler receives it.
                var v3c = firstArg as MutableValueHolder
                val f = CoroutineSingletons.COROUTINE_SUSPENDED
                val i = 1
                if (label != 0) {
                    if (label != i) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // Resume after the handler: the holder comes back from state and is cleared.
                    v3c = state as MutableValueHolder
                    ResultChecks.throwOnFailure(result)
                    v3c.value = null
                } else {
                    ResultChecks.throwOnFailure(result)
                    val pmd = v3c.value as PendingRequest?
                    if (pmd != null) {
                        val m2cVar = secondArg as ActionHandler?
                        val mk: ItemAction = if (flag) {
                            PositiveAction(pmd)
                        } else {
                            NegativeAction(pmd)
                        }
                        // With no handler the action is dropped, but the pending value is still
                        // cleared below.
                        if (m2cVar != null) {
                            state = v3c
                            label = i
                            if ((m2cVar as ActionHandlerImpl).handle(mk, this) == f) {
                                return f
                            }
                        }
                        // Reached when the handler finishes without suspending or when there is no
                        // handler.
                        v3c.value = null
                    }
                }
                return Unit
            }
        }
    }
}
