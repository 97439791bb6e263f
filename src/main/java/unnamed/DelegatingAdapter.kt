/*
 * Lets one untyped delegate object serve many callback and interface roles. Each method casts
 * delegate to the type its role needs, then either forwards the call, reads values from the
 * delegate, or builds new objects around it. The roles cover settings-fragment access, subscriber
 * forwarding, billing proxy results, bridging a task to a future, header value visiting, list
 * split rules, and consent lookup and recording. If a cast does not match the held object, the
 * call throws ClassCastException. Within this class, only runAndWatch reassigns delegate.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.ProxyBillingActivityV2
import com.fullstory.FS
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.dorrotro.mobile_sdk.data.model.Category
import com.dorrotro.mobile_sdk.data.model.ConsentLookup
import com.dorrotro.mobile_sdk.data.model.RecordRequest
import com.solvirel.app.bookpage.actions.RemoveDownloadAction
import com.solvirel.app.ui.OldCarouselPortraitMetadata
import com.solvirel.app.ui.SaveIcon
import com.solvirel.presentation.settings.basefragment.SettingsPageFragment
import com.solvirel.presentation.settings.fragment.SettingsTopFragment
import com.solvirel.presentation.thumbnail.ThumbnailView

/**
 * Every method shares the same delegate field, so use an instance only through the roles that fit
 * the object it wraps.
 */
public class DelegatingAdapter(
    @JvmField public var delegate: Any?,
) : ConditionalSubscriber,
  ViewCommand,
  PageSink,
  ValueMapper,
  ThumbnailCallback,
  SplitRule,
  SettingsHost,
  Lifecycle,
  Requester,
  ResultCallback,
  IndexedSource,
  Handle,
  OnCompleteListener<Any?> {
    /**
     * Leaves delegate null, so any method that casts it to a non-null type throws until a delegate
     * is assigned.
     */
    public constructor() : this(null)

    @Suppress("UndocumentedPublicProperty")
    override fun getFragment(): SettingsPageFragment = delegate as SettingsTopFragment

    @Suppress("UndocumentedPublicProperty")
    override fun resources(): Resources = (delegate as SettingsTopFragment).resources

    /**
     * requireContext throws IllegalStateException when the fragment is not attached to a context.
     */
    @Suppress("UndocumentedPublicProperty")
    override fun getContext(): Context = (delegate as SettingsTopFragment).requireContext()

    @Suppress("UndocumentedPublicProperty")
    override fun onFlush(
      name: ArgumentName,
      literal: ClassLiteral,
    ) {
    }

    /**
     * Chains a FetchOperation carrying the repository and request onto the remote stream. It wraps
     * the local stream with the request as the fallback, joins both through ResumeOperator, sends
     * errors through ErrorMapper, and maps the outcome with ResultMapper, which also carries the
     * request.
     */
    @Suppress("UndocumentedPublicProperty")
    override fun fetchAndMerge(value: Any?): Any? {
      val request = value as SyncRequest
      val repository = (delegate as RepositoryHolder).repository as SyncRepository
      val remote = (repository.remoteStream as Stream).chain(FetchOperation(18, repository, request, false))
      val fallback = LocalFallback(request, repository.localStream as Stream)
      val fallbackFunction = FallbackFunction(26, fallback)
      val assemblyHook = StreamHooks.assemblyHook
      val combined = Stream.assemble(ResumeOperator(3, remote, fallbackFunction))
      val errorFactory = ErrorFactory(23)
      return combined.recover(ErrorMapper(errorFactory, 2)).mapTo(ResultMapper(24, request))
    }

    /**
     * The disposable goes into the pair's slot through replace. onNext, onError and onComplete
     * below forward to the same pair's downstream.
     */
    @Suppress("UndocumentedPublicProperty")
    override fun onSubscribe(disposable: Disposable?) {
      ((delegate as SubscriberPair).slot as DisposableSlot).replace(disposable)
    }

    /**
     * Unchecked cast: an index outside 0 until the array size throws
     * ArrayIndexOutOfBoundsException.
     */
    @Suppress("UndocumentedPublicProperty", "UNCHECKED_CAST")
    override fun get(index: Int): Segment = (delegate as Array<SegmentEntry>)[index]

    /**
     * The value is only cast to Void? and dropped; success just calls onReady on the held client.
     */
    @Suppress("UndocumentedPublicProperty", "UNUSED_VARIABLE")
    override fun onSuccess(value: Any?) {
      val ignored = value as Void?
      (((delegate as CallbackHolder).target as ClientHandle).client).onReady()
    }

    /**
     * A null delegate makes this a no-op; otherwise the thumbnail view is passed as the clicked
     * view.
     */
    @Suppress("UndocumentedPublicProperty")
    override fun onBindThumbnail(view: ThumbnailView?) {
      val listener = delegate as View.OnClickListener?
      if (listener != null) {
        listener.onClick(view)
      }
    }

    /**
     * Only "d1" and "d2" get an array visitor, with index 0 and 1 respectively; any other name
     * returns null.
     */
    @Suppress("UndocumentedPublicProperty")
    override fun createListener(name: ArgumentName): ArrayArgumentVisitor? {
      val key = name.asString()
      if ("d1" == key) {
        return DataArrayVisitor(this, 0)
      }
      if ("d2" == key) {
        return DataArrayVisitor(this, 1)
      }
      return null
    }

    /**
     * Ignores a value of the wrong type, any unknown key and "pn". For "k", an id missing from
     * entryById gives UNKNOWN: k = 99 with no entry 99 sets kind to UNKNOWN. An empty "xs" string
     * leaves extraString unchanged.
     */
    @Suppress("UndocumentedPublicProperty")
    override fun visitValue(
      name: ArgumentName,
      value: Any?,
    ) {
      val builder = delegate as HeaderBuilder
      when (name.asString()) {
        "k" -> if (value is Int) {
          builder.kind = (HeaderKind.entryById[value] as HeaderKind?) ?: HeaderKind.UNKNOWN
        }
        "mv" -> if (value is IntArray) {
          builder.metadataVersion = value
        }
        "xs" -> if (value is String && value.isNotEmpty()) {
          builder.extraString = value
        }
        "xi" -> if (value is Int) {
          builder.extraInt = value
        }
        "pn" -> {}
      }
    }

    @Suppress("UndocumentedPublicProperty")
    override fun onNext(value: Any) {
      ((delegate as SubscriberPair).downstream as ConditionalSubscriber).onNext(value)
    }

    /**
     * ensureInitialized runs before tag() is read. Level 3 is Log.DEBUG, so the result says
     * whether debug output is enabled for the logger's tag.
     */
    @Suppress("UndocumentedPublicProperty")
    fun isLoggable(): Boolean {
      val logger = (delegate as AnalyticsRuntime).logger
      AnalyticsRuntime.ensureInitialized(logger)
      return Log.isLoggable(logger.tag(), 3)
    }

    /**
     * Tracks the saved event first, then clicks the save icon on the held binding; returning true
     * reports the action as handled.
     */
    @Suppress("UndocumentedPublicProperty", "UNUSED_VARIABLE")
    override fun perform(
      view: View,
      arguments: ActionArguments,
    ): Boolean {
      val documentActions = AnalyticsEvents.documentActions
      Analytics.track("ACTIONS_DOCUMENT_SAVED")
      ((delegate as OldCarouselPortraitMetadata).binding.saveIcon as SaveIcon).performClick()
      return true
    }

    @Suppress("UndocumentedPublicProperty")
    override fun finishWithResult(result: Any?) {
      val activity = delegate as ProxyBillingActivityV2
      val outcome = result as ActivityOutcome
      val data = outcome.data
      val responseCode = BillingIntents.responseFrom(data, "ProxyBillingActivityV2").responseCode
      val receiver = activity.h
      // The receiver h is optional; when it is set, it gets the response code and the extras of
      // the result data, or null extras when there is no data.
      if (receiver != null) {
        receiver.send(responseCode, data?.extras)
      }
      val resultCode = outcome.resultCode
      // -1 is Activity.RESULT_OK. Any other result code, or a non-zero response code, logs a
      // warning, but the activity finishes in every case.
      if (resultCode != -1 || responseCode != 0) {
        BillingIntents.logWarning(
          "ProxyBillingActivityV2",
          "Alternative billing only dialog finished with resultCode " + resultCode +
            " and billing's responseCode: " + responseCode,
        )
      }
      activity.finish()
    }

    @Suppress("UndocumentedPublicProperty")
    fun writeMessage(
      fieldNumber: Int,
      value: Any,
      schema: MessageSchema,
    ) {
      val writer = delegate as CodedWriter
      val message = value as LiteMessage
      // wire type 2: length-delimited, the size comes before the message body
      writer.writeTag(fieldNumber, 2)
      // The length written here must match the bytes that writeTo then produces. The body's writes
      // come back through this adapter because it is passed as the writer.
      writer.writeVarint32(message.serializedSize(schema))
      schema.writeTo(message, this)
    }

    /**
     * Allows a split after items that are headers, footers, banners, dividers followed by content,
     * or a title in last place, and before a title. A header followed by a divider never splits.
     * Example: [Header, Divider] at 0 gives false; [Divider, Content] at 0 gives true.
     */
    @Suppress("UndocumentedPublicProperty")
    override fun canSplitAt(index: Int): Boolean {
      if (index <= (delegate as SectionAdapter).items().size - 1) {
        // getOrNull makes next null at the last index instead of throwing.
        val current = (delegate as SectionAdapter).items().getOrNull(index) as ListItem?
        val next = (delegate as SectionAdapter).items().getOrNull(index + 1) as ListItem?
        val isHeader = current is HeaderItem
        if ((!isHeader || next !is DividerItem) &&
          (isHeader || current is FooterItem || current is BannerItem ||
            next is TitleItem || current is DividerItem && next is ContentItem ||
            index == (delegate as SectionAdapter).items().size - 1 && current is TitleItem)
        ) {
          return true
        }
      }
      return false
    }

    /**
     * Runs block under a nested snapshot that observes reads for scope. If the held single-channel
     * manager already tracks a different channel, it is first promoted to a multi-channel manager.
     */
    @Suppress("UndocumentedPublicProperty")
    fun runAndWatch(
      scope: WatchScope,
      block: () -> Any?,
    ): Any? {
      // A null delegate counts as a disposed manager.
      if (delegate as SubscriptionManager? == null) {
        Checks.fail("Called runAndWatch on a manager that has been disposed of")
      }
      val manager = delegate as SubscriptionManager?
      if (manager is SingleChannelManager) {
        val channel = manager.channel
        // A manager with no channel yet, or with this same scope, is kept as it is.
        if (channel != null && !channel.equals(scope)) {
          val promoted = MultiChannelManager()
          val current = manager.channel
          if (current == null) {
            Checks.fail(
              "promote must only be called when a manager is managing subscriptions for one channel and needs to start managing them for a second",
            )
          }
          val subscribers = manager.subscribers
          val subscriptions = promoted.subscriptions
          // With no subscriber set, the single subscriber is held directly; otherwise every
          // occupied entry of the set is copied, each paired with the old channel.
          if (subscribers == null) {
            val subscriber = manager.subscriber
            subscriptions.add(ChannelSubscription(subscriber!!, current))
          } else {
            val elements = subscribers.elements
            val metadata = subscribers.metadata
            val lastIndex = metadata.size - 2
            if (lastIndex >= 0) {
              var i = 0
              while (true) {
                var slots = metadata[i]
                // skip groups whose slots are all empty or deleted
                if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                  // Count is 8 for each group before lastIndex and 7 on the last, because (i -
                  // lastIndex).inv() ushr 31 is 1 only when i equals lastIndex. For example,
                  // lastIndex 2 scans 8, 8, then 7 slots.
                  val count = 8 - ((i - lastIndex).inv() ushr 31)
                  for (j in 0 until count) {
                    // A slot byte below 128, with its top bit clear, counts as occupied, and its
                    // element is at i * 8 + j. Shifting right by 8 moves to the next slot byte.
                    if ((slots and 0xffL) < 128L) {
                      subscriptions.add(ChannelSubscription(elements[(i shl 3) + j], current))
                    }
                    slots = slots shr 8
                  }
                  if (count != 8) {
                    break
                  }
                }
                if (i == lastIndex) {
                  break
                }
                i++
              }
            }
          }
          // The promoted manager is committed and the old one released before the swap, so the
          // code below works on the promoted manager.
          promoted.commit()
          manager.release()
          delegate = promoted
        }
      }
      val active = delegate as SubscriptionManager
      val readObserver = active.readObserverFor(scope)
      val snapshot = Snapshots.current().nested(readObserver)
      // beginWatch comes before block. The previous snapshot is restored before the nested one is
      // disposed, both in finally blocks, so they also run when block throws. commit is reached
      // only when block returns normally.
      active.beginWatch(scope)
      val result =
        try {
          val previous = snapshot.enter()
          try {
            block()
          } finally {
            StateSnapshot.restore(previous)
          }
        } finally {
          snapshot.dispose()
        }
      active.commit()
      return result
    }

    @Suppress("UndocumentedPublicProperty")
    override fun onError(e: Throwable?) {
      ((delegate as SubscriberPair).downstream as ConditionalSubscriber).onError(e)
    }

    @Suppress("UndocumentedPublicProperty")
    override fun onComplete() {
      ((delegate as SubscriberPair).downstream as ConditionalSubscriber).onComplete()
    }

    /**
     * The child is detached and its animation cleared before removal; an index with no child still
     * reaches removeViewAt.
     */
    @Suppress("UndocumentedPublicProperty")
    fun removeChildAt(index: Int) {
      val recyclerView = delegate as RecyclerView
      val child = recyclerView.getChildAt(index)
      if (child != null) {
        recyclerView.dispatchChildDetached(child)
        child.clearAnimation()
      }
      recyclerView.removeViewAt(index)
    }

    @Suppress("UndocumentedPublicProperty")
    override fun updateProgress(progress: Int) {
      (delegate as ProgressHandler).updateProgress(progress)
    }

    /**
     * Cancellation is checked before success and is passed on without interrupting. A failed task
     * with no exception ends in Failures.illegalState.
     */
    @Suppress("UndocumentedPublicProperty")
    override fun onComplete(task: Task<Any?>) {
      val future: SettableFutureBase = delegate as TaskFuture
      if (task.isCanceled) {
        future.cancel(false)
        return
      }
      if (task.isSuccessful) {
        future.set(task.result)
        return
      }
      val exception = task.exception
      if (exception != null) {
        future.setException(exception)
        return
      }
      Failures.illegalState()
    }

    @Suppress("UndocumentedPublicProperty")
    suspend fun recordConsent(
      scope: String,
      customerId: String,
      configId: String,
      label: String?,
      userId: String?,
      categories: ArrayList<*>,
      source: String?,
    ): Any? {
      val parsed = ArrayList<Category>()
      // Keeps Category items as they are, parses strings, and parses a map's "key" entry. Other
      // item types, and strings that Category.b.x does not turn into a category, are dropped.
      for (item in categories) {
        val category: Category? =
          when (item) {
            is Category -> item
            is String -> Category.b.x(item)
            is Map<*, *> -> item["key"]?.toString()?.let { Category.b.x(it) }
            else -> null
          }
        if (category != null) {
          parsed.add(category)
        }
      }
      val joined = parsed.joinToString(", ", transform = CategoryKeyFormatter(16))
      // The user id is hashed together with customer and config ids only when it is present. A
      // missing user id or label is sent as an empty string.
      val hashedUserData = if (userId != null) ConsentHashing.hash(customerId, configId, userId) else ""
      val request = RecordRequest(customerId, configId, label ?: "", hashedUserData, joined, source)
      return (delegate as ConsentRepository).recordService.record(scope, request)
    }

    @Suppress("UndocumentedPublicProperty")
    override fun onAttach(
      name: ArgumentName,
      classReference: ClassReference,
      entryName: ArgumentName,
    ) {
    }

    /**
     * False for an empty list; otherwise true exactly when the first item is not a header.
     */
    @Suppress("UndocumentedPublicProperty")
    override fun hasLeadingItem(): Boolean {
      if ((delegate as SectionAdapter).items().isEmpty()) {
        return false
      }
      return ((delegate as SectionAdapter).items()[0] as ListItem) !is HeaderItem
    }

    /**
     * Every action other than 801 is ignored.
     */
    @Suppress("UndocumentedPublicProperty")
    override fun onAction(action: Int) {
      if (action == 801) {
        RemoveDownloadAction.removeDownload(delegate as RemoveDownloadAction)
      }
    }

    /**
     * Returns null for every annotation, so no nested visitor is supplied.
     */
    @Suppress("UndocumentedPublicProperty")
    override fun visitAnnotation(
      classReference: ClassReference,
      name: ArgumentName,
    ): PageSink? = null

    /**
     * Every branch returns the same HttpResult unchanged; the checks only choose what gets logged,
     * so callers must check success and body themselves.
     */
    @Suppress("UndocumentedPublicProperty")
    suspend fun lookupRemoteConsent(
      customerId: String,
      configId: String,
      userId: String,
    ): Any? {
      FS.log_i("DorrotroSDK", "Looking up remote consent for customer: " + customerId + ", config: " + configId)
      val hashedUserData = ConsentHashing.hash(customerId, configId, userId)
      FS.log_d("DorrotroSDK", "Generated hashed user data: " + hashedUserData)
      val lookupService = (delegate as ConsentRepository).lookupService
      val response = lookupService.lookup(customerId, configId, hashedUserData) as HttpResult
      if (response.raw.isSuccessful()) {
        val lookup = response.body as ConsentLookup?
        if (lookup != null) {
          FS.log_i("DorrotroSDK", "Found remote consent with timestamp: " + lookup.b())
          val found = lookup.a()
          if (found != null && !found.isEmpty()) {
            ConsentLog.debug("Remote consent categories: " + lookup.a()!!.joinToString())
            return response
          }
          ConsentLog.debug("No consent categories found in response")
          return response
        }
        FS.log_w("DorrotroSDK", "Successful response but empty body")
        return response
      }
      FS.log_w("DorrotroSDK", "Failed to lookup consent: HTTP " + response.raw.code())
      return response
    }

    @Suppress("UndocumentedPublicProperty")
    override fun onDismiss() {
    }

    @Suppress("UndocumentedPublicProperty")
    override fun retry() {
      (delegate as ProgressHandler).retry()
    }
}
