/*
 * Bundles many small, unrelated actions behind one no-argument function, so each can be handed out
 * as a plain callback. taskId picks the branch in invoke, and first and second hold the two
 * captured values, which that branch casts back to the types it expects. Most branches act on
 * those values and return Unit. Others return a computed value, such as a regex match, a
 * view-model factory, a serial descriptor or a packed offset. Nothing is kept between calls apart
 * from whatever the captured objects hold.
 */
package unnamed

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.view.textclassifier.TextClassification

import androidx.compose.ui.text.AnnotatedString

import com.fullstory.FS
import com.pspdfkit.internal.Ug
import com.pspdfkit.internal.W4
import com.pspdfkit.internal.Ze
import com.pspdfkit.internal.bg
import com.solvirel.presentation.modules.SearchResultsFragment
import com.solvirel.presentation.quickview.QuickViewFragment
import com.talsano.surveys.entities.survey.questions.DisclaimerSettings
import com.talsano.surveys.infrastructure.network.contacts.BackendTargetingRequestBody
import com.talsano.surveys.infrastructure.network.contacts.SurveyInteractionsRequestBody
import com.talsano.surveys.infrastructure.network.contacts.TalsanoContactsApi
import com.talsano.surveys.infrastructure.network.contacts.UserAttributesRequestBody
import com.talsano.surveys.infrastructure.network.contacts.UserEventsRequestBody
import com.talsano.surveys.infrastructure.network.contacts.UserVerificationRequestBody
import com.talsano.surveys.presentation.page.SurveyPageFragment
import com.talsano.surveys.presentation.widget.MicroDisclaimerView

import java.util.ArrayList

import kotlin.text.Regex

/**
 * The casts in invoke are unchecked pairings, so first and second must match the types that
 * taskId's branch expects. A mismatch, or a null where a non-null type is cast, throws when invoke
 * runs rather than when the object is built.
 */
class TaskRunner2(val taskId: Int, val first: Any?, val second: Any?) : Function0<Any?> {

    /**
     * Fixes taskId at 26, so invoke runs the link-click branch with the given range and action
     * context; the host argument is not stored.
     */
    constructor(host: TextLinkHost, first: TextRange, second: ActionContext) : this(26, first, second)

    /**
     * Dispatches on taskId, and each branch reads only first and second. Any id without its own
     * branch falls to the final else branch.
     */
    override fun invoke(): Any? {
        when(taskId) {
            0 -> {
                val b = first as QuickViewFragment
                val c = second as AudiobookMetadata
                val w1e1 = b.getViewModel()
                // The !! throws when the metadata has no documentId, so the task below is launched
                // only for a known document.
                val intValue = c.documentId!!
                // Each call builds a fresh scope on the main dispatcher and launches a
                // QuickViewTask for the view model and document, tagged "alternate_format".
                Coroutines.launch(ScopeFactory.createScope(MainContext.dispatcher), null, null, QuickViewTask(w1e1, intValue, "alternate_format", null, 16), 3)
                return Unit
            }
            1 -> {
                val b = first as QuickViewFragment
                val c = second as ActionMetadata
                b.getViewModel().handleAction(c.action)
                return Unit
            }
            2 -> {
                val b = first as EventList
                val c = second as PendingTask
                val b1 = b.elements
                val a1 = b.metadata
                // i2 is the last metadata word that gets scanned; with fewer than two words the
                // loop body never runs and nothing is accepted.
                val i2 = a1.size - 2
                if (i2 >= 0) {
                    var i3 = 0
                    // Each metadata word holds 8 slot bytes; a byte below 0x80 marks an occupied slot
                    while (true) {
                        var l = a1.get(i3)
                        // A word is skipped without a per-byte scan when the masked test equals
                        // the full mask, which means no byte in it is below 0x80.
                        if ((l.inv() shl 7) and l and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                            // Evaluates to 8 while i3 is below i2 and to 7 when i3 equals i2. For
                            // example, with 3 metadata words (i2 = 1), word 0 checks 8 bytes, word
                            // 1 checks 7 and then the loop breaks, so word 2 is never read.
                            val i4 = 8 - ((i3 - i2).inv() ushr 31)
                            for (i5 in 0..<i4) {
                                if ((0xffL and l) < 128L) {
                                    val i6 = (i3 shl 3) + i5
                                    // The slot index is word index times 8 plus the byte position;
                                    // word 2, byte 3 passes elements[19] to the task.
                                    c.accept(b1[i6])
                                }
                                l = l shr 8
                            }
                            if (i4 != 8) {
                                break
                            }
                        }
                        if (i3 == i2) {
                            break
                        }
                        i3++
                    }
                }
                return Unit
            }
            3 -> {
                val b = first as Regex
                val c = second as SpannableString
                // Searches the whole spannable from index 0 and returns the first match, or null
                // when there is none.
                return b.find(c, 0)
            }
            4 -> {
                val b = first as String
                val c = second as SingletonSerializer
                // Builds an OBJECT-kind descriptor named by the string, with no type-parameter
                // descriptors, and the setup wraps the serializer.
                return DescriptorFactory.build(b, DescriptorKinds.OBJECT, arrayOf<TypeDescriptor>(), DescriptorSetup(c, 0))
            }
            5 -> {
                val b = first as ToggleState
                val c = second as (Boolean) -> Unit
                // A disabled toggle ignores the event; otherwise the callback receives the
                // negation of the current checked value.
                if (!b.disabled) {
                    c.invoke(!b.checked)
                }
                return Unit
            }
            6 -> {
                val b = first as FormViewModel
                val c = second as UiEvent
                val k = b.stateHolder
                val c2 = k.state as AtomicState
                var o1: Any?
                var rgf1: UiState
                // Compare-and-set retry: the copy is rebuilt from the latest value until no other
                // writer changed the state in between, so concurrent updates are not overwritten.
                // This first update sets the boolean argument to true.
                do {
                    val value = c2.getValue()
                    o1 = value
                    rgf1 = value as UiState
                } while(!c2.compareAndSet(o1, UiState.copy(rgf1, null, null, true, null, null, 27)))
                // Only when the event carries a message does a second retry loop set the boolean
                // back to false and store the message. With no message the state stays at the
                // value from the first loop.
                val a1 = c.message
                if (a1 != null) {
                    var o2: Any?
                    var rgf2: UiState
                    do {
                        val value = c2.getValue()
                        o2 = value
                        rgf2 = value as UiState
                    } while(!c2.compareAndSet(o2, UiState.copy(rgf2, null, null, false, null, a1, 11)))
                }
                return Unit
            }
            7 -> {
                val b = first as SearchResultsFragment
                val c = second as SearchInput
                val viewModel = b.getViewModel()
                val b1 = c.term
                // Acts only when the term actually changed and the current query is a SearchQuery;
                // typing the same term again does nothing.
                if ((b1 != viewModel.getQuery().term) && viewModel.getQuery() is SearchQuery) {
                    val b2 = viewModel.getQuery().source
                    // The new query keeps the previous source and passes false as its third
                    // argument.
                    val vo = SearchQuery(b1, b2, false)
                    // The reset and the update run as two separate coroutines in the view model's
                    // scope.
                    Coroutines.launch(ViewModelScopes.scopeOf(viewModel), null, null, SearchResetTask(viewModel, null, 5), 3)
                    Coroutines.launch(ViewModelScopes.scopeOf(viewModel), null, null, SearchUpdateTask(viewModel, vo, null, 11), 3)
                }
                return Unit
            }
            8 -> {
                val b = first as SeriesCollectionFragment
                val c = second as Bundle
                val pi = b.useCase
                // The id is read from the bundle key "series_collection_id"; Bundle.getInt yields
                // 0 when the key is missing.
                val integer = c.getInt("series_collection_id")
                return SeriesCollectionViewModelFactory(pi, integer)
            }
            9 -> {
                val b = first as Function1<Any?, Unit>
                val c = second as ItemData
                b.invoke(ItemSelected(c))
                return Unit
            }
            10 -> {
                val b = first as NetworkListener
                val c = second as ConnectivityManager
                // The lock guards the shared listener collection and the callback fields, so
                // concurrent removals cannot both see a non-empty collection and skip teardown.
                synchronized(SharedNetworkCallback.lock) {
                    val c1 = SharedNetworkCallback.listeners
                    c1.remove(b)
                    // The shared network callback is unregistered only when the last listener
                    // leaves. Clearing the current network, the state and the registered flag lets
                    // the next registration start from nothing rather than from stale data.
                    if (c1.isEmpty()) {
                        WorkLogger.get().debug(NetworkConstraintTag.TAG, "NetworkRequestConstraintController unregister shared callback")
                        c.unregisterNetworkCallback(SharedNetworkCallback.callback)
                        SharedNetworkCallback.currentNetwork = null
                        SharedNetworkCallback.currentState = null
                        SharedNetworkCallback.registered = false
                    }
                }
                return Unit
            }
            11 -> {
                val b = first as Function1<Any?, Unit>
                val c = second as Int
                b.invoke(c)
                return Unit
            }
            12 -> {
                val b = first as SingleInstanceFactory
                val c = second as InstanceContext
                var o: Any?
                if (b.value == null) {
                    if (b.value == null) {
                        val a1 = b.beanDefinition
                        a1.toString()
                        val hna1 = LogLevel.DEBUG
                        LogLevel.NONE.compareTo(hna1)
                        try {
                            val e = c.parameters as ParametersHolder?
                            val kzc1 = e ?: ParametersHolder()
                            // Runs the bean definition with the context's scope and the
                            // parameters; its result becomes the single instance.
                            o = a1.definition.invoke(c.scope as Scope, kzc1)
                        } catch (e: Exception) {
                            val builder = StringBuilder().append(e).append("\n\t")
                            val stackTrace = e.stackTrace
                            var i2 = 0
                            while (i2 < stackTrace.size) {
                                val className = stackTrace[i2].className
                                if (className.startsWith("sun.reflect", false)) {
                                    break
                                }
                                i2++
                            }
                            builder.append(
                                (
                                    if (i2 != 0) {
                                        if (i2 != 1) {
                                            stackTrace.copyOfRange(0, i2).toList()
                                        } else {
                                            listOf(stackTrace[0])
                                        }
                                    } else emptyList()
                                ).joinToString("\n\t")
                            )
                            a1.toString()
                            val hna2 = LogLevel.ERROR
                            LogLevel.NONE.compareTo(hna2)
                            val s2 = "Could not create instance for '" + a1 + "'"
                            // Any exception from the definition is rethrown as
                            // InstanceCreationException, with a message naming the definition and
                            // the original exception as its cause; value stays null, so a later
                            // call tries again.
                            throw InstanceCreationException(s2, 5, e)
                        }
                    } else {
                        o = b.value
                        if (o == null) {
                            Errors.fail("Single instance created couldn't return value")
                            return null
                        }
                    }
                    // Storing the instance here is what makes every later call skip creation.
                    b.value = o
                }
                return Unit
            }
            13 -> {
                val b = first as Subscription
                val c = second as SubscriptionRegistry
                // Only a subscription other than the current one is removed from the pending list.
                // The current one is left in place.
                if (b != c.current) {
                    val b1 = c.pending
                    val list = MatchPredicate(5, b)
                    ListUtils.removeMatching(list, b1)
                    // After the removal, a waiter that has a task is finished with a null result;
                    // with no waiter or no task, nothing more happens.
                    val c1 = c.waiter
                    if (c1 != null) {
                        val a1 = c1.task
                        if (a1 != null) {
                            a1.finish(c1, null)
                        }
                    }
                }
                return Unit
            }
            14 -> {
                val b = first as Subscription
                val c = second as Function0<*>
                // Cancels the subscription before running the callback, so the callback already
                // sees it cancelled.
                b.cancel()
                c.invoke()
                return Unit
            }
            15 -> {
                val b = first as DisclaimerBinder
                val c = second as MicroDisclaimerView
                val w = b.onCheckedChange
                // The checkbox state is forwarded only when a callback is set; otherwise the
                // change is dropped.
                if (w != null) {
                    w.invoke(c.d.isChecked)
                }
                return Unit
            }
            16 -> {
                val b = first as SurveyPageFragment
                val c = second as QuestionController
                b.p().c(c.getAnswer())
                return Unit
            }
            17 -> {
                val b = first as QuestionController
                val c = second as QuestionItem
                val c1 = b.config as PageConfig
                // Auto-submission is considered only for a page with at most one question, a
                // mandatory point and no visible disclaimer checkbox.
                if ((b.questions as ArrayList<Any?>).size <= 1) {
                    var b2: Boolean
                    if (c.getPoint().isMandatory) {
                        val h = b.disclaimerSettings as DisclaimerSettings?
                        if (h == null || !h.checkboxVisible) {
                            // When checkAnswered is off, the point counts as answered. Otherwise
                            // the session's answered ids decide.
                            if (c1.checkAnswered) {
                                val b1 = b.surveyManager as SurveyManager
                                val point = c.getPoint()
                                val g = b1.session
                                b2 = g.answeredPointIds.contains(point.id)
                            } else {
                                b2 = true
                            }
                            // Submits unless submission is deferred and the point is already
                            // answered. For example, with deferSubmit on and checkAnswered on, an
                            // unanswered point submits and an answered one does not.
                            if (!c1.deferSubmit || !b2) {
                                b.submit()
                            }
                        }
                    }
                }
                return Unit
            }
            18 -> {
                val b = first as TalsanoContactsApi
                val c = second as UserVerificationRequestBody
                // This and the next four branches pass the contacts API and one request-body type
                // to a static helper of the API class and return its result unchanged.
                return TalsanoContactsApi.c(b, c)
            }
            19 -> {
                val b = first as TalsanoContactsApi
                val c = second as BackendTargetingRequestBody
                return TalsanoContactsApi.a(b, c)
            }
            20 -> {
                val b = first as TalsanoContactsApi
                val c = second as SurveyInteractionsRequestBody
                return TalsanoContactsApi.d(b, c)
            }
            21 -> {
                val b = first as TalsanoContactsApi
                val c = second as UserAttributesRequestBody
                return TalsanoContactsApi.b(b, c)
            }
            22 -> {
                val b = first as TalsanoContactsApi
                val c = second as UserEventsRequestBody
                return TalsanoContactsApi.e(b, c)
            }
            23 -> {
                val b = first as Context
                val c = second as TextClassification
                // The request code comes from the text's hashCode, or 0 when the text is null, so
                // classifications with equal text share a request code.
                val activity = PendingIntent.getActivity(b, c.text?.hashCode() ?: 0, c.intent, 201326592)
                // On API 34 and above the intent is sent with options that allow a background
                // activity start, and a cancelled intent is logged instead of thrown.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        activity.send(ActivityOptionsHelper.allowBackgroundStart(ActivityOptions.makeBasic()).toBundle())
                    } catch (e: PendingIntent.CanceledException) {
                        FS.log_e("TextClassification", "error sending pendingIntent: " + activity + " error: " + e)
                    }
                } else {
                    // Below API 34 the send has no catch, so PendingIntent.CanceledException
                    // propagates to the caller.
                    activity.send()
                }
                return Unit
            }
            24 -> {
                val b = first as CoroutineScope
                val c = second as (Any?) -> Unit
                // Launches CallbackTask around the callback in the given scope with
                // StartMode.UNDISPATCHED.
                Coroutines.launch(b, null, StartMode.UNDISPATCHED, CallbackTask(c, null, 11), 1)
                return Unit
            }
            25 -> {
                val b = first as SelectionManager
                // a1 is the packed size read from the state value; the code treats its high 32
                // bits as an integer width.
                val a1 = ((second as StateValue).getValue() as PackedSize).packed
                val anc1 = b.getDragPosition()
                // Packed unspecified offset, returned when no handle position can be computed
                var l = 9205357640488583168L
                if (anc1 != null) {
                    val a2 = anc1.packed
                    val annotatedString = b.getText()
                    if (annotatedString != null && annotatedString.text.length != 0) {
                        val value = b.draggingHandle.getValue() as HandleKind?
                        if (value != null) {
                            // Selection is packed with the start in the high 32 bits and the end
                            // in the low 32 bits; CURSOR and START take the start and END takes
                            // the end.
                            val l1: Long = when (value) {
                                HandleKind.CURSOR, HandleKind.START -> {
                                    val b1 = b.getFieldValue().selection
                                    b1 shr 32
                                }
                                HandleKind.END -> {
                                    val b1 = b.getFieldValue().selection
                                    b1 and 4294967295L
                                }
                            }
                            val i3 = l1.toInt()
                            val d = b.fieldState
                            if (d != null) {
                                val qhh1 = d.getLayoutResult()
                                if (qhh1 != null) {
                                    val d1 = b.fieldState
                                    if (d1 != null) {
                                        val a3: AnnotatedString? = d1.textDelegate.text
                                        if (a3 != null) {
                                            // Maps the original offset into transformed text and
                                            // clamps it to the text length, so an offset past the
                                            // end still names a valid line.
                                            val c = b.offsetMapping.originalToTransformed(i3).coerceIn(0, a3.text.length)
                                            // The x coordinate of the drag position in layout
                                            // coordinates is the float stored in the high 32 bits
                                            // of the translated packed offset.
                                            val intBitsToFloat = Float.fromBits((qhh1.translatePosition(a2) shr 32).toInt())
                                            val a4 = qhh1.result
                                            val b1 = a4.paragraphs
                                            val d2 = b1.getLineForOffset(c)
                                            val d3 = a4.getLineLeft(d2)
                                            val e = a4.getLineRight(d2)
                                            // Clamps x to the span between line left and line
                                            // right; for example, with left 10, right 110 and a
                                            // drag at x 130, x becomes 110.
                                            val b2 = intBitsToFloat.coerceIn(Math.min(d3, e), Math.max(d3, e))
                                            // A zero size always accepts. Otherwise the drag may
                                            // lie off the line by at most half the width in
                                            // integer division: with width 50 the limit is 25, so
                                            // a distance of 20 accepts and 30 returns the
                                            // unspecified offset.
                                            if (PackedSize.areEqual(a1, 0L) || !(Math.abs(intBitsToFloat - b2) > (a1 shr 32).toInt() / 2)) {
                                                val f = b1.getLineTop(d2)
                                                // The handle sits at the vertical middle of the
                                                // line; top 20 and bottom 40 give 30.
                                                val f1 = (b1.getLineBottom(d2) - f) / 2.0f + f
                                                // Packs the raw float bits, x into the high 32 bits
                                                // and y into the low 32 bits.
                                                l = (b2.toRawBits().toLong() shl 32) or (f1.toRawBits().toLong() and 4294967295L)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return PackedOffset(l)
            }
            26 -> {
                val b = first as TextRange
                val c = second as ActionContext
                val a1 = b.item as LinkTarget
                // A URL link's own listener takes precedence; only without one is the URL opened
                // with an ACTION_VIEW intent.
                if (a1 is UrlLink) {
                    val c1 = a1.listener
                    if (c1 != null) {
                        c1.onClick(a1)
                    } else {
                        try {
                            val a2 = a1.url
                            try {
                                val a3 = c.context
                                val uri = Uri.parse(a2)
                                a3.startActivity(Intent("android.intent.action.VIEW", uri))
                            } catch (e: ActivityNotFoundException) {
                                // A missing handler activity is rethrown as
                                // IllegalArgumentException naming the URL, which the outer catch
                                // swallows.
                                throw IllegalArgumentException(TextUtil.join('.', "Can't open ", a2), e)
                            }
                        } catch (e: IllegalArgumentException) {
                            // A link that cannot be opened is ignored
                        }
                    }
                } else if (a1 is ClickableLink) {
                    // A clickable link without a listener does nothing.
                    val c1 = a1.listener
                    if (c1 != null) {
                        c1.onClick(a1)
                    }
                }
                return Unit
            }
            27 -> {
                val b = first as Ug
                val c = second as W4
                return W4.Q(b, c)
            }
            28 -> {
                val b = first as ListenerHolder
                val c = second as ItemEvent
                val listener = b.listener as ItemListener
                listener.onItem(c)
                return Unit
            }
            else -> {
                // Every taskId without its own branch ends here, and the casts throw unless the
                // captured values have these two types.
                val b = first as Ze
                val c = second as bg
                return Ze.c(b, c)
            }
        }
    }
}
