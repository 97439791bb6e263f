/*
 * Wraps one untyped payload in a holder whose integer kind selects how it is built and, for two
 * methods, how it behaves. Most methods cast the payload to the one type they need, such as an
 * array of property sources, Resources, a BitSet, a key collection builder, a latch, a future or a
 * fragment, so the constructor used decides which methods can run without a ClassCastException.
 * The configuration getters read a key across the array of Holder sources, where index 0 has the
 * highest precedence. They report what they found through ConfigLog.sink at level 3, or at level 4
 * when falling back to a default. The listener overrides route callback results into whatever the
 * payload is, and the companion keeps shared instances and static helpers.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.work.impl.WorkDatabase
import com.fullstory.FS
import com.google.android.material.card.MaterialCardView
import com.solvirel.api.models.UserAccountInfo
import com.solvirel.app.articles.ArticleReaderFragment
import com.solvirel.app.library.AvailableSoonFragment
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.viewer.DocumentViewFragment
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.security.GeneralSecurityException
import java.util.ArrayList
import java.util.BitSet
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale
import java.util.Properties
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CountDownLatch

/** 依 kind 區分用途的通用持有者 */
class TypedHolder : FailureListener, ResultListener, PurchasesListener, PathMapper, BreadcrumbRegistry,
    StateEventHandler, AccountInfoListener, RootViewProvider, TypefaceCallback, ErrorListener,
    AnalyticsEventSink, ResponseCallback, SuccessListener, InsetsListener, CancelListener {
    /**
     * Read only by onSuccess, which dispatches on 6 and 15, and by toString, which special-cases
     * 1; every other method relies solely on the runtime type of value.
     */
    @JvmField
    val kind: Int

    /**
     * Mutable and untyped; registerBreadcrumbWriter replaces it after construction, and each
     * method assumes it already holds the type that method casts to.
     */
    @JvmField
    var value: Any? = null

    /**
     * The payload comes from createValue, so TypedHolder(15) starts with a CountDownLatch(1) that
     * onFailure, onCanceled or onSuccess can release.
     */
    constructor(kind: Int) : this(kind, createValue(kind))

    constructor(kind: Int, value: Any?) {
        this.kind = kind
        this.value = value
    }

    /**
     * The flag is ignored and value stays null, which is how getInstance builds its kind-0
     * instance.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 19 is used for Resources holders, which the track-naming methods need.
     */
    constructor(resources: Resources) : this(19, resources)

    constructor(db: WorkDatabase) : this(26, db)

    companion object {
        // Created lazily by getInstance; being a public var, other code can also assign or clear
        // it.
        @JvmField
        var instance: TypedHolder? = null

        @JvmField
        val DEFAULT_SETTINGS: SettingsPreset = SettingsPreset(
            0,
            0,
            0,
            false,
            false
        )

        // Kind 1 holder whose payload is a nine-element float array; toString reports this kind as
        // "Bradford".
        @JvmField
        val BRADFORD: TypedHolder = TypedHolder(
            1,
            floatArrayOf(
                0.8951f, -0.7502f, 0.0389f, 0.2664f, 1.7135f,
                -0.0685f, -0.1614f, 0.0367f, 1.0296f
            )
        )

        // Shared component that createValue also places into every default component array.
        @JvmField
        val LOCK = IndexedComponent(7)

        // Maps the four listed kinds to fresh containers; every other kind passed to the
        // one-argument constructor receives a new Holder(29, ...) over the BASE and LOCK
        // components.
        private fun createValue(kind: kotlin.Int): Any {
            val value: Any
            when (kind) {
                9 -> value = BitSet()
                11 -> value = Accumulator(0)
                15 -> value = CountDownLatch(1)
                17 -> value = HashSet<Any?>()
                else -> {
                    val flag = StaticFlags.value
                    // BASE is listed before LOCK, and the Holder keeps that order.
                    val components = arrayOf<Component>(Components.BASE, LOCK)
                    value = Holder(29, components)
                }
            }
            return value
        }

        // Example: a Bundle {count=3} with name "open" yields
        // {"name":"open","parameters":{"count":3}}; because JSONObject.put removes a key when
        // given null, null bundle values do not appear in the output.
        @JvmStatic
        @Throws(JSONException::class)
        fun toJsonEvent(bundle: Bundle, eventName: String): String {
            val json = JSONObject()
            val params = JSONObject()

            for (key in bundle.keySet())
            {
                params.put(key, bundle[key])
            }

            json.put("name", eventName)
            json.put("parameters", params)

            return json.toString()
        }

        // Writes entries as key:value pairs joined by commas, for example "a:x,b:y", in the map's
        // own iteration order; an empty map records nothing, and any entry that is not a String
        // key and String value throws ClassCastException.
        @JvmStatic
        fun logProperties(key: String, map: HashMap<*, *>, level: kotlin.Int) {
            if (!map.isEmpty()) {
                val sb = StringBuilder()
                for ((entryKey, entryValue) in map) {
                    // The comma is added only before the second and later pairs, so there is never
                    // a leading or trailing comma.
                    if (sb.isNotEmpty()) sb.append(',')
                    sb.append(entryKey as String)
                    sb.append(':')
                    sb.append(entryValue as String)
                }
                ConfigLog.sink.record(level, sb.toString(), key)
            }
        }

        // Returns normally only for an empty list; if the list has any element, it throws whatever
        // Failures.unexpectedElement builds from the iterator.
        @JvmStatic
        fun requireEmpty(list: List<*>) {
            val it: Iterator<*> = list.iterator()
            if (it.hasNext()) throw Failures.unexpectedElement(it)
        }

        // Synchronized on the companion so concurrent first calls create a single instance; that
        // instance has kind 0 and a null value.
        @JvmStatic
        @Synchronized
        fun getInstance(): TypedHolder {
            if (instance == null) instance = TypedHolder(0, false)
            return instance!!
        }
    }

    /** 根據前綴，獲取前綴後的所有key-value鍵值對  */
    fun getTagsForKeys(
        prefix: String,
        vararg specificTags: String
    ): HashMap<String, String> {
        // The payload must be an array of Holder objects whose content is Properties; each named
        // key is parsed in every source.
        val properties = this.value as Array<Holder>

        val tagMap = HashMap<String, String>()
        // 任一來源取得標籤後等級降為3，之後的key沿用
        var log_level = 4

        // The prefix is used only for entries that give a key without a tag; explicit key:tag
        // pairs keep their tag as written.
        for (key in specificTags) {
            // Sources are walked from last to first so that putAll lets lower-index sources
            // overwrite higher ones, which gives index 0 the final say on a duplicate key.
            for (i in properties.indices.reversed()) {
                val map: Map<String, String>

                // A missing property becomes an empty string, and that source then contributes an
                // empty map.
                val value1: String = ConfigText.orEmpty(
                    (properties[i].content as Properties).getProperty(key)
                )

                if (value1.isEmpty()) map = Collections.emptyMap()
                else {
                    val result = HashMap<String, String>()

                    // Example with prefix "app" and value "user:u,id": the separator is ',',
                    // "user:u" maps user to "u", and "id" maps id to "app." followed by
                    // ConfigText.toTagName("id").
                    try {
                        // 前綴非空且不以'.'結尾時補上'.'
                        val tag_prefix = if (!prefix.isEmpty() && !prefix.endsWith(".")) "$prefix."
                        else prefix

                        val vlen = value1.length
                        // 有逗號時以逗號分隔，否則以空格分隔
                        val separator: Char = if (value1.indexOf(',') == -1) ' ' else ','

                        var key_end: kotlin.Int

                        var key_offset: kotlin.Int = 0
                        // Each pass consumes one segment up to the next separator and sets
                        // key_offset just past it, so consecutive separators produce empty
                        // segments that are skipped.
                        while (key_offset < vlen) {
                            var key_range_delim: kotlin.Int =
                                value1.indexOf(separator, key_offset)
                            val kv_range_delim: kotlin.Int =
                                value1.indexOf(':', key_offset)

                            // Whichever comes first, the separator or the colon, ends the key;
                            // when neither is found, the segment runs to the end of the string.
                            if (key_range_delim == -1) {
                                key_range_delim = kv_range_delim
                            } else if (kv_range_delim != -1) {
                                key_range_delim =
                                    Math.min(key_range_delim, kv_range_delim)
                            }

                            if (key_range_delim == -1) {
                                key_range_delim = vlen
                                key_end = key_range_delim
                            } else if (key_range_delim == kv_range_delim) {
                                var next_delim = value1.indexOf(
                                    separator,
                                    key_range_delim + 1
                                )

                                // A colon right at the segment start means the key would be empty,
                                // which is rejected.
                                if (kv_range_delim == key_offset) {
                                    throw ConfigFormatException(
                                        "Illegal empty key at position $key_offset"
                                    )
                                }

                                if (next_delim == -1) next_delim = vlen
                                key_end = key_range_delim
                                key_range_delim = next_delim
                            } else {
                                key_end = key_range_delim
                            }

                            // Skips zero-length segments such as the gap between two adjacent
                            // separators.
                            if (key_offset != key_range_delim)
                            {
                                val key1: String = ConfigParsing.slice(
                                    value1, key_offset, key_end, true
                                )
                                if (!key1.isEmpty()) {
                                    val tag: String
                                    // key_end equals the colon position only in the key:tag form;
                                    // it is incremented so the tag slice starts after the colon.
                                    if (key_end == kv_range_delim) {
                                        key_end++
                                        tag = ConfigParsing.slice(
                                            value1, key_end, key_range_delim, false
                                        )
                                        // An explicit tag may be empty, in which case the entry is
                                        // dropped below, but a non-empty tag must start with a
                                        // letter.
                                        if (!tag.isEmpty() && !Character.isLetter(
                                                tag[0]
                                            )
                                        ) throw ConfigFormatException("Illegal tag starting with non letter for key '$key1'")
                                    } else {
                                        // Key-only entries must start with a letter because the
                                        // key itself is turned into the tag.
                                        if (!Character.isLetter(
                                                key1[0]
                                            )
                                        ) throw ConfigFormatException("Illegal key only tag starting with non letter '$key1'")
                                        tag = tag_prefix + ConfigText.toTagName(key1)
                                    }

                                    if (!tag.isEmpty()) result[key1] = tag
                                }
                            }

                            key_offset = key_range_delim + 1
                        }
                    } catch (e: Throwable) {
                        if (e is ConfigFormatException) e.message

                        result.clear()
                    }
                    map = result
                }
                if (!map.isEmpty()) log_level = 3

                // Results accumulate across all requested keys into one map.
                tagMap.putAll(map)
            }

            // Runs once per requested key with the accumulated map, so tags found for earlier keys
            // are logged again with later keys.
            logProperties(
                key,
                tagMap,
                log_level
            )
        }

        return tagMap
    }

    /**
     * Merges the parsed maps of all sources, last to first, so index 0 wins on conflicts; since
     * re-inserting a key into a LinkedHashMap keeps its first position, keys appear in the order
     * the last source introduced them, while values come from the lowest-index source.
     */
    fun getOrderedMap(key: String): LinkedHashMap<String, String> {
        val map = LinkedHashMap<String, String>()
        val sources = this.value as Array<Holder>
        // Stays at 4 if no source yields any pair and becomes 3 once any source does; the merged
        // map is logged at that level.
        var level = 4
        for (i in sources.indices.reversed()) {
            val text: String = ConfigText.orEmpty((sources[i].content as Properties).getProperty(key))
            val parsed: Map<String, String>
            if (text.isEmpty()) {
                parsed = Collections.emptyMap()
            } else {
                val result = LinkedHashMap<String, String>()
                ConfigParsing.parseMap(text, result)
                parsed = result
            }
            if (!parsed.isEmpty()) level = 3
            map.putAll(parsed)
        }
        logProperties(key, map, level)
        return map
    }

    /**
     * Same merge and logging as getOrderedMap, but into a HashMap, so iteration order is not
     * defined.
     */
    fun getMap(key: String): HashMap<String, String> {
        val map = HashMap<String, String>()
        val sources = this.value as Array<Holder>
        var level = 4
        for (i in sources.indices.reversed()) {
            val text: String = ConfigText.orEmpty((sources[i].content as Properties).getProperty(key))
            val parsed: Map<String, String>
            if (text.isEmpty()) {
                parsed = Collections.emptyMap()
            } else {
                val result = HashMap<String, String>()
                ConfigParsing.parseMap(text, result)
                parsed = result
            }
            if (!parsed.isEmpty()) level = 3
            map.putAll(parsed)
        }
        logProperties(key, map, level)
        return map
    }

    fun getString(key: String): String? {
        // Passing a null default means a missing key returns null and nothing is logged.
        return this.getStringWithFallback(key, null)
    }

    /** 获取第一个非空值（依序）  */
    fun getStringWithFallback(
        key: String,
        defaultValue: String?,
        vararg alternates: String
    ): String? {
        // Source precedence beats key precedence: if source 0 has only alternate "b" and source 1
        // has the primary key "a", the value of "b" from source 0 is returned. Within a source,
        // the primary key is tried first and then the alternates in the order given.
        for (source in this.value as Array<Holder>) {
            val properties = source.content as Properties
            var property: String? = properties.getProperty(key)
            if (property == null) {
                for (alternate in alternates) {
                    property = properties.getProperty(alternate)
                    if (property != null) break
                }
            }

            if (property != null) {
                // Logged under the requested key name even when the value came from an alternate.
                ConfigLog.sink.record(
                    3,
                    property,
                    key
                )
                return property
            }
        }

        // A null default is returned without a log record.
        if (defaultValue != null)
            ConfigLog.sink.record(4, defaultValue, key)

        return defaultValue
    }

    /**
     * Releases the latch so a thread waiting on it continues after a failure, just as onCanceled
     * and onSuccess for kind 15 do.
     */
    override fun onFailure(exception: Exception) {
        (value as CountDownLatch).countDown()
    }

    /**
     * The payload must be Resources. A value of -1 in any format field means unknown, and every
     * text fragment for a field whose value is unknown is left out.
     */
    fun getTrackName(format: TrackFormat): String {
        val resources = value as Resources
        val mimeType = format.sampleMimeType
        val bitrate = format.bitrate
        val channelCount = format.channelCount
        val height = format.height
        val width = format.width
        val codecs = format.codecs
        var trackType = MimeTypeUtil.trackTypeOf(mimeType)
        // When the MIME type gives no track type, the codecs are checked for a video type (2) and
        // then an audio type (1). After that, known width or height means 2, a known channel count
        // or sample rate means 1, and the type otherwise stays -1.
        if (trackType == -1) {
            if (MimeTypeUtil.videoMimeTypeOf(codecs) == null) {
                if (MimeTypeUtil.audioMimeTypeOf(codecs) == null) {
                    if (width != -1 || height != -1) {
                        trackType = 2
                    } else if (channelCount == -1 && format.sampleRate == -1) {
                        trackType = -1
                    } else {
                        trackType = 1
                    }
                } else {
                    trackType = 1
                }
            } else {
                trackType = 2
            }
        }
        val name: String
        // Example: a width of 1920, a height of 1080 and a bitrate of 2500000 produce the role
        // text, then the resolution text formatted with 1920 and 1080, then the bitrate text
        // formatted with 2.5. The bitrate is divided by 1E06f, and empty parts are dropped by
        // joinAsItemList.
        if (trackType == 2) {
            name = joinAsItemList(
                buildRoleString(format),
                if (width != -1 && height != -1)
                    resources.getString(R.string.exo_track_resolution, width, height) else "",
                if (bitrate != -1) resources.getString(R.string.exo_track_bitrate, bitrate / 1E06f) else ""
            )
        } else if (trackType == 1) {
            name = joinAsItemList(
                buildLanguageOrLabel(format),
                if (channelCount != -1 && channelCount >= 1) {
                    // 1 and 2 channels have their own labels, 6 or 7 use the 5.1 label and 8 uses
                    // the 7.1 label; every other count of 1 or more, such as 3, 4 or 9, falls back
                    // to the generic surround label.
                    when (channelCount) {
                        1 -> resources.getString(R.string.exo_track_mono)
                        2 -> resources.getString(R.string.exo_track_stereo)
                        6, 7 -> resources.getString(R.string.exo_track_surround_5_point_1)
                        8 -> resources.getString(R.string.exo_track_surround_7_point_1)
                        else -> resources.getString(R.string.exo_track_surround)
                    }
                } else "",
                if (bitrate != -1) resources.getString(R.string.exo_track_bitrate, bitrate / 1E06f) else ""
            )
        } else {
            // Type -1 and any other type fall back to the language, role or label text.
            name = buildLanguageOrLabel(format)
        }
        if (!name.isEmpty()) {
            return name
        }
        val language = format.language
        // Used only when every earlier part was empty; a language made of whitespace and control
        // characters counts as absent.
        if (language != null && !language.trim { it <= ' ' }.isEmpty()) {
            return resources.getString(R.string.exo_track_unknown_name, language)
        }
        return resources.getString(R.string.exo_track_unknown)
    }

    /**
     * Each name forms the key prefix + name + suffix; "trace." is prepended unless already
     * present, and the unprefixed key is used as a backup.
     */
    fun isEnabled(names: Collection<*>, prefix: String, suffix: String, defaultValue: Boolean): Boolean {
        var result = defaultValue
        for (name in names) {
            val key = StringParts.join(prefix, name as String, suffix)
            val enabled = getBoolean(if (key.startsWith("trace.")) key else "trace.$key", defaultValue, key)
            // A true default requires every key to be enabled (AND), while a false default needs
            // any one of them (OR). For example, names [a, b] with default false and only a
            // enabled give true. An empty collection returns the default unchanged.
            if (defaultValue) {
                result = result and enabled
                continue
            }
            result = result or enabled
        }
        return result
    }

    /**
     * Empty items are skipped and the first non-empty item is taken as is. Each later one is
     * combined with the running text through the item-list format string, so Resources is read
     * only when at least two items are non-empty, and no items give "".
     */
    fun joinAsItemList(vararg items: String): String {
        var result = ""
        for (item in items) {
            if (!item.isEmpty()) {
                if (TextUtils.isEmpty(result)) {
                    result = item
                } else {
                    result = (value as Resources).getString(R.string.exo_item_list, result, item)
                }
            }
        }
        return result
    }

    /**
     * Scans the key list of the builder's current instance without building it; the lock on this
     * is reentrant, so newKey can call this while already holding it.
     */
    fun containsKeyId(keyId: Int): Boolean {
        synchronized(this) {
            val iterator = Collections.unmodifiableList(
                ((value as KeyCollectionBuilder).instance as KeyCollection).keyList()
            ).iterator()
            while (iterator.hasNext()) {
                if ((iterator.next() as KeyEntry).keyId() == keyId) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * The documents are stored on the fragment whether or not the device is online, but they are
     * displayed only when online; otherwise the fragment shows the OFFLINE state.
     */
    override fun onResult(result: Any?) {
        val list = result as List<*>
        val fragment = value as AvailableSoonFragment
        fragment.documents = DocumentUtils.toDocuments(list).toTypedArray()
        if (NetworkState.isOnline()) {
            AvailableSoonFragment.displayDocuments(fragment)
            return
        }
        fragment.getContentStateView().setState(ContentState.OFFLINE)
    }

    /**
     * BitSet.length is the highest set bit plus one, so {3, 7} gives 7. An empty set also returns
     * 0, which is the same as a set holding only bit 0.
     */
    fun highestBitIndex(): Int {
        val bits = value as BitSet
        if (bits.isEmpty) {
            return 0
        }
        return bits.length() - 1
    }

    override fun onPurchasesUpdated(status: BillingStatus, purchases: List<*>) {
        val unacknowledged = ArrayList<Any?>()
        // Keeps only purchases whose state is 1 and whose JSON has acknowledged set to false; a
        // purchase with no acknowledged field is treated as acknowledged and skipped.
        for (item in purchases) {
            val purchase = item as PurchaseRecord
            if (purchase.purchaseState() == 1 && !purchase.json.optBoolean("acknowledged", true)) {
                unacknowledged.add(item)
            }
        }
        val pending = ArrayList<PendingPurchase>(CollectionSizes.sizeOrDefault(unacknowledged, 10))
        for (item in unacknowledged) {
            val purchase = item as PurchaseRecord
            val json = purchase.json
            val rawOrderId = json.optString("orderId")
            val orderId: String = (if (TextUtils.isEmpty(rawOrderId)) null else rawOrderId)!!
            val packageName = json.optString("packageName")
            val productId = purchase.products()[0] as String
            // Reads "token" first and falls back to "purchaseToken" when it is absent.
            val token = json.optString("token", json.optString("purchaseToken"))
            val purchaseTime = json.optLong("purchaseTime")
            val signature = purchase.signature
            pending.add(PendingPurchase(orderId, packageName, productId, token, purchaseTime, signature))
        }
        // The continuation is resumed only while it is still incomplete, so purchase updates that
        // arrive after the first resume are dropped.
        val continuation = value as PendingContinuation
        if (continuation.state() is IncompleteState) {
            continuation.resumeWith(Result.success(pending))
        }
    }

    // 按路徑模式（支持 * 與 **）尋找第一個匹配的映射
    override fun apply(input: Any?): Any? {
        // Checks the mappings in iteration order and returns the value of the first matching
        // pattern; a null path never matches and yields null. A pattern and a path must agree on
        // having a leading "/".
        val path = input as String?
        for (entry in (value as PathRules).mappings.entries) {
            val key = entry.key as String
            if (path != null && path.startsWith("/") == key.startsWith("/")) {
                val patternParts = PathPatterns.split(key)
                val pathParts = PathPatterns.split(path)
                var patEnd = patternParts.size - 1
                var pathEnd = pathParts.size - 1
                var patStart = 0
                var pathStart = 0
                // This loop repeats only while leading segments match one to one. Every break
                // tries the next mapping, and reaching the return at the end means the current
                // mapping matched.
                matching@ while (true) {
                    // First phase: literal and wildcard segments are matched from the start until
                    // a "**" is reached or either side runs out.
                    if (patStart <= patEnd && pathStart <= pathEnd) {
                        val part = patternParts[patStart]
                        if ("**" != part) {
                            if (!PathPatterns.matches(part, pathParts[pathStart])) {
                                break
                            }
                            patStart++
                            pathStart++
                            continue
                        }
                    }
                    // Path segments remain; with no pattern left, there is nothing to absorb them.
                    if (pathStart <= pathEnd) {
                        if (patStart > patEnd) {
                            break
                        }
                        // Second phase: trailing segments are matched from the end until a "**" is
                        // reached. For example, pattern [a, **, c] against path [a, b, x, c]
                        // matches a at the front and c at the back, leaving [b, x] for the "**".
                        while (patStart <= patEnd && pathStart <= pathEnd) {
                            val part = patternParts[patEnd]
                            if (part == "**") {
                                break
                            }
                            if (!PathPatterns.matches(part, pathParts[pathEnd])) {
                                break@matching
                            }
                            patEnd--
                            pathEnd--
                        }
                        // The whole path has been consumed, so any remaining pattern must consist
                        // only of "**" segments, each of which can match zero segments.
                        if (pathStart > pathEnd) {
                            while (patStart <= patEnd) {
                                if (patternParts[patStart] != "**") {
                                    break@matching
                                }
                                patStart++
                            }
                        } else {
                            // Third phase, between two "**" segments: the literal run between them
                            // is searched for in the remaining path at the leftmost position. For
                            // example, pattern [**, x, y, **] against path [p, x, y, q] finds x, y
                            // at offset 1, which leaves q to the final "**".
                            while (patStart != patEnd && pathStart <= pathEnd) {
                                val afterStart = patStart + 1
                                var nextDouble = afterStart
                                while (true) {
                                    if (nextDouble > patEnd) {
                                        nextDouble = -1
                                        break
                                    }
                                    if (patternParts[nextDouble] == "**") {
                                        break
                                    }
                                    nextDouble++
                                }
                                // Two adjacent "**" segments have nothing between them, so the
                                // first is simply skipped.
                                if (nextDouble == afterStart) {
                                    patStart = afterStart
                                } else {
                                    val segmentCount = nextDouble - patStart - 1
                                    val remaining = pathEnd - pathStart + 1
                                    var offset = 0
                                    var found = -1
                                    search@ while (true) {
                                        // Offsets are tried only while the run still fits in the
                                        // remaining path; if no offset matches, the pattern fails.
                                        if (offset > remaining - segmentCount) {
                                            found = -1
                                            break
                                        }
                                        for (n in 0 until segmentCount) {
                                            if (!PathPatterns.matches(
                                                    patternParts[patStart + n + 1],
                                                    pathParts[pathStart + offset + n]
                                                )
                                            ) {
                                                offset++
                                                continue@search
                                            }
                                        }
                                        found = pathStart + offset
                                        break
                                    }
                                    if (found == -1) {
                                        break@matching
                                    }
                                    pathStart = found + segmentCount
                                    patStart = nextDouble
                                }
                            }
                            // What is left of the pattern after the middle runs must again consist
                            // only of "**".
                            while (patStart <= patEnd) {
                                if (patternParts[patStart] != "**") {
                                    break@matching
                                }
                                patStart++
                            }
                        }
                    } else if (patStart > patEnd) {
                        // Both sides were consumed together, so the match depends only on whether
                        // both or neither end with "/"; "/a/" does not match "/a".
                        if (key.endsWith("/") != path.endsWith("/")) {
                            break
                        }
                    } else if (patStart != patEnd || patternParts[patStart] != "*" || !path.endsWith("/")) {
                        while (patStart <= patEnd) {
                            if (patternParts[patStart] != "**") {
                                break@matching
                            }
                            patStart++
                        }
                    }
                    // A mapping value of "*" returns the input path itself rather than the literal
                    // string.
                    if ("*" == entry.value) {
                        return path
                    }
                    return entry.value as String
                }
            }
        }
        return null
    }

    /**
     * Replaces the payload; onEvent then sends breadcrumbs to this writer. The notice is logged
     * only when debug logging is enabled for the tag.
     */
    override fun registerBreadcrumbWriter(writer: BreadcrumbWriter) {
        this.value = writer
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            FS.log_d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    override fun onStateEvent(event: StateEvent) {}

    /**
     * Even when info is null and the store is left untouched, the fragment flag is refreshed: it
     * becomes true whenever the document is not ready.
     */
    override fun onAccountInfo(info: UserAccountInfo?) {
        val session = value as ReaderSession
        if (info != null) {
            AccountStore.update(info)
        }
        val fragment: DocumentViewFragment? = session.documentFragment
        if (fragment != null) {
            fragment.awaitingDocument = !fragment.isDocumentReady()
        }
    }

    /**
     * Sets each index the iterator yields and leaves bits that are already set unchanged.
     */
    fun addAll(flags: BitFlags) {
        val iterator = BitFlagsIterator(flags)
        while (iterator.hasNext()) {
            (value as BitSet).set(iterator.nextInt())
        }
    }

    @Throws(GeneralSecurityException::class)
    fun addKey(template: KeyTemplateInfo) {
        // Both the id selection in newKey and the insertion happen under the lock on this, so two
        // concurrent calls cannot pick the same unused id. The nested lock on the same monitor is
        // reentrant.
        synchronized(this) {
            val entry = synchronized(this) {
                newKey(KeyRegistry.newKeyMaterial(template), template.prefixType())
            }
            val builder: MessageBuilder = value as KeyCollectionBuilder
            // As in newKey, prepareWrite is called before the builder's instance is changed.
            builder.prepareWrite()
            KeyCollection.addEntry(builder.instance as KeyCollection, entry)
        }
    }

    /**
     * Writes key=value pairs with the joiner's separator only between pairs. For example, entries
     * a=1 and b=2 with separator "&" give "a=1&b=2", and an empty iterator appends nothing.
     */
    @Throws(IOException::class)
    fun appendTo(builder: StringBuilder, iterator: Iterator<*>) {
        val joiner = value as TextJoiner
        if (iterator.hasNext()) {
            val entry = iterator.next() as Map.Entry<*, *>
            builder.append(TextJoiner.stringify(entry.key))
            builder.append("=")
            builder.append(TextJoiner.stringify(entry.value))
            while (iterator.hasNext()) {
                builder.append(joiner.separator)
                val next = iterator.next() as Map.Entry<*, *>
                builder.append(TextJoiner.stringify(next.key))
                builder.append("=")
                builder.append(TextJoiner.stringify(next.value))
            }
        }
    }

    override fun getRoot(): View {
        return value as MaterialCardView
    }

    /**
     * The BitSet is cloned so that later calls to addAll on this holder do not change the
     * snapshot.
     */
    fun snapshot(): BitFlags {
        return BitFlags((value as BitSet).clone() as BitSet)
    }

    fun buildLanguageOrLabel(format: TrackFormat): String {
        val language = format.language
        val label = format.label
        var displayName: String
        // A missing language or "und" gives no language name, so only roles or the label can
        // appear.
        if (!TextUtils.isEmpty(language) && "und" != language) {
            val locale = Locale.forLanguageTag(language)
            val descriptor = PlatformInfo.descriptor
            val displayLocale = Locale.getDefault(Locale.Category.DISPLAY)
            displayName = locale.getDisplayName(displayLocale)
            if (!TextUtils.isEmpty(displayName)) {
                try {
                    // Capitalizes the first code point in the display locale, for example
                    // "anglais" to "Anglais"; offsetByCodePoints keeps a surrogate pair together.
                    // If the index is out of range, the name is kept unchanged.
                    val offset = displayName.offsetByCodePoints(0, 1)
                    displayName = displayName.substring(0, offset).uppercase(displayLocale) +
                        displayName.substring(offset)
                } catch (e: IndexOutOfBoundsException) {
                }
            } else {
                displayName = ""
            }
        } else {
            displayName = ""
        }
        val text = joinAsItemList(displayName, buildRoleString(format))
        // If neither the language nor the roles give text, the format label is used, or "" when
        // that is empty too.
        return if (TextUtils.isEmpty(text)) (if (TextUtils.isEmpty(label)) "" else label) else text
    }

    /**
     * The roles are appended in a fixed order: alternate (bit 2), supplementary (bit 4),
     * commentary (bit 8), then closed captions when either bit in 0x440 is set. For example, flags
     * 2 | 8 give the alternate and commentary texts joined.
     */
    fun buildRoleString(format: TrackFormat): String {
        val resources = value as Resources
        val roleFlags = format.roleFlags
        var text: String
        if ((roleFlags and 2) != 0) {
            text = resources.getString(R.string.exo_track_role_alternate)
        } else {
            text = ""
        }
        if ((roleFlags and 4) != 0) {
            text = joinAsItemList(text, resources.getString(R.string.exo_track_role_supplementary))
        }
        if ((roleFlags and 8) != 0) {
            text = joinAsItemList(text, resources.getString(R.string.exo_track_role_commentary))
        }
        if ((roleFlags and 0x440) != 0) {
            return joinAsItemList(text, resources.getString(R.string.exo_track_role_closed_captions))
        }
        return text
    }

    @Throws(GeneralSecurityException::class)
    fun newKey(keyMaterial: KeyMaterial, prefixType: PrefixType): KeyEntry {
        synchronized(this) {
            // 取一個尚未使用的key id
            val keyId = synchronized(this) {
                // Draws ids until containsKeyId reports an unused one. The lock is held
                // throughout, so the id stays free until addKey inserts the entry.
                var id = KeyIds.next()
                while (containsKeyId(id)) {
                    id = KeyIds.next()
                }
                id
            }
            // The prefix type is checked only after an id is drawn; rejecting it stores nothing,
            // so that id is not reserved.
            if (prefixType == PrefixType.UNKNOWN_PREFIX) {
                throw GeneralSecurityException("unknown output prefix type")
            }
            // The new entry gets the key material, the chosen id, the enabled mark and the prefix
            // type, and prepareWrite is called before each change.
            val builder: MessageBuilder = KeyEntry.newBuilder()
            builder.prepareWrite()
            KeyEntry.setKeyMaterial(builder.instance as KeyEntry, keyMaterial)
            builder.prepareWrite()
            KeyEntry.setKeyId(builder.instance as KeyEntry, keyId)
            builder.prepareWrite()
            KeyEntry.markEnabled(builder.instance as KeyEntry)
            builder.prepareWrite()
            KeyEntry.setPrefixType(builder.instance as KeyEntry, prefixType)
            return builder.build() as KeyEntry
        }
    }

    fun fileExists(): Boolean {
        // A null file gives false, as does a path that does not exist.
        val file = value as File?
        return file != null && file.exists()
    }

    override fun onTypefaceRetrieved(typeface: Typeface) {
        val target = value as TypefaceTarget
        // The target is refreshed only when applying the typeface reports true.
        if (target.applyTypeface(typeface)) {
            target.refresh(false)
        }
    }

    override fun onError(e: Throwable) {
        LogHelper.error(e, "ArticleReaderFragment", "Error checking DRM for article")
    }

    /**
     * Events are dropped silently when no writer has been registered.
     */
    override fun onEvent(name: String, params: Bundle) {
        val writer = value as BreadcrumbWriter?
        if (writer != null) {
            try {
                // The breadcrumb is "$A$:" followed by the JSON from toJsonEvent and is stamped
                // with the milliseconds elapsed since the core's startTime. It is handed to the
                // disk-write executor, so this callback does not write it itself.
                val breadcrumb = "\$A\$:" + toJsonEvent(params, name)
                val core = writer.core
                val elapsed = System.currentTimeMillis() - core.startTime
                (core.workers.diskWrite as SerialExecutor).submit(BreadcrumbWriteTask(core, elapsed, breadcrumb))
                return
            } catch (e: JSONException) {
                FS.log_w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
                return
            }
        }
    }

    override fun onFailure(call: HttpCall, e: Throwable) {
        (value as ResponseFuture).completeExceptionally(e)
    }

    /**
     * A successful response completes the future with its body; any other response completes it
     * exceptionally with an HttpException that wraps the response.
     */
    override fun onResponse(call: HttpCall, response: HttpResponse) {
        val successful = response.raw.isSuccessful()
        val future: CompletableFuture<*> = value as ResponseFuture
        if (successful) {
            (future as ResponseFuture).complete(response.body)
            return
        }
        future.completeExceptionally(HttpException(response))
    }

    /**
     * Dispatches on kind: 6 handles a DRM result for an article fragment, 15 releases a latch, and
     * every other kind passes the result to a ValueCallback payload.
     */
    override fun onSuccess(result: Any?) {
        when (this.kind) {
            6 -> {
                val drmResult = result as DrmResult
                val fragment = this.value as ArticleReaderFragment
                // A granted result delivers the license; a result that is neither granted nor
                // denied is ignored.
                if (drmResult is DrmGranted) {
                    LogHelper.debug("ArticleReaderFragment", "DRM Success")
                    fragment.drmCallback.deliver(drmResult.license, null)
                } else if (drmResult is DrmDenied) {
                    val reason = drmResult.reason
                    // With showDialog set, the dialog appears only while the fragment is attached
                    // to an activity, but the callback receives (null, null) either way.
                    if (reason.showDialog) {
                        if (fragment.activity != null) {
                            val document = drmResult.document
                            val title: String
                            val message: String?
                            if (reason == DrmFailure.MIN_CLIENT_VERSION) {
                                title = fragment.getString(R.string.out_of_date)
                                message = fragment.getString(R.string.book_min_client_version)
                            } else if (reason == DrmFailure.NO_ACCESS) {
                                title = fragment.getString(R.string.Unavailable)
                                message = DocumentUtils.noAccessMessage(
                                    fragment.requireContext(),
                                    document.restriction,
                                    document.attribute("document_type")
                                )
                            } else if (reason == DrmFailure.NO_DRM_OFFLINE_SECONDS) {
                                title = fragment.getString(R.string.ErrorDRMExpired)
                                message = DocumentTypeText.unavailableText(document.attribute("document_type"))
                            } else {
                                title = DocumentTypeText.unavailableText(document.attribute("document_type"))
                                message = null
                            }
                            val builder = DialogBuilder(fragment.requireActivity())
                            builder.setTitle(title)
                            val empty = TextUtils.isEmpty(message)
                            val params = builder.params
                            if (!empty) {
                                params.message = message
                            }
                            // Reasons that offer an update get Update and Cancel buttons; all
                            // others get only OK. Because the dialog is not cancelable, it closes
                            // only through a button and its dismiss handler.
                            if (reason.offerUpdate) {
                                builder.setPositiveButton(R.string.Update, ClickHandler(1, fragment))
                                builder.setNegativeButton(R.string.Cancel, null)
                            } else {
                                builder.setPositiveButton(R.string.OK, null)
                            }
                            params.onDismissListener = DismissHandler(0, fragment)
                            params.cancelable = false
                            builder.show()
                        }
                        fragment.drmCallback.deliver(null, null)
                    } else if (fragment.activity != null) {
                        fragment.activity?.finish()
                    }
                }
                return
            }
            15 -> {
                (this.value as CountDownLatch).countDown()
                return
            }
            else -> {
                (this.value as ValueCallback).invoke(result)
                return
            }
        }
    }

    //获取特定Type的值
    fun getTypedValue(
        key: kotlin.String,
        defaultValue: Any?,
        clazz: Class<*>,
        vararg backups: kotlin.String
    ): Any? {
        // Sources are checked in order, as in getStringWithFallback. A source whose value fails to
        // parse with a NumberFormatException, or parses to null, is passed over and the next
        // source is tried.
        for (source in this.value as Array<Holder>) {
            try {
                val properties = source.content as Properties
                var `val`: String? = properties.getProperty(key)
                if (`val` == null) {
                    for (backup in backups) {
                        `val` = properties.getProperty(backup)
                        if (`val` != null) break
                    }
                }
                val result = ConfigParsing.parseValue(clazz, `val`)
                if (result != null) {
                    // The raw string is logged, not the parsed value.
                    ConfigLog.sink.record(
                        3,
                        `val`,
                        key
                    )
                    return result
                }
            } catch (e: NumberFormatException) {
            }
        }

        // A null default is returned without being logged.
        if (defaultValue != null) {
            ConfigLog.sink.record(4, defaultValue, key)
        }

        return defaultValue
    }

    //获取Boolean
    fun getBoolean(
        key: kotlin.String,
        defaultValue: kotlin.Boolean,
        vararg backups: kotlin.String
    ): kotlin.Boolean {
        // Since the default is non-null and wrapped, the cast result is never null; the backup
        // keys are tried in each source after the primary key.
        return this.getTypedValue(
            key,
            defaultValue,
            Boolean::class.javaObjectType,
            *backups
        ) as kotlin.Boolean
    }

    //获取Float
    fun getFloat(key: kotlin.String, defaultValue: kotlin.Float): kotlin.Float {
        return this.getTypedValue(
            key,
            defaultValue,
            Float::class.javaObjectType
        ) as kotlin.Float
    }

    //获取Int
    fun getInt(key: kotlin.String, defaultValue: kotlin.Int, vararg backups: kotlin.String): kotlin.Int {
        return this.getTypedValue(
            key,
            defaultValue,
            Int::class.javaObjectType,
            *backups
        ) as kotlin.Int
    }

    override fun toString(): String {
        return when (kind) {
            1 -> "Bradford"
            else -> super.toString()
        }
    }

    /** 从配置获取BitSet，无值或格式错误时返回默认值  */
    fun getBitSet(
        key: String,
        defaultValue: BitSet
    ): BitSet {
        // Returns the parsed configuration value. A missing key or a NumberFormatException falls
        // through to the default, and the default is logged as a list of set-bit runs.
        val text = this.getString(key)
        if (text != null) try {
            return ConfigParsing.parseBitSet(text)
        } catch (ignored: NumberFormatException) {
        }

        val sb = StringBuilder()
        var next = 0
        while (true) {
            // Each run begins at the next set bit and ends before the next clear bit, so the upper
            // number is exclusive. For example, {1, 2, 3, 7} is logged as "1-4,7", and an empty
            // default logs "".
            val last = defaultValue.nextSetBit(next)
            if (last < 0) {
                ConfigLog.sink.record(
                    4,
                    sb.toString(),
                    key
                )
                return defaultValue
            }
            next = defaultValue.nextClearBit(last)

            if (sb.isNotEmpty()) sb.append(',')
            if (last < next - 1) sb.append(last).append('-').append(next)
            else sb.append(last)
        }
    }

    /**
     * Synchronized with addKey, so a handle is never built while a key is being inserted; each
     * call builds the collection afresh.
     */
    @Synchronized
    fun getKeyHandle(): KeyHandle {
        return KeyHandle.fromCollection((value as KeyCollectionBuilder).build() as KeyCollection)
    }

    /** 以逗号分隔获取List  */
    fun getList(key: kotlin.String): List<*> {
        return ConfigParsing.splitList(this.getString(key), ",")
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsState): WindowInsetsState {
        return (value as CoordinatorLayout).setWindowInsets(insets)
    }

    /**
     * Releases the latch on cancellation, so a waiter is freed on failure, cancellation or success
     * for kind 15.
     */
    override fun onCanceled() {
        (value as CountDownLatch).countDown()
    }

    /**
     * Loads the documents for the fragment's throttled ids, which are passed to loadDocuments as
     * varargs.
     */
    override fun call(): Any? {
        val store = DocumentStore.getInstance()
        val fragment = value as AvailableSoonFragment
        return store.loadDocuments(*fragment.throttledDocIds)
    }
}
