/*
 * Groups static helpers in the companion of an abstract type whose own members are all bodiless
 * hooks for subclasses. The helpers fall into groups that call one another: focus-search geometry
 * on android.graphics.Rect keyed by View focus directions, text hit-testing and selection ranges
 * over a layout, pointer-drag smoothing and axis projection, two JSON parsers that log and return
 * null on caught read failures, and Compose screens for a consent banner and a share sheet. Points
 * and sizes travel as one Long, with the x or width float bits in the high 32 bits and y or height
 * in the low 32. Compose entry points nest: consentBanner renders consentBannerContent, which uses
 * consentButton and consentToggleRow; shareSheetContent renders sharePreview, shareCardContent and
 * sharePlatformButton; selectionHandle renders through handlePopup.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.PointF
import android.media.AudioManager
import android.media.Image
import android.os.Looper
import android.text.InputFilter
import android.text.method.TransformationMethod
import androidx.compose.foundation.ClickableKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.MeasurePolicy
import com.fullstory.FS
import com.dorrotro.mobile_sdk.data.model.Category
import com.solvirel.app.reader0.docs.R
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.MissingResourceException
import java.util.NoSuchElementException
import java.util.Objects
import java.util.ResourceBundle
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Apart from the shared static helpers in its companion, the type declares only abstract members,
 * so every concrete subclass, including the values resolveLabelState returns as this type, must
 * supply all of them.
 */
abstract class TextFieldHost {
    /**
     * Declared without a body; each subclass decides which filter array to return for the one
     * passed in.
     */
    abstract fun getFilters(filters: Array<InputFilter>): Array<InputFilter>

    abstract fun isEnabled(): Boolean

    abstract fun putNext(waiter: m6?, next: m6?)

    abstract fun putThread(waiter: m6?, thread: Thread?)

    abstract fun setMultiline(z: Boolean)

    abstract fun setSingleLineMode(z: Boolean)

    abstract fun wrapTransformationMethod(method: TransformationMethod?): TransformationMethod?

    abstract fun casListeners(future: n6?, expect: j6?, update: j6?): Boolean

    /**
     * Like casListeners and casWaiters, this Boolean hook has no body here, so only a subclass
     * decides when it returns true.
     */
    abstract fun casValue(future: n6?, expect: Any?, update: Any?): Boolean

    abstract fun casWaiters(future: n6?, expect: m6?, update: m6?): Boolean

    companion object {
        @JvmField
        var audioManager: AudioManager? = null

        @JvmField
        val negativeScale: nd1 = nd1(-1.0f)

        @JvmField
        val positiveScale: nd1 = nd1(1.0f)

        /**
         * negativeFactor and positiveFactor use the same -1 and 1 arguments as the scale pair, but
         * with md1, and are likewise built once when the class loads.
         */
        @JvmField
        val negativeFactor: md1 = md1(-1.0f)

        @JvmField
        val positiveFactor: md1 = md1(1.0f)

        @JvmField
        val startKeyHandler: rfi = rfi(16)

        @JvmField
        val upKeyHandler: rfi = rfi(17)

        @JvmField
        val downKeyHandler: rfi = rfi(18)

        @JvmStatic
        fun isPrimaryVisible(change: kf9): Boolean {
            return !change.h && change.d
        }

        @JvmStatic
        fun sumSizeBefore(list: List<*>, item: jd6?): Long {
            var sumOfLong = 0L
            if (item != null) {
                // The list is untyped, so entries are first narrowed to jd6; comparing and summing
                // then run as separate passes over new lists, and the order of the input never
                // changes the total.
                val instances = ArrayList<jd6>()
                for (element in list) {
                    if (element is jd6) {
                        instances.add(element)
                    }
                }
                val destination = ArrayList<jd6>()
                for (candidate in instances) {
                    if (candidate.b < item.b) {
                        destination.add(candidate)
                    }
                }
                for (earlier in destination) {
                    sumOfLong += earlier.k
                }
            }
            return sumOfLong
        }

        @JvmStatic
        fun launchSubcomposition(
            continuation: xu4,
            collector: a48,
            arrayFactory: Function0<*>,
            transform: Function3<*, *, *, *>,
            flows: Array<y38>,
        ): Any? {
            val block = e94(null, collector, arrayFactory, transform, flows)
            val coroutine = b48(continuation, continuation.context)
            val result = exb.F(coroutine, true, coroutine, block)
            // COROUTINE_SUSPENDED must go back up unchanged so the calling coroutine suspends as
            // well; any other result, even a value produced by the block, is collapsed into Unit.
            if (result == ry4.COROUTINE_SUSPENDED) {
                return result
            }
            return Unit
        }

        @JvmStatic
        fun renderShadowBitmap(drawCacheScope: zv1, radius: Float): qr {
            // The radius is rounded up before doubling: radius 7.2 gives ceil 8.0, so a 16 by 16
            // bitmap is requested.
            val size = Math.ceil(radius.toDouble()).toFloat().toInt() * 2
            var bitmap = swj.h
            var canvas = swj.i_2
            var drawScope = swj.j
            // A request that fits in the cached bitmap reuses it as is, so the bitmap can be
            // larger than twice the radius, and packedSize below comes from the bitmap's real
            // width and height, not from the request.
            if (bitmap == null || canvas == null || size > bitmap.a.width || size > bitmap.a.height) {
                bitmap = n6j.b(size, size, 1)
                swj.h = bitmap
                canvas = qq1.b(bitmap)
                swj.i_2 = canvas
            }
            // The draw scope is created once and kept in swj.j on its own, so replacing the bitmap
            // and canvas keeps the same scope.
            if (drawScope == null) {
                drawScope = l02()
                swj.j = drawScope
            }
            val drawParams = drawScope.a
            val layoutDirection = drawCacheScope.a.layoutDirection
            val backing = bitmap.a
            val width = backing.width.toFloat()
            val height = backing.height.toFloat()
            // Size packed as a Compose Size: width in the high 32 bits, height in the low ones
            val packedSize = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
            // All four draw parameters are saved before being pointed at this bitmap's canvas and
            // written back after the last draw, so the shared scope leaves this method with the
            // values it had on entry.
            val previousDensity = drawParams.a
            val previousDirection = drawParams.b
            val previousCanvas: Canvas = drawParams.c
            val previousSize = drawParams.d
            drawParams.a = drawCacheScope
            drawParams.b = layoutDirection
            drawParams.c = canvas
            drawParams.d = packedSize
            // Paired with canvas.j() after the last draw; every draw between the two goes to the
            // cached bitmap's canvas through the temporarily rewired scope.
            canvas.p()
            DrawScope.Y(drawScope, f84.b, 0L, drawScope.b(), 0.0f, 58)
            // radius is packed into both halves, the same layout as packedSize, so these two draws
            // get a square radius-by-radius size while the first one uses drawScope.b().
            DrawScope.Y(
                drawScope, gwj.d(4278190080L), 0L,
                (radius.toRawBits().toLong() shl 32) or (radius.toRawBits().toLong() and 0xffffffffL), 0.0f, 120
            )
            DrawScope.o0(
                drawScope, gwj.d(4278190080L), radius,
                (radius.toRawBits().toLong() shl 32) or (radius.toRawBits().toLong() and 0xffffffffL), null, 120
            )
            canvas.j()
            drawParams.a = previousDensity
            drawParams.b = previousDirection
            drawParams.c = previousCanvas
            drawParams.d = previousSize
            return bitmap
        }

        @JvmStatic
        fun parseErrorEventSession(json: tx9): xg7? {
            try {
                val id = json.y("id").o()
                val typeName = json.y("type").o()
                for (type in zx4.C(3)) {
                    if (g65.i(type) == typeName) {
                        // The safe call keeps an absent has_replay as null instead of failing the
                        // whole parse.
                        val hasReplay = json.y("has_replay")?.b()
                        // requireNonNull turns a null id into a NullPointerException, which the
                        // third handler converts into a logged null result.
                        return xg7(Objects.requireNonNull(id), type, hasReplay)
                    }
                }
                throw NoSuchElementException("Array contains no element matching the predicate.")
            } catch (e: IllegalStateException) {
                wq1.i("Unable to parse json into type ErrorEventSession", e)
                return null
            } catch (e2: NumberFormatException) {
                wq1.i("Unable to parse json into type ErrorEventSession", e2)
                return null
            } catch (e3: NullPointerException) {
                wq1.i("Unable to parse json into type ErrorEventSession", e3)
                return null
            }
        }

        @JvmStatic
        fun parseOs(json: tx9): c3b? {
            try {
                val name = json.y("name").o()
                val version = json.y("version").o()
                val build = json.y("build")?.o()
                val versionMajor = json.y("version_major").o()
                return c3b(
                    Objects.requireNonNull(name),
                    Objects.requireNonNull(version),
                    build,
                    Objects.requireNonNull(versionMajor)
                )
            } catch (e: IllegalStateException) {
                wq1.i("Unable to parse json into type Os", e)
                return null
            } catch (e2: NumberFormatException) {
                wq1.i("Unable to parse json into type Os", e2)
                return null
            } catch (e3: NullPointerException) {
                wq1.i("Unable to parse json into type Os", e3)
                return null
            }
        }

        @JvmStatic
        fun findActivity(context: Context?): Activity? {
            var current = context
            while (current is ContextWrapper) {
                if (current is Activity) {
                    return current
                }
                current = current.baseContext
            }
            return null
        }

        @JvmStatic
        @Synchronized
        fun getAudioManager(context: Context): AudioManager {
            val applicationContext = context.applicationContext
            if (applicationContext != null) {
                audioManager = null
            }
            val audioManager2 = audioManager
            if (audioManager2 != null) {
                return audioManager2
            }
            // On the main thread, or on a thread with no Looper at all, the service is fetched
            // right here; "audio" is the value of Context.AUDIO_SERVICE.
            val myLooper = Looper.myLooper()
            if (myLooper == null || myLooper == Looper.getMainLooper()) {
                val systemService = applicationContext.getSystemService("audio") as AudioManager
                audioManager = systemService
                return systemService
            }
            // On any other looper thread the lookup is handed to the k61.o() executor together
            // with an ej4, and ready.b() is called before the field is read back with !!.
            val ready = ej4()
            k61.o().execute(ve(9, applicationContext, ready))
            ready.b()
            return audioManager!!
        }

        @JvmStatic
        fun getOffsetForTouch(layout: o0c, position: Long, viewConfiguration: eji?): Int {
            val margin = viewConfiguration?.g() ?: 0.0f
            val yBits = (position and 0xffffffffL).toInt()
            val line = layout.e(Float.fromBits(yBits))
            if (!(Float.fromBits(yBits) < layout.f(line) - margin) && !(Float.fromBits(yBits) > layout.b(line) + margin)) {
                val xBits = (position shr 32).toInt()
                if (!(Float.fromBits(xBits) < -margin) && !(Float.fromBits(xBits) > layout.d + margin)) {
                    return line
                }
            }
            return -1
        }

        @JvmStatic
        fun getOrCreateContinuation(continuation: xu4): b02 {
            val dispatched = continuation as? f86 ?: return b02(1, continuation)
            val reusable = dispatched.l()
            val usable = when (reusable?.D()) {
                true -> reusable
                else -> null
            }

            return usable ?: b02(2, continuation)
        }

        @JvmStatic
        fun getOffsetInBounds(textState: ApiContext, rect: Rect, granularity: Int): Long {
            val containment = j5e.q
            val layoutResult = textState.d()
            val layout: o0c? = if (layoutResult != null) layoutResult.a.b else null
            val coordinates: LayoutCoordinates? = textState.c()
            if (layout != null && coordinates != null) {
                return layout.h(rect.i(coordinates.a(0L)), granularity, containment)
            }
            return aih.b
        }

        @JvmStatic
        fun scaleForDensity(f: Float, composer: Composer): Float {
            val density = (composer.consume(gi4.h) as ay5).density
            return when {
                density <= 1.5f -> f * 0.65f
                density <= 2.0f -> f * 0.8f
                density <= 3.0f -> f
                else -> f * 1.1f
            }
        }

        @JvmStatic
        fun withTapHandler(modifier: Modifier, spec: ModifierSpec): Modifier {
            return modifier.then(j49(spec))
        }

        @JvmStatic
        fun withUpKeyHandler(modifier: Modifier): Modifier {
            return modifier.then(o5h(upKeyHandler))
        }

        @JvmStatic
        fun isInDirection(i: Int, rect: android.graphics.Rect, rect2: android.graphics.Rect): Boolean {
            if (i == 17) {
                val right = rect.right
                val otherRight = rect2.right
                if (right > otherRight || rect.left >= otherRight) {
                    if (rect.left > rect2.left) {
                        return true
                    }
                }
                return false
            } else if (i == 33) {
                val bottom = rect.bottom
                val otherBottom = rect2.bottom
                if (bottom > otherBottom || rect.top >= otherBottom) {
                    if (rect.top > rect2.top) {
                        return true
                    }
                }
                return false
            } else if (i == 66) {
                val left: Int = rect.left
                val otherLeft: Int = rect2.left
                if (left < otherLeft || rect.right <= otherLeft) {
                    if (rect.right < rect2.right) {
                        return true
                    }
                }
                return false
            } else if (i == 130) {
                val top: Int = rect.top
                val otherTop: Int = rect2.top
                if (top < otherTop || rect.bottom <= otherTop) {
                    if (rect.bottom < rect2.bottom) {
                        return true
                    }
                }
                return false
            } else {
                // Any other direction goes to lc1.m with the message; if that returns, false is
                // the result.
                lc1.m("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                return false
            }
        }

        @JvmStatic
        fun isActivityGone(activity: Activity): Boolean {
            return activity.isDestroyed() || activity.isFinishing()
        }

        @JvmStatic
        fun isPunctuation(i: Int): Boolean {
            val type = Character.getType(i)
            if (type != 23 && type != 20 && type != 22 && type != 30 && type != 29 && type != 24 && type != 21) {
                return false
            }
            return true
        }

        @JvmStatic
        fun isWhitespaceOrNbsp(i: Int): Boolean {
            if (Character.isWhitespace(i)) {
                return true
            }
            return i == 160
        }

        @JvmStatic
        fun isSpaceCharacter(i: Int): Boolean {
            if (isWhitespaceOrNbsp(i)) {
                val type = Character.getType(i)
                if (type != 14 && type != 13 && i != 10) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun hasLeadingSegment(list: List<*>): Boolean {
            if (list.isNotEmpty()) {
                if ((list.get(0) as ld6).a() == 0) {
                    return true
                }
                if ((list.get(0) as ld6).a() != 1) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun getGapInDirection(i: Int, rect: android.graphics.Rect, rect2: android.graphics.Rect): Int {
            // top and bottom hold whichever pair of edges the direction picks, which for left and
            // right are horizontal edges.
            val top: Int
            val bottom: Int
            if (i == 17) {
                top = rect.left
                bottom = rect2.right
            } else if (i == 33) {
                top = rect.top
                bottom = rect2.bottom
            } else if (i == 66) {
                top = rect2.left
                bottom = rect.right
            } else if (i == 130) {
                top = rect2.top
                bottom = rect.bottom
            } else {
                lc1.m("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                return 0
            }
            return Math.max(0, top - bottom)
        }

        @JvmStatic
        fun getCenterDistance(i: Int, rect: android.graphics.Rect, rect2: android.graphics.Rect): Int {
            if (i == 17 || i == 66) {
                val centerY =
                    rect.top + rect.height() / 2
                val centerY2 =
                    rect2.top + rect2.height() / 2
                return Math.abs(centerY - centerY2)
            } else if (i == 33 || i == 130) {
                val centerX = rect.left + rect.width() / 2
                val centerX2 = rect2.left + rect2.width() / 2
                return Math.abs(centerX - centerX2)
            } else {
                lc1.m("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                return 0
            }
        }

        @JvmStatic
        fun withDownKeyHandler(modifier: Modifier): Modifier {
            return modifier.then(o5h(downKeyHandler))
        }

        @JvmStatic
        fun withCallback(modifier: Modifier, function: Function1<*, *>): Modifier {
            return modifier.then(fnc(function, qs0(function, 11)))
        }

        @JvmStatic
        fun sharePreview(
            shareData: a0g,
            onCaptured: Function2<*, *, *>?,
            onShared: Function0<Unit>?,
            composer: Composer,
            changed: Int,
        ) {
            val current = composer.startRestartGroup(-546723438)
            // Each parameter owns three bits of the dirty mask: 4, 32 and 256 mark it changed, 2,
            // 16 and 128 unchanged. For onCaptured and onShared, bits the caller already set in
            // changed are kept and not compared again.
            var dirty = (if (current.changed(shareData)) 4 else 2) or changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (current.changedInstance(onCaptured)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (current.changedInstance(onShared)) 256 else 128)
            }
            // The body runs when current.p allows it, given bit 0 and whether any parameter may
            // have changed; masking with 0x93 gives 146 only when all three are marked unchanged.
            if (current.p(dirty and 1, (dirty and 0x93) != 146)) {
                jt8.b
                val graphicsContext = current.consume(gi4.g) as dt8
                // The et8 holder is stored once in this slot, so the same GraphicsLayer survives
                // recompositions; it is only created when the slot still holds the sg4.a sentinel.
                var layerHolder = current.rememberedValue()
                val empty = sg4.a
                if (layerHolder === empty) {
                    layerHolder = et8(graphicsContext)
                    current.updateRememberedValue(layerHolder)
                }
                val graphicsLayer: GraphicsLayer = (layerHolder as et8).b
                val shape = (current.consume(fzf.a) as dzf).c
                val base = ytb.b
                val clipped = nzc.l(base, shape)
                val alignment = kw6.b
                val outerPolicy: MeasurePolicy = ql1.d(alignment, false)
                val keyHash = current.compoundKeyHash.hashCode()
                val localMap = current.currentCompositionLocalMap
                val outerModifier = bo9.H(current, clipped)
                val factory = mg4.b
                if (current.applier == null) {
                    e05.R()
                    throw NullPointerException()
                }
                // Each startReusableNode, followed by createNode while inserting or useNode when
                // reusing, must be closed by an endNode; the two endNode calls after
                // shareCardContent close the inner and then the outer box.
                current.startReusableNode()
                if (current.inserting) {
                    current.createNode(factory)
                } else {
                    current.useNode()
                }
                // The czb.p calls push the measure policy, composition locals, key hash and
                // modifier into the new or reused node, with czb.o applying the mg4.h update
                // between them.
                val setMeasurePolicy = mg4.f
                czb.p(current, outerPolicy, setMeasurePolicy)
                val setLocalMap = mg4.e
                czb.p(current, localMap, setLocalMap)
                val setKeyHash = mg4.g
                czb.p(current, keyHash, setKeyHash)
                val reuseUpdate = mg4.h
                czb.o(current, reuseUpdate)
                val setModifier = mg4.d
                czb.p(current, outerModifier, setModifier)
                val layerChanged = current.changedInstance(graphicsLayer)
                var recordBlock = current.rememberedValue()
                // The record block is rebuilt whenever the layer instance changes, so it always
                // refers to the layer currently held by et8.
                if (layerChanged || recordBlock === empty) {
                    recordBlock = kzf(0, graphicsLayer)
                    current.updateRememberedValue(recordBlock)
                }
                val recordModifier = k0d.r(base, recordBlock as Function1<*, *>)
                val innerPolicy: MeasurePolicy = ql1.d(alignment, false)
                val innerKeyHash = current.compoundKeyHash.hashCode()
                val innerLocalMap = current.currentCompositionLocalMap
                val innerModifier = bo9.H(current, recordModifier)
                if (current.applier == null) {
                    e05.R()
                    throw NullPointerException()
                }
                current.startReusableNode()
                if (current.inserting) {
                    current.createNode(factory)
                } else {
                    current.useNode()
                }
                czb.p(current, innerPolicy, setMeasurePolicy)
                czb.p(current, innerLocalMap, setLocalMap)
                cc1.q(innerKeyHash, current, setKeyHash, current, reuseUpdate)
                czb.p(current, innerModifier, setModifier)
                // Only the shareData bits (0xe) are forwarded, since shareCardContent takes that
                // single parameter.
                shareCardContent(shareData, current, dirty and 0xe)
                current.endNode()
                current.endNode()
                val shareUrl = shareData.k
                if (shareUrl != null && onCaptured != null) {
                    current.startReplaceGroup(-920938162)
                    // The effect is rebuilt when the layer, onCaptured (bits 0x70 equal to 32),
                    // the share value or onShared (bits 0x380 equal to 256) changes; brh.f then
                    // receives the share value as its key.
                    val captureChanged = current.changedInstance(graphicsLayer) or ((dirty and 0x70) == 32) or
                        current.changed(shareUrl) or ((dirty and 0x380) == 256)
                    var captureEffect = current.rememberedValue()
                    if (captureChanged || captureEffect === empty) {
                        captureEffect = zgf(graphicsLayer, onCaptured, shareUrl, onShared, null, 2)
                        current.updateRememberedValue(captureEffect)
                    }
                    brh.f(current, shareUrl, captureEffect as Function2<*, *, *>)
                    current.endReplaceGroup()
                } else {
                    // A different key than the active branch gives the empty branch its own group,
                    // so switching between the two never reuses the other's slots.
                    current.startReplaceGroup(-920567216)
                    current.endReplaceGroup()
                }
            } else {
                current.skipToGroupEnd()
            }
            // The zt lambda attached to the returned scope captures the original arguments and
            // changed, so a later recomposition can call this function again on its own.
            val scope = current.endRestartGroup()
            if (scope != null) {
                scope.d = zt(shareData, onCaptured, onShared, changed, 12)
            }
        }

        @JvmStatic
        fun computeScrollOffset(change: kf9, orientation: xtc?, axisMode: jf9, includeConsumed: Boolean): Long {
            var delta = change.g
            if (orientation != null) {
                val axis = axisMode.a
                if (axis == 1 || axis == 2) {
                    // Mode 1 reads the high-half float and mode 2 the low-half one; the value then
                    // goes into the x slot for xtc.Horizontal and the y slot otherwise, and the
                    // other slot is zeroed. Example: mode 2, horizontal, g packing (3, 7) becomes
                    // (7, 0).
                    val value = if (axis == 1) {
                        Float.fromBits((delta shr 32).toInt())
                    } else {
                        Float.fromBits((delta and 0xffffffffL).toInt())
                    }
                    delta = if (orientation == xtc.Horizontal) {
                        (value.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xffffffffL)
                    } else {
                        (0.0f.toRawBits().toLong() shl 32) or (value.toRawBits().toLong() and 0xffffffffL)
                    }
                }
            }
            val result = anc.d(getDirectionalOffset(change, orientation, axisMode), delta)
            // When includeConsumed is false, a change with i set gives 0L, which packs (0.0, 0.0);
            // the sum is still computed before this check.
            if (!includeConsumed && change.i) {
                return 0L
            }
            return result
        }

        @JvmStatic
        fun consentToggleRow(
            label: String,
            checked: Boolean,
            onCheckedChange: Function1<*, *>,
            enabled: Boolean,
            composer: Composer,
            changed: Int,
        ) {
            val current = composer.startRestartGroup(-1025285212)
            // label, checked and onCheckedChange are always compared, even when the caller already
            // set their bits; only enabled honours bits passed in changed.
            var dirty = (if (current.changed(label)) 4 else 2) or changed or (if (current.changed(checked)) 32 else 16) or
                (if (current.changedInstance(onCheckedChange)) 256 else 128)
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (current.changed(enabled)) 2048 else 1024)
            }
            // Masking with 0x493 gives 1170 only when all four parameters are marked unchanged,
            // which is the only case where the body may be skipped.
            if (current.p(dirty and 1, (dirty and 0x493) != 1170)) {
                val rowModifier = e05.W(g8g.a, 0.0f, 4.0f, 1)
                val verticalAlignment = kw6.l
                val rowPolicy = yte.a(ka0.g, verticalAlignment, current, 54)
                val keyHash = current.compoundKeyHash.hashCode()
                val localMap = current.currentCompositionLocalMap
                val materialized = bo9.H(current, rowModifier)
                val factory = mg4.b
                if (current.applier == null) {
                    e05.R()
                    throw NullPointerException()
                }
                current.startReusableNode()
                if (current.inserting) {
                    current.createNode(factory)
                } else {
                    current.useNode()
                }
                czb.p(current, rowPolicy, mg4.f)
                czb.p(current, localMap, mg4.e)
                val setKeyHash = mg4.g
                // The key hash is written only while inserting or when the remembered slot
                // differs, so reusing a node with the same hash does no extra update.
                if (current.inserting || current.rememberedValue() != keyHash) {
                    zx4.w(keyHash, current, keyHash, setKeyHash)
                }
                czb.p(current, materialized, mg4.d)
                val textColor = qvd.v(current).q
                val fontSize = p6c.o(14)
                val textStyle = (current.consume(a2i.a) as y1i).k
                khh.b(
                    label, e05.Y(uga(1.0f, true), 0.0f, 0.0f, 8.0f, 0.0f, 11), textColor, fontSize, null, 0L, null, 0L,
                    0, false, 0, 0, textStyle, current, (dirty and 0xe) or 0xc00, 65520
                )
                val checkedThumb = qvd.v(current).d
                val checkedTrack = qvd.v(current).c
                val checkedBorder = qvd.v(current).c
                val uncheckedThumb = qvd.v(current).B
                val uncheckedTrack = qvd.v(current).A
                val uncheckedBorder = qvd.v(current).A
                // Every disabled color is derived from the same enabled palette entries, so
                // changing the palette changes both states together.
                val disabledCheckedTrack = f84.b(0.3f, qvd.v(current).c)
                val disabledUncheckedTrack = f84.b(0.3f, qvd.v(current).A)
                val disabledCheckedBorder = f84.b(0.3f, qvd.v(current).c)
                val disabledUncheckedBorder = f84.b(0.3f, qvd.v(current).A)
                k4h.a(
                    checked, onCheckedChange, null, null, enabled,
                    uob.f(
                        checkedThumb, checkedTrack, checkedBorder, uncheckedThumb, uncheckedTrack, uncheckedBorder,
                        f84.b(0.7f, qvd.v(current).d), disabledCheckedTrack, disabledCheckedBorder,
                        f84.b(0.7f, qvd.v(current).B), disabledUncheckedTrack, disabledUncheckedBorder, current, 34952
                    ), null, current,
                    ((dirty shr 3) and 0x7e) or (0xe000 and (dirty shl 3)), 76
                )
                current.endNode()
            } else {
                current.skipToGroupEnd()
            }
            val scope = current.endRestartGroup()
            if (scope != null) {
                scope.d = rn4(label, checked, onCheckedChange, enabled, changed)
            }
        }

        @JvmStatic
        fun getDirectionalOffset(change: kf9, orientation: xtc?, axisMode: jf9): Long {
            if (orientation == null) {
                return change.c
            }
            val axis = axisMode.a
            val value: Float
            if (axis == 1) {
                value = Float.fromBits((change.c shr 32).toInt())
            } else if (axis != 2) {
                return change.c
            } else {
                value = Float.fromBits((change.c and 0xffffffffL).toInt())
            }
            if (orientation == xtc.Horizontal) {
                return (value.toRawBits().toLong() shl 32) or (0xffffffffL and 0.0f.toRawBits().toLong())
            }
            return (0.0f.toRawBits().toLong() shl 32) or (0xffffffffL and value.toRawBits().toLong())
        }

        @JvmStatic
        fun consentBanner(
            modifier: Modifier,
            viewModel: rse,
            variant: String?,
            links: List<*>?,
            onClose: Function0<Unit>,
            onSave: Function1<*, *>,
            onAcceptAll: Function1<*, *>,
            onDeny: Function0<Unit>,
            onPrivacyPolicyClick: Function0<Unit>,
            onOpenDrawer: Function0<Unit>,
            onOpenVendors: Function0<Unit>,
            onLinkClick: Function1<*, *>,
            displayMode: s96,
            composer: Composer,
            changed: Int,
        ) {
            val stringsPending = viewModel.I
            val current = composer.startRestartGroup(580710304)
            // Nine parameters are packed three bits each from bit 4 on; modifier's slot at bits 1
            // to 3 is left as the caller passed it and never compared, and the last three
            // parameters go into dirty1.
            val dirty = changed or (if (current.changedInstance(viewModel)) 32 else 16) or
                (if (current.changed(variant)) 256 else 128) or (if (current.changedInstance(links)) 2048 else 1024) or
                (if (current.changedInstance(onClose)) 16384 else 8192) or
                (if (current.changedInstance(onSave)) 131072 else 65536) or
                (if (current.changedInstance(onAcceptAll)) 1048576 else 524288) or
                (if (current.changedInstance(onDeny)) 8388608 else 4194304) or
                (if (current.changedInstance(onPrivacyPolicyClick)) 67108864 else 33554432) or
                (if (current.changedInstance(onOpenDrawer)) 536870912 else 268435456)
            val dirty1 = (if (current.changedInstance(onOpenVendors)) 4 else 2) or
                (if (current.changedInstance(onLinkClick)) 32 else 16) or
                (if (current.changed(displayMode.ordinal)) 256 else 128)
            // 306783378 is the mask's value when every slot reports unchanged, and 146 the same
            // for dirty1; the body is skipped only when both hold.
            if (current.p(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty1 and 0x93) != 146)) {
                val context = current.consume(xp.b) as Context
                // Each action is remembered in its own slot and rebuilt when its callback's
                // changed bits say so; save, accept-all and reject are also rebuilt when viewModel
                // changes.
                val closeChanged = (0xe000 and dirty) == 16384
                var closeCallback = current.rememberedValue()
                val empty = sg4.a
                if (closeChanged || closeCallback === empty) {
                    closeCallback = us0(2, onClose)
                    current.updateRememberedValue(closeCallback)
                }
                // The result is dropped, but the call still reads and possibly writes one slot, so
                // the slots used by the following calls stay in the same order on every
                // composition.
                rememberCallback(closeCallback as Function0<Unit>, current)
                val saveChanged = ((0x70000 and dirty) == 131072) or current.changedInstance(viewModel)
                var saveCallback = current.rememberedValue()
                if (saveChanged || saveCallback === empty) {
                    saveCallback = pn4(onSave, viewModel)
                    current.updateRememberedValue(saveCallback)
                }
                val saveAction = rememberCallback(saveCallback as Function0<Unit>, current)
                val acceptChanged = current.changedInstance(viewModel) or ((0x380000 and dirty) == 1048576)
                var acceptCallback = current.rememberedValue()
                if (acceptChanged || acceptCallback === empty) {
                    acceptCallback = pn4(viewModel, onAcceptAll, 2)
                    current.updateRememberedValue(acceptCallback)
                }
                val acceptAllAction = rememberCallback(acceptCallback as Function0<Unit>, current)
                val rejectChanged = current.changedInstance(viewModel) or ((0x1c00000 and dirty) == 8388608)
                var rejectCallback = current.rememberedValue()
                if (rejectChanged || rejectCallback === empty) {
                    rejectCallback = qn4(viewModel, onDeny, 1)
                    current.updateRememberedValue(rejectCallback)
                }
                val rejectAction = rememberCallback(rejectCallback as Function0<Unit>, current)
                val drawerChanged = (0x70000000 and dirty) == 536870912
                var drawerCallback = current.rememberedValue()
                if (drawerChanged || drawerCallback === empty) {
                    drawerCallback = us0(3, onOpenDrawer)
                    current.updateRememberedValue(drawerCallback)
                }
                val openDrawerAction = rememberCallback(drawerCallback as Function0<Unit>, current)
                // Builds three strings on the view model: H from purpose 1's name followed by the
                // stack names, G from feature names and F from purpose names. Each is reset to an
                // empty string first, so a failure while building H leaves it empty. Names are
                // lower-cased with Locale.ROOT so the result does not depend on the device
                // language.
                if (stringsPending.value as Boolean) {
                    val bundle: ResourceBundle = viewModel.l
                    viewModel.F = ""
                    viewModel.G = ""
                    viewModel.H = ""
                    try {
                        val stackNames = HashMap<Int, String>()
                        for (number in d69.b.toList()) {
                            val stackId = (number as Number).toInt()
                            try {
                                val name = bundle.getString("iab.stacks.$stackId.name")
                                if (name.length > 0) {
                                    stackNames.put(stackId, name)
                                }
                            } catch (e: MissingResourceException) {
                                // stacks without a translation are skipped
                            }
                        }
                        var stacksText: String
                        try {
                            // H starts from purpose 1's name; if that translation is missing it
                            // starts empty and the stack names are appended to nothing.
                            val name = bundle.getString("iab.purposes.1.name")
                            stacksText = name.lowercase(Locale.ROOT)
                        } catch (e: MissingResourceException) {
                            FS.log_d("DorrotroSDK", "IAB purpose 1 translation not available, using empty string")
                            stacksText = ""
                        }
                        // ", and " goes before the entry that is last in d69.b and ", " before all
                        // others. Example: purpose 1 "Store data" with stacks "A" then "B" gives
                        // "store data, a, and b"; if the last stack has no translation, no "and"
                        // appears.
                        d69.b.forEachIndexed { index, number ->
                            val stackId = (number as Number).toInt()
                            try {
                                val name = bundle.getString("iab.stacks.$stackId.name")
                                if (name.length > 0) {
                                    val separator = if (index == d69.b.size - 1) ", and " else ", "
                                    stacksText = stacksText + separator + name.lowercase(Locale.ROOT)
                                }
                            } catch (e: MissingResourceException) {
                                FS.log_d("DorrotroSDK", "IAB stack $stackId translation not available for stacks string")
                            }
                        }
                        viewModel.H = stacksText
                    } catch (e: Exception) {
                        FS.log_e("DorrotroSDK", "Error building IAB string formatter data", e)
                    }
                    val purposes = HashMap<Int, String>()
                    val features = HashMap<Int, String>()
                    // Feature and purpose ids from every sgi value are collected into maps keyed
                    // by id, so an id listed by several entries appears only once in G or F.
                    for (entry in viewModel.y().entries) {
                        for (number in (entry.value as sgi).d) {
                            val featureId = (number as Number).toInt()
                            features.put(featureId, bundle.getString("iab.features.$featureId.name"))
                        }
                        for (number in (entry.value as sgi).e) {
                            val purposeId = (number as Number).toInt()
                            purposes.put(purposeId, bundle.getString("iab.purposes.$purposeId.name"))
                        }
                    }
                    // Names are combined with the earlier text through zx4.u and ", " in HashMap
                    // iteration order, which the code does not sort by id.
                    for (entry in features.entries) {
                        var value = entry.value
                        if (viewModel.G.length > 0) {
                            value = zx4.u(viewModel.G, ", ", value)
                        }
                        viewModel.G = value
                    }
                    for (entry in purposes.entries) {
                        val value = entry.value
                        if (viewModel.F.length > 0) {
                            viewModel.F = zx4.u(viewModel.F, ", ", value)
                            continue
                        }
                        viewModel.F = value
                    }
                    // Cleared only after all three strings are stored, so the flag stays true if a
                    // getString call throws before this line.
                    stringsPending.value = false
                }
                val dialogState = m8c.h(viewModel.s, current)
                // The manage button can only replace the category toggles when viewModel.A() is
                // true; it then follows flag b of the current nse state, with a null state
                // counting as false.
                val useManageButton = if (viewModel.A()) {
                    val state = dialogState.value as nse?
                    state != null && state.b
                } else {
                    false
                }
                val latestState = dialogState.value as nse?
                val effectChanged = ((dirty and 0x380) == 256) or current.changed(dialogState) or
                    current.changedInstance(viewModel)
                var stateEffect = current.rememberedValue()
                if (effectChanged || stateEffect === empty) {
                    stateEffect = ha(variant, dialogState, viewModel, null, 11)
                    current.updateRememberedValue(stateEffect)
                }
                brh.g(variant, latestState, stateEffect as Function2<*, *, *>, current)
                val ordinal = displayMode.ordinal
                val base: Modifier = ytb.b
                // Ordinal 1 uses g8g.c, ordinal 2 uses g8g.a and every other ordinal passes 24 to
                // e05.W before g8g.p; the start key handler is added for every display mode except
                // FRAGMENT and BOTTOM_SHEET.
                val sized = modifier.then(
                    if (ordinal != 1) {
                        if (ordinal != 2) g8g.p(e05.W(base, 24.0f, 0.0f, 2), null, 3) else g8g.a
                    } else {
                        g8g.c
                    }
                ).then(if (displayMode != s96.FRAGMENT && displayMode != s96.BOTTOM_SHEET) withStartKeyHandler(base) else base)
                val shapeOrdinal = displayMode.ordinal
                // The shape follows the same ordinal split: ordinal 1 takes v1j.e, ordinal 2 takes
                // nte.b(12, 28, 28), and any other mode nte.a(16).
                val shape: txf = if (shapeOrdinal != 1) {
                    if (shapeOrdinal != 2) nte.a(16.0f) else nte.b(12, 28.0f, 28.0f)
                } else {
                    v1j.e
                }
                val colorScheme = q84.a
                // The second pair of card colors is the first pair passed through f84.b with 0.5.
                val cardColors = oi9.n(
                    (current.consume(colorScheme) as o84).p, (current.consume(colorScheme) as o84).q,
                    f84.b(0.5f, (current.consume(colorScheme) as o84).p),
                    f84.b(0.5f, (current.consume(colorScheme) as o84).q), current, 0
                )
                val elevation = oi9.o(0.0f, 62)
                val showManage = useManageButton
                bo9.b(
                    sized, shape, cardColors, elevation, null,
                    ComposableLambdaKt.b(
                        1798622830,
                        { columnScope: a94, innerComposer: Composer, flags: Int ->
                            consentBannerContent(
                                displayMode, variant, viewModel, context, links, onPrivacyPolicyClick, showManage,
                                onOpenDrawer, onOpenVendors, openDrawerAction, saveAction, acceptAllAction, rejectAction,
                                onAcceptAll, onDeny, onClose, dialogState, onLinkClick, columnScope, innerComposer, flags
                            )
                        } as Function3<*, *, *, *>, current
                    ), current, 196608, 16
                )
            } else {
                current.skipToGroupEnd()
            }
            val scope = current.endRestartGroup()
            if (scope != null) {
                scope.d = un4(
                    modifier, viewModel, variant, links, onClose, onSave, onAcceptAll, onDeny, onPrivacyPolicyClick,
                    onOpenDrawer, onOpenVendors, onLinkClick, displayMode, changed
                )
            }
        }

        @JvmStatic
        fun consentBannerContent(
            displayMode: s96,
            variant: String?,
            viewModel: rse,
            context: Context,
            links: List<*>?,
            onPrivacyPolicyClick: Function0<Unit>,
            showManageButton: Boolean,
            onOpenDrawer: Function0<Unit>,
            onOpenVendors: Function0<Unit>,
            openDrawerAction: Function0<Unit>,
            saveAction: Function0<Unit>,
            acceptAllAction: Function0<Unit>,
            rejectAction: Function0<Unit>,
            onAcceptAll: Function1<*, *>,
            onDeny: Function0<Unit>,
            onClose: Function0<Unit>,
            dialogState: v3c,
            onLinkClick: Function1<*, *>,
            columnScope: a94,
            composer: Composer,
            changed: Int,
        ): Unit {
            val centerVertically = kw6.k
            val start = kw6.n
            // The skip test looks only at bits 0 and 4 of changed; none of the other parameters
            // are compared here.
            if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                val base: Modifier = ytb.b
                val fillWidth = g8g.c(base)
                val ordinal = displayMode.ordinal
                val padding: Modifier
                // Ordinal 1 applies e05.W with 16 on g8g.b, ordinal 2 passes 24 and 24 to e05.V
                // and any other mode passes 24 and 16.
                if (ordinal != 1) {
                    padding = if (ordinal != 2) e05.V(base, 24.0f, 16.0f) else e05.V(base, 24.0f, 24.0f)
                } else {
                    val fillMax = g8g.b
                    base.then(fillMax)
                    padding = e05.W(fillMax, 16.0f, 0.0f, 2)
                }
                val scrollable = gwj.b0(fillWidth.then(padding), gwj.Z(composer), true)
                val verticalArrangement = ka0.c
                val columnPolicy = x84.a(verticalArrangement, start, composer, 0)
                val keyHash = e05.N(composer).hashCode()
                val localMap = composer.currentCompositionLocalMap
                val columnModifier = bo9.H(composer, scrollable)
                val factory = mg4.a()
                if (composer.applier == null) {
                    e05.R()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                czb.p(composer, columnPolicy, mg4.c())
                czb.p(composer, localMap, mg4.e())
                val setKeyHash = mg4.b()
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    zx4.w(keyHash, composer, keyHash, setKeyHash)
                }
                czb.p(composer, columnModifier, mg4.d())
                val isThree = variant == "three"
                val empty = sg4.a
                // The close button is left out for variants "three" and "six" and for the
                // BOTTOM_SHEET mode.
                if (!isThree && variant != "six" && displayMode != s96.BOTTOM_SHEET) {
                    composer.startReplaceGroup(56616408)
                    val closeRow = e05.Y(g8g.c(base), 0.0f, 0.0f, 0.0f, 16.0f, 7)
                    val boxPolicy: MeasurePolicy = ql1.d(kw6.b, false)
                    val boxKeyHash = e05.N(composer).hashCode()
                    val boxLocalMap = composer.currentCompositionLocalMap
                    val boxModifier = bo9.H(composer, closeRow)
                    val boxFactory = mg4.a()
                    if (composer.applier == null) {
                        e05.R()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(boxFactory)
                    } else {
                        composer.useNode()
                    }
                    czb.p(composer, boxPolicy, mg4.c())
                    czb.p(composer, boxLocalMap, mg4.e())
                    val setBoxKeyHash = mg4.b()
                    if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                        zx4.w(boxKeyHash, composer, boxKeyHash, setBoxKeyHash)
                    }
                    czb.p(composer, boxModifier, mg4.d())
                    // closeAction is rebuilt when variant or viewModel changes; vn4 receives those
                    // two values, not the onClose callback.
                    val closeChanged = composer.changed(variant) or composer.changedInstance(viewModel)
                    var closeAction = composer.rememberedValue()
                    if (closeChanged || closeAction === empty) {
                        closeAction = vn4(variant, viewModel)
                        composer.updateRememberedValue(closeAction)
                    }
                    val onCloseClick = closeAction as Function0<Unit>
                    val topEnd = kw6.g
                    fl1.c(
                        onCloseClick, g8g.i(dm1.a.a(base, topEnd), 48.0f), false,
                        sre.A(0L, (composer.consume(q84.a) as o84).b(), 0L, 0L, composer, 13), ce4.a(), composer,
                        196608, 20
                    )
                    composer.endNode()
                } else {
                    // 49285962 is the shared key for every empty branch in this function, so each
                    // if opens a group on both sides; the single endReplaceGroup after the if
                    // closes whichever one was opened.
                    composer.startReplaceGroup(49285962)
                }
                composer.endReplaceGroup()
                lob.b(composer, g8g.d(base, 8.0f))
                var message: String
                // "six" shows usageWhat; "two" joins the layer or intro text, the categories text
                // and the close-button text with single spaces; every other variant starts from
                // vzb.o and, except "three", appends the timer text directly with no separator.
                if (variant == "six") {
                    composer.startReplaceGroup(58417260)
                    val usageWhat = viewModel.z("messaging.usageWhat")
                    message = if (usageWhat.length == 0) g5c.B(composer, R.string.dorrotro_messaging_usageWhat) else usageWhat
                    composer.endReplaceGroup()
                } else if (variant == "two") {
                    composer.startReplaceGroup(58573686)
                    if (viewModel.A()) {
                        composer.startReplaceGroup(58599788)
                        val layerText = viewModel.z("iab.layer1")
                        val feature1 = viewModel.z("iab.specialFeatures.1.name")
                        val locale = Locale.ROOT
                        val feature1Lower = feature1.lowercase(locale)
                        val feature2Lower = viewModel.z("iab.specialFeatures.2.name").lowercase(locale)
                        // vyb.o gets the layer template, E, the H string built in consentBanner,
                        // and both special-feature names lower-cased with Locale.ROOT.
                        val formatted = vyb.o(layerText, viewModel.E, viewModel.H, feature1Lower, feature2Lower)
                        composer.startReplaceGroup(-1799191497)
                        val categories = viewModel.z("messaging.categories")
                        val categoriesText =
                            if (categories.length == 0) g5c.B(composer, R.string.dorrotro_messaging_categories) else categories
                        composer.endReplaceGroup()
                        val closeButton = viewModel.z("messaging.closeButton")
                        message = formatted + " " + categoriesText + " " +
                            (if (closeButton.length == 0) g5c.B(composer, R.string.dorrotro_messaging_closeButton) else closeButton)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(60125019)
                        val intro = vzb.o(context, viewModel)
                        composer.startReplaceGroup(-1799169897)
                        val categories = viewModel.z("messaging.categories")
                        val categoriesText =
                            if (categories.length == 0) g5c.B(composer, R.string.dorrotro_messaging_categories) else categories
                        composer.endReplaceGroup()
                        val closeButton = viewModel.z("messaging.closeButton")
                        message = intro + " " + categoriesText + " " +
                            (if (closeButton.length == 0) g5c.B(composer, R.string.dorrotro_messaging_closeButton) else closeButton)
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(60699604)
                    message = vzb.o(context, viewModel)
                    if (variant == "three") {
                        composer.startReplaceGroup(60908575)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(60993949)
                        val timer = viewModel.z("messaging.timer")
                        message = message + (if (timer.length == 0) g5c.B(composer, R.string.dorrotro_messaging_timer) else timer)
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                }
                khh.b(
                    message, null, (composer.consume(q84.a) as o84).b(), p6c.o(14), null, 0L, null, 0L, 0, false, 0, 0,
                    (composer.consume(a2i.a) as y1i).a(), composer, 3072, 65522
                )
                lob.b(composer, g8g.d(base, 16.0f))
                if (variant == "six") {
                    composer.startReplaceGroup(61689806)
                    val usageList = viewModel.z("messaging.usageList")
                    FS.log_d("DorrotroSDK", "[Variant6] Raw usageListString: '$usageList'")
                    // Splits on the literal two characters "%n", not on line breaks, and drops
                    // blank pieces; each kept piece is trimmed when shown. Example: "Ads%n
                    // %nStats" yields the two items "Ads" and "Stats".
                    val parts = usageList.split("%n")
                    val usageItems = ArrayList<String>()
                    for (part in parts) {
                        if (!part.isBlank()) {
                            usageItems.add(part)
                        }
                    }
                    FS.log_d("DorrotroSDK", "[Variant6] Split usageItems count: " + usageItems.size)
                    if (!usageItems.isEmpty()) {
                        composer.startReplaceGroup(62187170)
                        composer.startReplaceGroup(-1799107531)
                        val usageHow = viewModel.z("messaging.usageHow")
                        val usageHowText =
                            if (usageHow.length == 0) g5c.B(composer, R.string.dorrotro_messaging_usageHow) else usageHow
                        composer.endReplaceGroup()
                        val headingColor = (composer.consume(q84.a) as o84).b()
                        val headingSize = p6c.o(14)
                        val headingStyle = (composer.consume(a2i.a) as y1i).a()
                        khh.b(
                            usageHowText, e05.Y(base, 0.0f, 0.0f, 0.0f, 4.0f, 7), headingColor, headingSize, null, 0L,
                            null, 0L, 0, false, 0, 0, headingStyle, composer, 3120, 65520
                        )
                        val listModifier = e05.Y(base, 8.0f, 0.0f, 0.0f, 0.0f, 14)
                        val listPolicy = x84.a(verticalArrangement, start, composer, 0)
                        val listKeyHash = e05.N(composer).hashCode()
                        val listLocalMap = composer.currentCompositionLocalMap
                        val listMaterialized = bo9.H(composer, listModifier)
                        val listFactory = mg4.a()
                        if (composer.applier == null) {
                            e05.R()
                            throw NullPointerException()
                        }
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(listFactory)
                        } else {
                            composer.useNode()
                        }
                        czb.p(composer, listPolicy, mg4.c())
                        czb.p(composer, listLocalMap, mg4.e())
                        val setListKeyHash = mg4.b()
                        if (composer.inserting || composer.rememberedValue() != listKeyHash) {
                            zx4.w(listKeyHash, composer, listKeyHash, setListKeyHash)
                        }
                        czb.p(composer, listMaterialized, mg4.d())
                        composer.startReplaceGroup(-370124169)
                        // Each item becomes a row of a bullet text and the trimmed item followed
                        // by a 4-unit spacer; rows are matched to slots by position, since the
                        // loop uses no key.
                        for (item in usageItems) {
                            val itemPolicy = yte.a(ka0.a, centerVertically, composer, 0)
                            val itemKeyHash = e05.N(composer).hashCode()
                            val itemLocalMap = composer.currentCompositionLocalMap
                            val itemModifier = bo9.H(composer, base)
                            val itemFactory = mg4.a()
                            if (composer.applier == null) {
                                e05.R()
                                throw NullPointerException()
                            }
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(itemFactory)
                            } else {
                                composer.useNode()
                            }
                            czb.p(composer, itemPolicy, mg4.c())
                            czb.p(composer, itemLocalMap, mg4.e())
                            val setItemKeyHash = mg4.b()
                            if (composer.inserting || composer.rememberedValue() != itemKeyHash) {
                                zx4.w(itemKeyHash, composer, itemKeyHash, setItemKeyHash)
                            }
                            czb.p(composer, itemModifier, mg4.d())
                            val colors = q84.a
                            val bulletColor = (composer.consume(colors) as o84).b()
                            val bulletSize = p6c.o(14)
                            val typography = a2i.a
                            khh.b(
                                "\u2022 ", null, bulletColor, bulletSize, null, 0L, null, 0L, 0, false, 0, 0,
                                (composer.consume(typography) as y1i).a(), composer, 3078, 65522
                            )
                            khh.b(
                                item.trim(), null, (composer.consume(colors) as o84).b(), p6c.o(14), null, 0L, null, 0L,
                                0, false, 0, 0, (composer.consume(typography) as y1i).a(), composer, 3072, 65522
                            )
                            composer.endNode()
                            lob.b(composer, g8g.d(base, 4.0f))
                        }
                        composer.endReplaceGroup()
                        composer.endNode()
                        lob.b(composer, g8g.d(base, 16.0f))
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(49285962)
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.startReplaceGroup(49285962)
                }
                composer.endReplaceGroup()
                // The policy key falls back to "privacyPolicy" when the state or its e is null;
                // vzb.l turns it into the lookup key, vzb.p into the fallback resource, and vzb.d
                // combines both with viewModel.
                val policyKey = (dialogState.value as nse?)?.e ?: "privacyPolicy"
                val policyLookupKey = vzb.l(policyKey)
                val policyDefault = context.getString(vzb.p(policyKey))
                val policyText = vzb.d(policyDefault, policyLookupKey, viewModel)
                // Each link must be a Map with String values under "text" and "url"; entries
                // missing either, or whose resolved label is empty, are skipped, and an entry of
                // another type makes the cast throw.
                val linkItems = ArrayList<Pair<*, *>>()
                if (links != null) {
                    for (link in links) {
                        val entry = link as Map<*, *>
                        val text = entry.get("text") as String?
                        val url = entry.get("url") as String?
                        if (text != null && url != null) {
                            val lookupKey = vzb.l(text)
                            val fallback = context.getString(vzb.p(text))
                            val resolved = vzb.d(fallback, lookupKey, viewModel)
                            if (resolved.length > 0) {
                                linkItems.add(b7c.H(resolved, url))
                            }
                        }
                    }
                }
                // With links, the policy text and the first link share one row, both given uga
                // with 1.0, and each later link follows outside that row after an 8-unit spacer;
                // with no links, only the clickable policy text is shown.
                if (!linkItems.isEmpty()) {
                    composer.startReplaceGroup(65343838)
                    val rowModifier = g8g.c(base)
                    val rowPolicy = yte.a(ha0(24.0f, true, wq1(18)), centerVertically, composer, 6)
                    val rowKeyHash = e05.N(composer).hashCode()
                    val rowLocalMap = composer.currentCompositionLocalMap
                    val rowMaterialized = bo9.H(composer, rowModifier)
                    val rowFactory = mg4.a()
                    if (composer.applier == null) {
                        e05.R()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(rowFactory)
                    } else {
                        composer.useNode()
                    }
                    czb.p(composer, rowPolicy, mg4.c())
                    czb.p(composer, rowLocalMap, mg4.e())
                    val setRowKeyHash = mg4.b()
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        zx4.w(rowKeyHash, composer, rowKeyHash, setRowKeyHash)
                    }
                    czb.p(composer, rowMaterialized, mg4.d())
                    val colors = q84.a
                    val policyColor = (composer.consume(colors) as o84).c()
                    val policySize = p6c.o(14)
                    val typography = a2i.a
                    val policyStyle = kih.a((composer.consume(typography) as y1i).a(), 0L, 0L, null, null, 0L, 0L, null, 16773119)
                    if (!(1.0f > 0.0)) {
                        mg9.a("invalid weight; must be greater than zero")
                    }
                    khh.b(
                        policyText,
                        ClickableKt.b(
                            uga(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, false), false, null, null,
                            onPrivacyPolicyClick, 15
                        ), policyColor, policySize, null, 0L, null, 0L, 0, false, 0, 0, policyStyle, composer, 3072, 65520
                    )
                    val firstLabel = linkItems.first().first as String
                    val firstColor = (composer.consume(colors) as o84).c()
                    val firstSize = p6c.o(14)
                    val firstStyle = kih.a((composer.consume(typography) as y1i).a(), 0L, 0L, null, null, 0L, 0L, null, 16773119)
                    if (!(1.0f > 0.0)) {
                        mg9.a("invalid weight; must be greater than zero")
                    }
                    val weighted = uga(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, false)
                    // linkItems is a new list on every composition, so changedInstance reports a
                    // change each time and this action is rebuilt on every pass.
                    val firstChanged = composer.changed(onLinkClick) or composer.changedInstance(linkItems)
                    var firstAction = composer.rememberedValue()
                    if (firstChanged || firstAction === empty) {
                        firstAction = nn4(onLinkClick, linkItems, 0)
                        composer.updateRememberedValue(firstAction)
                    }
                    khh.b(
                        firstLabel, ClickableKt.b(weighted, false, null, null, firstAction as Function0<Unit>, 15),
                        firstColor, firstSize, null, 0L, null, 0L, 0, false, 0, 0, firstStyle, composer, 3072, 65520
                    )
                    composer.endNode()
                    for (pair in linkItems.drop(1)) {
                        val label = pair.first as String
                        val url = pair.second as String
                        lob.b(composer, g8g.d(base, 8.0f))
                        val linkColor = (composer.consume(q84.a) as o84).c()
                        val linkSize = p6c.o(14)
                        val linkStyle = kih.a((composer.consume(a2i.a) as y1i).a(), 0L, 0L, null, null, 0L, 0L, null, 16773119)
                        // Later links are keyed on their url and onLinkClick, so their actions
                        // survive recomposition while those stay the same.
                        val linkChanged = composer.changed(onLinkClick) or composer.changed(url)
                        var linkAction = composer.rememberedValue()
                        if (linkChanged || linkAction === empty) {
                            linkAction = z10(1, url, onLinkClick)
                            composer.updateRememberedValue(linkAction)
                        }
                        khh.b(
                            label, ClickableKt.b(base, false, null, null, linkAction as Function0<Unit>, 15), linkColor,
                            linkSize, null, 0L, null, 0L, 0, false, 0, 0, linkStyle, composer, 3072, 65520
                        )
                    }
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(67159322)
                    val policyColor = (composer.consume(q84.a) as o84).c()
                    val policySize = p6c.o(14)
                    val policyStyle = kih.a((composer.consume(a2i.a) as y1i).a(), 0L, 0L, null, null, 0L, 0L, null, 16773119)
                    khh.b(
                        policyText, ClickableKt.b(base, false, null, null, onPrivacyPolicyClick, 15), policyColor,
                        policySize, null, 0L, null, 0L, 0, false, 0, 0, policyStyle, composer, 3072, 65520
                    )
                    composer.endReplaceGroup()
                }
                // Toggles appear only for variants other than "one", "three" and "six", and only
                // when neither variant "two"'s state flag b nor showManageButton asks for the
                // manage button instead.
                if (variant != "one" && variant != "three" && variant != "six") {
                    val twoState = if (variant == "two") dialogState.value as nse? else null
                    if (variant == "two" && twoState != null && twoState.b) {
                        composer.startReplaceGroup(49285962)
                    } else if (!showManageButton) {
                        composer.startReplaceGroup(68363486)
                        lob.b(composer, g8g.d(base, 8.0f))
                        composer.startReplaceGroup(-1798907600)
                        val header = viewModel.z("drawer.header")
                        val headerText = if (header.length == 0) g5c.B(composer, R.string.dorrotro_drawer_header) else header
                        composer.endReplaceGroup()
                        val colors = q84.a
                        val headerColor = (composer.consume(colors) as o84).c()
                        val headerSize = p6c.o(14)
                        val typography = a2i.a
                        val headerStyle = kih.a((composer.consume(typography) as y1i).a(), 0L, 0L, null, null, 0L, 0L, null, 16773119)
                        khh.b(
                            headerText, ClickableKt.b(base, false, null, null, onOpenDrawer, 15), headerColor, headerSize,
                            null, 0L, null, 0L, 0, false, 0, 0, headerStyle, composer, 3072, 65520
                        )
                        lob.b(composer, g8g.d(base, 16.0f))
                        // selectedCategories follows viewModel.y; each toggle is checked when that
                        // set contains its Category.
                        val selectedCategories = m8c.h(viewModel.y, composer)
                        // The vendor link and the storage toggle are shown only when viewModel.A()
                        // is true.
                        if (viewModel.A()) {
                            composer.startReplaceGroup(69033427)
                            composer.startReplaceGroup(-1798885133)
                            val vendorTitle = viewModel.z("iab.vendor.title")
                            val vendorText =
                                if (vendorTitle.length == 0) g5c.B(composer, R.string.dorrotro_iab_vendor_title) else vendorTitle
                            composer.endReplaceGroup()
                            val vendorColor = (composer.consume(colors) as o84).c()
                            val vendorSize = p6c.o(14)
                            val vendorStyle = kih.a((composer.consume(typography) as y1i).a(), 0L, 0L, null, null, 0L, 0L, null, 16773119)
                            khh.b(
                                vendorText, ClickableKt.b(base, false, null, null, onOpenVendors, 15), vendorColor,
                                vendorSize, null, 0L, null, 0L, 0, false, 0, 0, vendorStyle, composer, 3072, 65520
                            )
                            lob.b(composer, g8g.d(base, 16.0f))
                            composer.startReplaceGroup(-1798865765)
                            val storage = viewModel.z("categories.STORAGE.label")
                            val storageText =
                                if (storage.length == 0) g5c.B(composer, R.string.dorrotro_categories_STORAGE_label) else storage
                            composer.endReplaceGroup()
                            val storageChecked = (selectedCategories.value as Set<*>).contains(Category.Storage)
                            val storageChanged = composer.changedInstance(viewModel)
                            var storageToggle = composer.rememberedValue()
                            if (storageChanged || storageToggle === empty) {
                                // The index given to on4 tells the toggles apart: 0 storage, 1
                                // marketing, 2 personalization, 3 analytics and 4 opt-out.
                                storageToggle = on4(viewModel, 0)
                                composer.updateRememberedValue(storageToggle)
                            }
                            consentToggleRow(storageText, storageChecked, storageToggle as Function1<*, *>, true, composer, 3072)
                        } else {
                            composer.startReplaceGroup(49285962)
                        }
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(-1798851331)
                        val marketing = viewModel.z("categories.MARKETING.label")
                        val marketingText =
                            if (marketing.length == 0) g5c.B(composer, R.string.dorrotro_categories_MARKETING_label) else marketing
                        composer.endReplaceGroup()
                        val marketingChecked = (selectedCategories.value as Set<*>).contains(Category.Marketing)
                        val marketingChanged = composer.changedInstance(viewModel)
                        var marketingToggle = composer.rememberedValue()
                        if (marketingChanged || marketingToggle === empty) {
                            marketingToggle = on4(viewModel, 1)
                            composer.updateRememberedValue(marketingToggle)
                        }
                        val onMarketingChange = marketingToggle as Function1<*, *>
                        val consented = viewModel.x.value as Set<*>
                        val optOut = Category.OptOut
                        // Only marketing can be disabled: it is when the set in viewModel.x
                        // contains OptOut and viewModel.x() is true; every other toggle passes
                        // true for enabled.
                        consentToggleRow(
                            marketingText, marketingChecked, onMarketingChange,
                            !(consented.contains(optOut) && viewModel.x()), composer, 0
                        )
                        composer.startReplaceGroup(-1798836733)
                        var personalizationText = viewModel.z("categories.PERSONALIZATION.label")
                        if (personalizationText.length == 0) {
                            personalizationText = g5c.B(composer, R.string.dorrotro_categories_PERSONALIZATION_label)
                        }
                        composer.endReplaceGroup()
                        val personalizationChecked = (selectedCategories.value as Set<*>).contains(Category.Personalization)
                        val personalizationChanged = composer.changedInstance(viewModel)
                        var personalizationToggle = composer.rememberedValue()
                        if (personalizationChanged || personalizationToggle === empty) {
                            personalizationToggle = on4(viewModel, 2)
                            composer.updateRememberedValue(personalizationToggle)
                        }
                        consentToggleRow(
                            personalizationText, personalizationChecked, personalizationToggle as Function1<*, *>, true,
                            composer, 3072
                        )
                        composer.startReplaceGroup(-1798822659)
                        var analyticsText = viewModel.z("categories.ANALYTICS.label")
                        if (analyticsText.length == 0) {
                            analyticsText = g5c.B(composer, R.string.dorrotro_categories_ANALYTICS_label)
                        }
                        composer.endReplaceGroup()
                        val analyticsChecked = (selectedCategories.value as Set<*>).contains(Category.Analytics)
                        val analyticsChanged = composer.changedInstance(viewModel)
                        var analyticsToggle = composer.rememberedValue()
                        if (analyticsChanged || analyticsToggle === empty) {
                            analyticsToggle = on4(viewModel, 3)
                            composer.updateRememberedValue(analyticsToggle)
                        }
                        consentToggleRow(analyticsText, analyticsChecked, analyticsToggle as Function1<*, *>, true, composer, 3072)
                        // The opt-out toggle is added only when viewModel.x() is true.
                        if (viewModel.x()) {
                            composer.startReplaceGroup(71492068)
                            composer.startReplaceGroup(-1798805765)
                            var optOutText = viewModel.z("categories.OPT_OUT.label")
                            if (optOutText.length == 0) {
                                optOutText = g5c.B(composer, R.string.dorrotro_categories_OPT_OUT_label)
                            }
                            composer.endReplaceGroup()
                            val optOutChecked = (selectedCategories.value as Set<*>).contains(optOut)
                            val optOutChanged = composer.changedInstance(viewModel)
                            var optOutToggle = composer.rememberedValue()
                            if (optOutChanged || optOutToggle === empty) {
                                optOutToggle = on4(viewModel, 4)
                                composer.updateRememberedValue(optOutToggle)
                            }
                            consentToggleRow(optOutText, optOutChecked, optOutToggle as Function1<*, *>, true, composer, 3072)
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(49285962)
                            composer.endReplaceGroup()
                        }
                    } else {
                        composer.startReplaceGroup(49285962)
                    }
                } else {
                    composer.startReplaceGroup(49285962)
                }
                composer.endReplaceGroup()
                lob.b(composer, g8g.d(base, 16.0f))
                if (variant != "one" && variant != "three" && variant != "six") {
                    composer.startReplaceGroup(72203828)
                    val twoState = if (variant == "two") dialogState.value as nse? else null
                    // manageMode is true when variant "two" has a state with b set, or when
                    // showManageButton is true; the first button then opens the drawer with the
                    // manage text, otherwise it saves. Example: variant null with showManageButton
                    // false gives the save button.
                    val manageMode = !((variant != "two" || twoState == null || !twoState.b) && !showManageButton)
                    val primaryKey = if (manageMode) "buttons.managePreferences" else "buttons.save"
                    val primaryRes = if (manageMode) R.string.dorrotro_buttons_managePreferences else R.string.dorrotro_buttons_save
                    composer.startReplaceGroup(-1798760951)
                    val primary = viewModel.z(primaryKey)
                    val primaryText = if (primary.length == 0) g5c.B(composer, primaryRes) else primary
                    composer.endReplaceGroup()
                    // defaults 4 tells consentButton to ignore the isSecondary argument and use
                    // false; the reject button below passes 0, so its true is kept.
                    consentButton(primaryText, if (manageMode) openDrawerAction else saveAction, false, variant, composer, 0, 4)
                    lob.b(composer, g8g.d(base, 8.0f))
                    composer.startReplaceGroup(-1798748428)
                    val acceptAll = viewModel.z("buttons.acceptAll")
                    val acceptAllText = if (acceptAll.length == 0) g5c.B(composer, R.string.dorrotro_buttons_acceptAll) else acceptAll
                    composer.endReplaceGroup()
                    consentButton(acceptAllText, acceptAllAction, false, variant, composer, 0, 4)
                    lob.b(composer, g8g.d(base, 8.0f))
                    composer.startReplaceGroup(-1798729571)
                    val reject = viewModel.z("buttons.rejectNonEssential")
                    val rejectText = if (reject.length == 0) g5c.B(composer, R.string.dorrotro_buttons_rejectNonEssential) else reject
                    composer.endReplaceGroup()
                    // Only this button is secondary, and consentButton draws secondary buttons
                    // outlined only for variant "three", so here it looks like the other two.
                    consentButton(rejectText, rejectAction, true, variant, composer, 384, 0)
                } else {
                    composer.startReplaceGroup(49285962)
                }
                composer.endReplaceGroup()
                val oneState = if (variant == "one") dialogState.value as nse? else null
                // Variant "one" shows only a manage button, and only when the state's flag c is
                // set.
                if (variant == "one" && oneState != null && oneState.c) {
                    composer.startReplaceGroup(74375223)
                    composer.startReplaceGroup(-1798712868)
                    val manage = viewModel.z("buttons.managePreferences")
                    val manageText = if (manage.length == 0) g5c.B(composer, R.string.dorrotro_buttons_managePreferences) else manage
                    composer.endReplaceGroup()
                    consentButton(manageText, onOpenDrawer, false, variant, composer, 0, 4)
                } else {
                    composer.startReplaceGroup(49285962)
                }
                composer.endReplaceGroup()
                // "three" shows accept and deny, built from pn4 and qn4 with index 0 and rebuilt
                // when viewModel or their callback changes, plus a manage button when flag c is
                // set.
                if (variant == "three") {
                    composer.startReplaceGroup(74838890)
                    composer.startReplaceGroup(-1798697935)
                    var acceptText = viewModel.z("buttons.accept")
                    if (acceptText.length == 0) {
                        acceptText = g5c.B(composer, R.string.dorrotro_buttons_accept)
                    }
                    composer.endReplaceGroup()
                    val acceptChanged = composer.changedInstance(viewModel) or composer.changed(onAcceptAll)
                    var acceptAction = composer.rememberedValue()
                    if (acceptChanged || acceptAction === empty) {
                        acceptAction = pn4(viewModel, onAcceptAll, 0)
                        composer.updateRememberedValue(acceptAction)
                    }
                    consentButton(acceptText, acceptAction as Function0<Unit>, false, variant, composer, 0, 4)
                    lob.b(composer, g8g.d(base, 8.0f))
                    composer.startReplaceGroup(-1798681509)
                    var denyText = viewModel.z("buttons.denyNonEssential")
                    if (denyText.length == 0) {
                        denyText = g5c.B(composer, R.string.dorrotro_buttons_denyNonEssential)
                    }
                    composer.endReplaceGroup()
                    val denyChanged = composer.changedInstance(viewModel) or composer.changed(onDeny)
                    var denyAction = composer.rememberedValue()
                    if (denyChanged || denyAction === empty) {
                        denyAction = qn4(viewModel, onDeny, 0)
                        composer.updateRememberedValue(denyAction)
                    }
                    consentButton(denyText, denyAction as Function0<Unit>, true, variant, composer, 384, 0)
                    val threeState = dialogState.value as nse?
                    if (threeState != null && threeState.c) {
                        composer.startReplaceGroup(75955138)
                        lob.b(composer, g8g.d(base, 8.0f))
                        composer.startReplaceGroup(-1798659780)
                        val manage = viewModel.z("buttons.managePreferences")
                        val manageText = if (manage.length == 0) g5c.B(composer, R.string.dorrotro_buttons_managePreferences) else manage
                        composer.endReplaceGroup()
                        consentButton(manageText, onOpenDrawer, false, variant, composer, 0, 4)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(49285962)
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.startReplaceGroup(49285962)
                }
                composer.endReplaceGroup()
                // "six" shows open-drawer, accept-all and deny-all; the deny-all action is built
                // by qn4 from onClose rather than onDeny.
                if (variant == "six") {
                    composer.startReplaceGroup(76509542)
                    composer.startReplaceGroup(-1798642785)
                    val openDrawer = viewModel.z("buttons.dialog.openDrawer.fr")
                    val openDrawerText =
                        if (openDrawer.length == 0) g5c.B(composer, R.string.dorrotro_buttons_dialog_openDrawer_fr) else openDrawer
                    composer.endReplaceGroup()
                    consentButton(openDrawerText, onOpenDrawer, false, variant, composer, 0, 4)
                    lob.b(composer, g8g.d(base, 8.0f))
                    composer.startReplaceGroup(-1798629484)
                    var acceptAllText = viewModel.z("buttons.acceptAll")
                    if (acceptAllText.length == 0) {
                        acceptAllText = g5c.B(composer, R.string.dorrotro_buttons_acceptAll)
                    }
                    composer.endReplaceGroup()
                    val acceptChanged = composer.changedInstance(viewModel) or composer.changed(onAcceptAll)
                    var acceptAction = composer.rememberedValue()
                    if (acceptChanged || acceptAction === empty) {
                        acceptAction = pn4(viewModel, onAcceptAll, 3)
                        composer.updateRememberedValue(acceptAction)
                    }
                    consentButton(acceptAllText, acceptAction as Function0<Unit>, false, variant, composer, 0, 4)
                    lob.b(composer, g8g.d(base, 8.0f))
                    composer.startReplaceGroup(-1798610756)
                    var denyAllText = viewModel.z("buttons.dialog.denyAll.fr")
                    if (denyAllText.length == 0) {
                        denyAllText = g5c.B(composer, R.string.dorrotro_buttons_dialog_denyAll_fr)
                    }
                    composer.endReplaceGroup()
                    val denyChanged = composer.changedInstance(viewModel) or composer.changed(onClose)
                    var denyAction = composer.rememberedValue()
                    if (denyChanged || denyAction === empty) {
                        denyAction = qn4(viewModel, onClose, 2)
                        composer.updateRememberedValue(denyAction)
                    }
                    consentButton(denyAllText, denyAction as Function0<Unit>, true, variant, composer, 384, 0)
                } else {
                    composer.startReplaceGroup(49285962)
                }
                composer.endReplaceGroup()
                lob.b(composer, g8g.d(base, 8.0f))
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }
            return Unit
        }

        @JvmStatic
        fun consentButton(
            text: String,
            onClick: Function0<Unit>,
            isSecondary: Boolean,
            variant: String?,
            composer: Composer,
            changed: Int,
            defaults: Int,
        ) {
            val current = composer.startRestartGroup(-242869218)
            var dirty = (if (current.changed(text)) 4 else 2) or changed or (if (current.changedInstance(onClick)) 32 else 16)
            val secondaryDefault = defaults and 4
            // Bit 4 of defaults marks isSecondary as defaulted: its dirty bits are set to 0x180 so
            // it is never compared, and inside the body its value is replaced by false.
            if (secondaryDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (current.changed(isSecondary)) 256 else 128)
            }
            val dirtyAll = dirty or (if (current.changed(variant)) 2048 else 1024)
            var secondary = isSecondary
            var outlined = false
            if (current.p(dirtyAll and 1, (dirtyAll and 0x493) != 1170)) {
                if (secondaryDefault != 0) {
                    secondary = false
                }
                // Outline needs both conditions, so a secondary button in any other variant is
                // drawn with the filled colors.
                if (secondary && variant == "three") {
                    outlined = true
                }
                val containerColor: Long
                if (outlined) {
                    current.startReplaceGroup(-1469073017)
                    containerColor = (current.consume(q84.a) as o84).f
                } else {
                    current.startReplaceGroup(-1469071707)
                    containerColor = (current.consume(q84.a) as o84).a
                }
                current.endReplaceGroup()
                val contentColor: Long
                if (outlined) {
                    current.startReplaceGroup(-1469069079)
                    contentColor = (current.consume(q84.a) as o84).g
                } else {
                    current.startReplaceGroup(-1469067705)
                    contentColor = (current.consume(q84.a) as o84).b
                }
                current.endReplaceGroup()
                val buttonModifier = g8g.d(g8g.a, 48.0f)
                val colors = nr1.a(containerColor, contentColor, 0L, 0L, current, 12)
                val border = sm4.a(1.0f, contentColor)
                v1j.e(
                    onClick, buttonModifier, false, (current.consume(gzf.a) as ezf).b, colors, null, border, null, null,
                    ComposableLambdaKt.b(984706062, sn7(text, 1), current), current,
                    ((dirtyAll shr 3) and 0xe) or 0x30000030, 420
                )
            } else {
                current.skipToGroupEnd()
            }
            val scope = current.endRestartGroup()
            if (scope != null) {
                scope.d = sn4(text, onClick, secondary, variant, changed, defaults)
            }
        }

        @JvmStatic
        fun rememberCallback(callback: Function0<Unit>, composer: Composer): Function0<Unit> {
            var result: Any? = callback
            val remembered = composer.rememberedValue()
            if (remembered === sg4.a) {
                composer.updateRememberedValue(callback)
            } else {
                result = remembered
            }
            return result as Function0<Unit>
        }

        @JvmStatic
        fun handlePopup(offsetProvider: enc, alignment: mk, content: id4, composer: Composer, changed: Int) {
            val current = composer.startRestartGroup(-1090171650)
            var dirty: Int
            if ((changed and 6) == 0) {
                // Bit 8 of changed switches the comparison for offsetProvider from changed, which
                // uses equality, to changedInstance, which uses identity.
                val providerChanged =
                    if ((changed and 8) == 0) current.changed(offsetProvider) else current.changedInstance(offsetProvider)
                dirty = (if (providerChanged) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (current.changed(alignment)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (current.changedInstance(content)) 256 else 128)
            }
            if (current.p(dirty and 1, (dirty and 0x93) != 146)) {
                // The provider counts as changed when its bits read 4, or when bit 8 is set and
                // changed(offsetProvider) reports a change; alignment counts when its bits read
                // 32.
                val invalid = ((dirty and 0x70) == 32) or
                    !((dirty and 0xe) != 4 && ((dirty and 8) == 0 || !current.changed(offsetProvider)))
                var positionProvider = current.rememberedValue()
                if (invalid || positionProvider === sg4.a) {
                    positionProvider = gw8(alignment, offsetProvider)
                    current.updateRememberedValue(positionProvider)
                }
                ht.a(
                    positionProvider as gw8, null, tjd(false, kmf.Inherit, false, 0), content, current,
                    ((dirty shl 3) and 0x1c00) or 0x180, 2
                )
            } else {
                current.skipToGroupEnd()
            }
            val scope = current.endRestartGroup()
            if (scope != null) {
                scope.d = zt(offsetProvider, alignment, content, changed, 0)
            }
        }

        @JvmStatic
        fun selectionHandle(
            offsetProvider: enc,
            isStartHandle: Boolean,
            direction: ole,
            handlesCrossed: Boolean,
            minTouchTargetSize: Long,
            lineHeight: Float,
            modifier: Modifier,
            composer: Composer,
            changed: Int,
        ) {
            val current = composer.startRestartGroup(-466280168)
            var dirty: Int
            if ((changed and 6) == 0) {
                val providerChanged =
                    if ((changed and 8) == 0) current.changed(offsetProvider) else current.changedInstance(offsetProvider)
                dirty = (if (providerChanged) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (current.changed(isStartHandle)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (current.changed(direction.ordinal)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (current.changed(handlesCrossed)) 2048 else 1024)
            }
            // minTouchTargetSize is never compared: its bits are always set to 0x2000, and
            // lineHeight gets no bits at all.
            if ((changed and 0x6000) == 0) {
                dirty = dirty or 0x2000
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (current.changed(modifier)) 1048576 else 524288)
            }
            var touchSize = minTouchTargetSize
            if (current.p(dirty and 1, (0x82493 and dirty) != 533650)) {
                current.startDefaults()
                val dirtyNoSize: Int
                // When bit 0 is set and the defaults are still valid, the defaults block is
                // skipped and the passed size is kept; otherwise the passed minTouchTargetSize is
                // discarded.
                if ((changed and 1) != 0 && !current.defaultsInvalid) {
                    current.skipToGroupEnd()
                    dirtyNoSize = dirty and 0xe000.inv()
                } else {
                    dirtyNoSize = dirty and 0xe000.inv()
                    // unspecified DpSize
                    touchSize = 9205357640488583168L
                }
                current.endDefaults()
                val isLeft: Boolean
                if (isStartHandle) {
                    qof.a
                    isLeft = direction == ole.Ltr && !handlesCrossed || direction == ole.Rtl && handlesCrossed
                } else {
                    qof.a
                    isLeft = !(direction == ole.Ltr && !handlesCrossed || direction == ole.Rtl && handlesCrossed)
                }
                val alignment = if (isLeft) positiveScale else negativeScale
                val providerFlags = dirtyNoSize and 0xe
                // The semantics block is rebuilt when isStartHandle, the provider or the computed
                // side changes, since au captures all three.
                val invalid = ((dirtyNoSize and 0x70) == 32) or
                    (providerFlags == 4 || (dirtyNoSize and 8) != 0 && current.changedInstance(offsetProvider)) or
                    current.changed(isLeft)
                var semantics = current.rememberedValue()
                if (invalid || semantics === sg4.a) {
                    semantics = au(offsetProvider, isStartHandle, isLeft)
                    current.updateRememberedValue(semantics)
                }
                val semanticModifier = uof.b(modifier, false, semantics as Function1<*, *>)
                val viewConfiguration = current.consume(gi4.t) as eji
                handlePopup(
                    offsetProvider, alignment,
                    ComposableLambdaKt.b(1365123137, bu(viewConfiguration, touchSize, isLeft, semanticModifier, offsetProvider), current),
                    current, providerFlags or 0x180
                )
            } else {
                current.skipToGroupEnd()
            }
            val scope = current.endRestartGroup()
            if (scope != null) {
                scope.d = cu(offsetProvider, isStartHandle, direction, handlesCrossed, touchSize, lineHeight, modifier, changed)
            }
        }

        @JvmStatic
        fun defaultSelectionHandle(
            changed: Int,
            composer: Composer,
            modifier: Modifier,
            iconVisible: Function0<*>,
            isStartHandle: Boolean,
        ) {
            val current = composer.startRestartGroup(2111672474)
            val dirty = (if ((changed and 6) == 0) (if (current.changed(modifier)) 4 else 2) or changed else changed) or
                (if (current.changedInstance(iconVisible)) 32 else 16) or (if (current.changed(isStartHandle)) 256 else 128)
            if (current.p(dirty and 1, (dirty and 0x93) != 146)) {
                qof.a
                lob.b(current, bo9.k(g8g.j(modifier, 25.0f, 25.0f), wt(iconVisible, isStartHandle, 0)))
            } else {
                current.skipToGroupEnd()
            }
            val scope = current.endRestartGroup()
            if (scope != null) {
                scope.d = vt(modifier, iconVisible, isStartHandle, changed)
            }
        }

        @JvmStatic
        fun debugString(value: Any): String {
            return (if (value.javaClass.isAnonymousClass) value.javaClass.name else value.javaClass.simpleName) + "@" +
                String.format("%07x", System.identityHashCode(value))
        }

        @JvmStatic
        fun shareBottomSheet(
            modifier: Modifier,
            shareData: a0g,
            shareEvents: y38,
            onDismiss: Function1<*, *>,
            onShareResult: Function1<*, *>,
            composer: Composer,
            changed: Int,
        ) {
            val current = composer.startRestartGroup(-622676586)
            // Or-ing 6 fills modifier's slot so it is never compared; the sheet is always built on
            // ytb.b, and the restart lambda gets that base instead of the passed modifier.
            val dirty = changed or 6 or (if (current.changed(shareData)) 32 else 16) or
                (if (current.changedInstance(shareEvents)) 256 else 128) or
                (if (current.changedInstance(onDismiss)) 2048 else 1024) or
                (if (current.changedInstance(onShareResult)) 16384 else 8192)
            val usedModifier: Modifier
            if (current.p(dirty and 1, (dirty and 0x2493) != 9362)) {
                val sheetState = ptb.f(true, 6, null, current, 2)
                var scopeHolder = current.rememberedValue()
                val empty = sg4.a
                if (scopeHolder === empty) {
                    // The scope is stored once in the slot, so the same scope is handed to the
                    // collector and the sheet content on every recomposition.
                    scopeHolder = brh.m(EmptyCoroutineContext, current)
                    current.updateRememberedValue(scopeHolder)
                }
                val coroutineScope = scopeHolder as py4
                val context = current.consume(xp.b) as Context
                // The collector is rebuilt when onShareResult (bits 0xe000 equal to 16384), the
                // scope, the sheet state or the context changes.
                val collectorChanged = ((dirty and 0xe000) == 16384) or
                    (current.changedInstance(coroutineScope) or current.changed(sheetState)) or
                    current.changedInstance(context)
                var collector = current.rememberedValue()
                if (collectorChanged || collector === empty) {
                    collector = bw(coroutineScope, context, sheetState, onShareResult, 12)
                    current.updateRememberedValue(collector)
                }
                udi.f(shareEvents, collector as Function1<*, *>, current, (dirty shr 6) and 0xe)
                val dismissFlags = dirty and 0x1c00
                var backHandler = current.rememberedValue()
                // Both onDismiss wrappers are rebuilt only when its bits read 2048, which marks it
                // changed.
                if (dismissFlags == 2048 || backHandler === empty) {
                    backHandler = xo7(onDismiss, 24)
                    current.updateRememberedValue(backHandler)
                }
                lob.a(backHandler as Function0<*>, null, current, 0)
                val sheetContent = ComposableLambdaKt.b(-703448654, i46(shareData, onDismiss, coroutineScope, 10), current)
                var dismissRequest = current.rememberedValue()
                if (dismissFlags == 2048 || dismissRequest === empty) {
                    dismissRequest = xo7(onDismiss, 25)
                    current.updateRememberedValue(dismissRequest)
                }
                val onDismissRequest = dismissRequest as Function0<*>
                val base = ytb.b
                e05.l(base, sheetState, null, null, sheetContent, null, onDismissRequest, 0L, null, null, current, 196614, 1884)
                usedModifier = base
            } else {
                current.skipToGroupEnd()
                usedModifier = modifier
            }
            val scope = current.endRestartGroup()
            if (scope != null) {
                scope.d = zs0(usedModifier, shareData, shareEvents, onDismiss, onShareResult, changed, 11)
            }
        }

        @JvmStatic
        fun withStartKeyHandler(modifier: Modifier): Modifier {
            return modifier.then(o5h(startKeyHandler))
        }

        @JvmStatic
        fun shareSheetContent(
            shareData: a0g,
            onPlatformClick: Function1<*, *>,
            onCaptured: Function2<*, *, *>?,
            onShared: Function0<Unit>?,
            composer: Composer,
            changed: Int,
        ) {
            val current = composer.startRestartGroup(1386328049)
            val dirty = changed or (if (current.changed(shareData)) 4 else 2) or
                (if (current.changedInstance(onPlatformClick)) 32 else 16) or
                (if (current.changedInstance(onCaptured)) 256 else 128) or
                (if (current.changedInstance(onShared)) 2048 else 1024)
            if (current.p(dirty and 1, (dirty and 0x493) != 1170)) {
                val colors = current.consume(l91.a) as o84
                val typography = current.consume(l91.b) as y1i
                if (!shareData.a) {
                    current.startReplaceGroup(-306309255)
                    val loadingSize = g8g.d(g8g.a, 700.0f)
                    current.consume(rfg.a) as pfg
                    val loadingModifier = e05.U(loadingSize, 24.0f)
                    val loadingPolicy: MeasurePolicy = ql1.d(kw6.f, false)
                    val keyHash = current.compoundKeyHash.hashCode()
                    val localMap = current.currentCompositionLocalMap
                    val materialized = bo9.H(current, loadingModifier)
                    val factory = mg4.b
                    if (current.applier == null) {
                        e05.R()
                        throw NullPointerException()
                    }
                    current.startReusableNode()
                    if (current.inserting) {
                        current.createNode(factory)
                    } else {
                        current.useNode()
                    }
                    czb.p(current, loadingPolicy, mg4.f)
                    czb.p(current, localMap, mg4.e)
                    czb.p(current, keyHash, mg4.g)
                    czb.o(current, mg4.h)
                    czb.p(current, materialized, mg4.d)
                    oi9.f(null, current, 0)
                    current.endNode()
                    current.endReplaceGroup()
                    // The early return must still end the restart group and attach the lzf restart
                    // lambda, or this function could not be called again by a later recomposition.
                    val scope = current.endRestartGroup()
                    if (scope != null) {
                        scope.d = lzf(shareData, onPlatformClick, onCaptured, onShared, changed, 0)
                        return
                    }
                    return
                }
                current.startReplaceGroup(-306009423)
                current.endReplaceGroup()
                val fillWidth = g8g.a
                val centerHorizontally = kw6.o
                val columnPolicy = x84.a(ka0.c, centerHorizontally, current, 48)
                val keyHash = current.compoundKeyHash.hashCode()
                val localMap = current.currentCompositionLocalMap
                val columnModifier = bo9.H(current, fillWidth)
                val factory = mg4.b
                if (current.applier == null) {
                    e05.R()
                    throw NullPointerException()
                }
                current.startReusableNode()
                if (current.inserting) {
                    current.createNode(factory)
                } else {
                    current.useNode()
                }
                val setMeasurePolicy = mg4.f
                czb.p(current, columnPolicy, setMeasurePolicy)
                val setLocalMap = mg4.e
                czb.p(current, localMap, setLocalMap)
                val setKeyHash = mg4.g
                czb.p(current, keyHash, setKeyHash)
                val reuseUpdate = mg4.h
                czb.o(current, reuseUpdate)
                val setModifier = mg4.d
                czb.p(current, columnModifier, setModifier)
                val title = g5c.B(current, R.string.share_title)
                val titleStyle = typography.h
                val titleColor = colors.d
                val spacingLocal = rfg.a
                current.consume(spacingLocal) as pfg
                khh.c(
                    title, e05.Y(fillWidth, 0.0f, 0.0f, 0.0f, 16.0f, 7), titleColor, 0L, null, null, 0L, null, edh(3), 0L,
                    0, false, 0, 0, null, titleStyle, current, 0, 0, 130040
                )
                gwj.h(fillWidth, null, current, 6, 2)
                current.consume(spacingLocal) as pfg
                rfg.a(48.0f, current, 0)
                val shifted = dirty shr 3
                // Shifting dirty right by 3 moves onCaptured and onShared from slots 2 and 3 into
                // slots 1 and 2, which is where sharePreview expects them; shareData stays in slot
                // 0.
                sharePreview(shareData, onCaptured, onShared, current, (dirty and 0xe) or (shifted and 0x70) or (shifted and 0x380))
                current.consume(spacingLocal) as pfg
                rfg.a(48.0f, current, 0)
                current.consume(spacingLocal) as pfg
                gwj.h(e05.W(fillWidth, 16.0f, 0.0f, 2), null, current, 0, 2)
                current.consume(spacingLocal) as pfg
                rfg.a(16.0f, current, 0)
                current.consume(spacingLocal) as pfg
                val rowModifier = gwj.b0(e05.W(fillWidth, 16.0f, 0.0f, 2), gwj.Z(current), false)
                val centerVertically = kw6.l
                val rowPolicy = yte.a(ka0.f, centerVertically, current, 54)
                val rowKeyHash = current.compoundKeyHash.hashCode()
                val rowLocalMap = current.currentCompositionLocalMap
                val rowMaterialized = bo9.H(current, rowModifier)
                if (current.applier == null) {
                    e05.R()
                    throw NullPointerException()
                }
                current.startReusableNode()
                if (current.inserting) {
                    current.createNode(factory)
                } else {
                    current.useNode()
                }
                czb.p(current, rowPolicy, setMeasurePolicy)
                czb.p(current, rowLocalMap, setLocalMap)
                cc1.q(rowKeyHash, current, setKeyHash, current, reuseUpdate)
                czb.p(current, rowMaterialized, setModifier)
                current.startReplaceGroup(406800510)
                // Every entry of shareData.i must be an nzf or the cast throws; each click action
                // is rebuilt when the platform's ordinal or onPlatformClick changes.
                for (item in shareData.i) {
                    val platform = item as nzf
                    val clickChanged = (dirty and 0x70) == 32
                    val invalid = current.changed(platform.ordinal) or clickChanged
                    var platformClick = current.rememberedValue()
                    if (invalid || platformClick === sg4.a) {
                        platformClick = r0e(9, onPlatformClick, platform)
                        current.updateRememberedValue(platformClick)
                    }
                    sharePlatformButton(null, platform, platformClick as Function0<Unit>, current, 384)
                }
                current.endReplaceGroup()
                current.endNode()
                current.consume(rfg.a) as pfg
                rfg.a(24.0f, current, 0)
                current.endNode()
            } else {
                current.skipToGroupEnd()
            }
            val scope = current.endRestartGroup()
            if (scope != null) {
                scope.d = lzf(shareData, onPlatformClick, onCaptured, onShared, changed, 1)
            }
        }

        @JvmStatic
        fun resolveLabelState(item: ld6?, preferTitle: Boolean, zeroBased: Boolean, flag: Boolean): TextFieldHost {
            if (item == null) {
                return bw3.i
            }
            if (preferTitle) {
                val title = item.b()
                if (title != null && !title.isBlank()) {
                    return aw3(Objects.requireNonNull(item.b()), flag)
                }
            }
            val detailed: jd6? = if (item is jd6) item else null
            if ((detailed?.e ?: 0) == 0 && item.a() == 0) {
                return zv3.i
            }
            val count = item.a()
            val number = if (!zeroBased) count + 1 else count
            return cw3(number, flag)
        }

        @JvmStatic
        fun shareCardContent(shareData: a0g, composer: Composer, changed: Int) {
            val current = composer.startRestartGroup(-918390319)
            val dirty: Int = if ((changed and 6) == 0) {
                changed or (if (current.changed(shareData)) 4 else 2)
            } else {
                changed
            }
            if (current.p(dirty and 1, (dirty and 3) != 2)) {
                val colors = current.consume(l91.a) as o84
                val typography = current.consume(l91.b) as y1i
                // Every size here goes through scaleForDensity, so at density 2.0 the 225 by 400
                // card becomes 180 by 320.
                val cardWidth = scaleForDensity(225.0f, current)
                val cardHeight = scaleForDensity(400.0f, current)
                val base = ytb.b
                val cardModifier = g8g.d(g8g.m(base, cardWidth), cardHeight)
                val topStart = kw6.b
                val boxPolicy: MeasurePolicy = ql1.d(topStart, false)
                val keyHash = current.compoundKeyHash.hashCode()
                val localMap = current.currentCompositionLocalMap
                val boxModifier = bo9.H(current, cardModifier)
                val factory = mg4.b
                if (current.applier == null) {
                    e05.R()
                    throw NullPointerException()
                }
                current.startReusableNode()
                if (current.inserting) {
                    current.createNode(factory)
                } else {
                    current.useNode()
                }
                val setMeasurePolicy = mg4.f
                czb.p(current, boxPolicy, setMeasurePolicy)
                val setLocalMap = mg4.e
                czb.p(current, localMap, setLocalMap)
                val setKeyHash = mg4.g
                czb.p(current, keyHash, setKeyHash)
                val reuseUpdate = mg4.h
                czb.o(current, reuseUpdate)
                val setModifier = mg4.d
                czb.p(current, boxModifier, setModifier)
                val boxScope = dm1.a
                val background = boxScope.b()
                val gradient = arrayOfNulls<f84>(2)
                val topColor = w60.a
                gradient[0] = f84(topColor)
                val accentColor = shareData.f
                val contentType = shareData.g
                val episodeCount = shareData.j
                // The second background color is the accent from shareData.f passed through gwj.d
                // and then f84.b with 0.5; the first is the fixed w60.a.
                val bottomColor = f84.b(0.5f, gwj.d(accentColor))
                gradient[1] = f84(bottomColor)
                ql1.a(eyi.k(background, r0b.B(x74.i(gradient))), current, 0)
                val logoWidth = scaleForDensity(80.0f, current)
                val logoHeight = scaleForDensity(16.0f, current)
                val coverWidth = scaleForDensity(150.0f, current)
                val squareCoverHeight = scaleForDensity(150.0f, current)
                val bookCoverHeight = scaleForDensity(200.0f, current)
                val spacingLocal = rfg.a
                current.consume(spacingLocal) as pfg
                val gap = scaleForDensity(24.0f, current)
                val contentModifier = boxScope.b()
                val centerHorizontally = kw6.o
                val columnPolicy = x84.a(ka0.e, centerHorizontally, current, 54)
                val columnKeyHash = current.compoundKeyHash.hashCode()
                val columnLocalMap = current.currentCompositionLocalMap
                val columnModifier = bo9.H(current, contentModifier)
                if (current.applier == null) {
                    e05.R()
                    throw NullPointerException()
                }
                current.startReusableNode()
                if (current.inserting) {
                    current.createNode(factory)
                } else {
                    current.useNode()
                }
                czb.p(current, columnPolicy, setMeasurePolicy)
                czb.p(current, columnLocalMap, setLocalMap)
                cc1.q(columnKeyHash, current, setKeyHash, current, reuseUpdate)
                czb.p(current, columnModifier, setModifier)
                o9j.c(
                    iac.k(R.drawable.text_logo, current, 0), g5c.B(current, R.string.crosslink_app_name_everand),
                    g8g.d(g8g.m(base, logoWidth), logoHeight), null, nt4.b, 0.0f, null, current, 24584, 104
                )
                rfg.a(gap, current, 0)
                // Audiobooks and podcast episodes and series get a 150 by 150 cover, every other
                // content type 150 by 200, before scaling.
                val squareCover = contentType == mzf.AUDIOBOOK || contentType == mzf.PODCAST_EPISODE ||
                    contentType == mzf.PODCAST_SERIES
                val coverSize = g8g.d(g8g.m(base, coverWidth), if (squareCover) squareCoverHeight else bookCoverHeight)
                current.consume(spacingLocal) as pfg
                val coverModifier = eyi.l(nzc.l(coverSize, nte.a(4.0f)), colors.H, v1j.e)
                val coverPolicy: MeasurePolicy = ql1.d(topStart, false)
                val coverKeyHash = current.compoundKeyHash.hashCode()
                val coverLocalMap = current.currentCompositionLocalMap
                val coverMaterialized = bo9.H(current, coverModifier)
                if (current.applier == null) {
                    e05.R()
                    throw NullPointerException()
                }
                current.startReusableNode()
                if (current.inserting) {
                    current.createNode(factory)
                } else {
                    current.useNode()
                }
                czb.p(current, coverPolicy, setMeasurePolicy)
                czb.p(current, coverLocalMap, setLocalMap)
                cc1.q(coverKeyHash, current, setKeyHash, current, reuseUpdate)
                czb.p(current, coverMaterialized, setModifier)
                yxb.a(
                    shareData.e, g5c.B(current, R.string.audio_player_thumbnail_audiobook_description), boxScope.b(),
                    nt4.e, current, 1572864
                )
                current.endNode()
                lob.b(current, g8g.d(base, gap))
                // Podcast episodes allow three title lines, every other type two.
                val titleLines = if (contentType == mzf.PODCAST_EPISODE) 3 else 2
                val title = shareData.c
                val titleStyle = typography.h
                val textColor = w60.i
                val titleWidth = g8g.m(base, coverWidth)
                current.consume(spacingLocal) as pfg
                khh.c(
                    title, e05.W(titleWidth, 12.0f, 0.0f, 2), textColor, 0L, null, null, 0L, null, edh(3), 0L, 2, false,
                    titleLines, 0, null, titleStyle, current, 0, 384, 109560
                )
                val subtitle: String
                // The plural text is used only for a positive count; null, zero or a negative
                // count falls back to shareData.d, and an empty subtitle is not drawn at all.
                if (episodeCount != null && episodeCount.toInt() > 0) {
                    current.startReplaceGroup(917587506)
                    subtitle = g5c.w(R.plurals.num_episodes, episodeCount, arrayOf<Any>(episodeCount), current)
                    current.endReplaceGroup()
                } else {
                    current.startReplaceGroup(917813403)
                    current.endReplaceGroup()
                    subtitle = shareData.d
                }
                if (subtitle.length > 0) {
                    current.startReplaceGroup(917951384)
                    val subtitleStyle = typography.k
                    val subtitleWidth = g8g.m(base, coverWidth)
                    current.consume(spacingLocal) as pfg
                    val subtitlePadding = e05.W(subtitleWidth, 12.0f, 0.0f, 2)
                    current.consume(spacingLocal) as pfg
                    khh.c(
                        subtitle, e05.Y(subtitlePadding, 0.0f, 4.0f, 0.0f, 0.0f, 13), textColor, 0L, null, null, 0L, null,
                        edh(3), 0L, 2, false, 1, 0, null, subtitleStyle, current, 0, 24960, 109560
                    )
                    current.endReplaceGroup()
                } else {
                    current.startReplaceGroup(918485173)
                    current.endReplaceGroup()
                }
                current.endNode()
                current.endNode()
            } else {
                current.skipToGroupEnd()
            }
            val scope = current.endRestartGroup()
            if (scope != null) {
                scope.d = ol(shareData, changed, 7)
            }
        }

        @JvmStatic
        fun toErrorState(error: gs7?): q71 {
            if (error != null && error.d) {
                return q71(uvb.CONNECTION_ERROR)
            }
            return q71(uvb.SERVER_ERROR)
        }

        @JvmStatic
        fun sharePlatformButton(
            modifier: Modifier?,
            platform: nzf,
            onClick: Function0<Unit>,
            composer: Composer,
            changed: Int,
        ) {
            val current = composer.startRestartGroup(910222627)
            val dirty = changed or 6 or (if (current.changed(platform.ordinal)) 32 else 16) or
                (if (current.changedInstance(onClick)) 2048 else 1024)
            val usedModifier: Modifier?
            if (current.p(dirty and 1, (dirty and 0x493) != 1170)) {
                val typography = current.consume(l91.b) as y1i
                val colors = current.consume(l91.a) as o84
                val label: String
                // Ordinals 0 to 4 each pick a label resource; any other ordinal calls wq1.d() and
                // returns before the button is built.
                when (platform.ordinal) {
                    0 -> {
                        current.startReplaceGroup(1637784748)
                        label = g5c.B(current, R.string.share_platform_instagram)
                        current.endReplaceGroup()
                    }
                    1 -> {
                        current.startReplaceGroup(1637787369)
                        label = g5c.B(current, R.string.share_platform_tiktok)
                        current.endReplaceGroup()
                    }
                    2 -> {
                        current.startReplaceGroup(1637792716)
                        label = g5c.B(current, R.string.share_platform_copy_link)
                        current.endReplaceGroup()
                    }
                    3 -> {
                        current.startReplaceGroup(1637789965)
                        label = g5c.B(current, R.string.share_platform_save_image)
                        current.endReplaceGroup()
                    }
                    4 -> {
                        current.startReplaceGroup(1637795271)
                        label = g5c.B(current, R.string.share_platform_more)
                        current.endReplaceGroup()
                    }
                    else -> {
                        current.startReplaceGroup(1637783435)
                        current.endReplaceGroup()
                        wq1.d()
                        return
                    }
                }
                // s7g.a receives colors.a and the label "colorAnimation"; its value tints both the
                // icon and the label.
                val animatedColor = s7g.a(colors.a, null, "colorAnimation", null, current, 384, 10)
                val spacingLocal = rfg.a
                current.consume(spacingLocal) as pfg
                val base = ytb.b
                val padded = e05.U(base, 8.0f)
                // The click wrapper is rebuilt only when onClick's bits read 2048, and the
                // semantics block only when the label text changes.
                val clickChanged = (dirty and 0x1c00) == 2048
                var clickAction = current.rememberedValue()
                val empty = sg4.a
                if (clickChanged || clickAction === empty) {
                    clickAction = us0(19, onClick)
                    current.updateRememberedValue(clickAction)
                }
                val clickable = ClickableKt.b(padded, false, null, null, clickAction as Function0<Unit>, 15)
                val labelChanged = current.changed(label)
                var semantics = current.rememberedValue()
                if (labelChanged || semantics === empty) {
                    semantics = pl(label, 19)
                    current.updateRememberedValue(semantics)
                }
                val described = uof.a(clickable, semantics as Function1<*, *>)
                val centerHorizontally = kw6.o
                val columnPolicy = x84.a(ka0.e, centerHorizontally, current, 54)
                val keyHash = current.compoundKeyHash.hashCode()
                val localMap = current.currentCompositionLocalMap
                val columnModifier = bo9.H(current, described)
                val factory = mg4.b
                if (current.applier == null) {
                    e05.R()
                    throw NullPointerException()
                }
                current.startReusableNode()
                if (current.inserting) {
                    current.createNode(factory)
                } else {
                    current.useNode()
                }
                czb.p(current, columnPolicy, mg4.f)
                czb.p(current, localMap, mg4.e)
                czb.p(current, keyHash, mg4.g)
                czb.o(current, mg4.h)
                czb.p(current, columnModifier, mg4.d)
                val iconModifier = g8g.i(base, 24.0f)
                // The icon uses the same ordinal split as the label, so both always describe the
                // same platform.
                val icon: Int = when (platform.ordinal) {
                    0 -> R.drawable.instagram_16
                    1 -> R.drawable.tiktok_24
                    2 -> R.drawable.copytext_24
                    3 -> R.drawable.download_24
                    4 -> R.drawable.overflow_a_24
                    else -> {
                        wq1.d()
                        return
                    }
                }
                j99.c(iac.k(icon, current, 0), label, iconModifier, (animatedColor.value as f84).a, current, 392, 0)
                current.consume(spacingLocal) as pfg
                val labelModifier = e05.Y(base, 0.0f, 8.0f, 0.0f, 0.0f, 13)
                val labelStyle = typography.m
                khh.c(
                    label, labelModifier, (animatedColor.value as f84).a, 0L, null, null, 0L, null, edh(3), 0L, 0, false,
                    1, 0, null, labelStyle, current, 0, 24576, 113656
                )
                current.endNode()
                usedModifier = base
            } else {
                current.skipToGroupEnd()
                usedModifier = modifier
            }
            val scope = current.endRestartGroup()
            if (scope != null) {
                scope.d = i46(usedModifier, platform, onClick, changed, 9)
            }
        }

        @JvmStatic
        fun dispatchAveragedPosition(
            dragHandler: ija,
            change: kf9,
            orientation: xtc?,
            axisMode: jf9,
            history: qjj,
            offset: Long,
        ) {
            val samples = history.c as c3c
            var x = Float.fromBits((change.c shr 32).toInt())
            var y = Float.fromBits((change.c and 0xffffffffL).toInt())
            // A change passing isPrimaryVisible clears the samples and resets the write slot, so
            // its own raw position is used and it is not added to the history.
            if (isPrimaryVisible(change)) {
                history.b_3 = 0
                samples.d()
            }
            // Positions are averaged over the last three samples to smooth the drag
            if (!isSecondaryHidden(change) && !isPrimaryVisible(change)) {
                // Until three samples are held, new ones are appended; after that history.b_3
                // names the sample to overwrite and moves on, so the oldest entry is replaced in
                // turn.
                if (samples.b == 3) {
                    samples.n(history.b_3++, change)
                } else {
                    samples.a(change)
                }
                // The write slot wraps from 3 back to 0. Example: with samples at x 10, 13 and 16
                // the averaged x is 13; a fourth change at x 19 replaces the 10, giving 16.
                if (history.b_3 == 3) {
                    history.b_3 = 0
                }
                val entries = samples.a
                val count = samples.b
                var sumX = 0.0f
                for (index in 0 until count) {
                    sumX += Float.fromBits(((entries[index] as kf9).c shr 32).toInt())
                }
                val countY = samples.b
                x = sumX / countY
                val entriesY = samples.a
                var sumY = 0.0f
                for (index in 0 until countY) {
                    sumY += Float.fromBits(((entriesY[index] as kf9).c and 0xffffffffL).toInt())
                }
                y = sumY / samples.b
            }
            var position = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
            // With an orientation and mode 1 or 2 only one axis survives; any other mode
            // dispatches the unprojected averaged position at once through the early return.
            if (orientation != null) {
                val axis = axisMode.a
                val value: Float
                if (axis == 1) {
                    value = Float.fromBits((position shr 32).toInt())
                } else if (axis != 2) {
                    val pointerId = change.b
                    val moved = anc.e(position, offset)
                    (dragHandler.b as ov5).a(pointerId, moved)
                    return
                } else {
                    value = Float.fromBits((position and 0xffffffffL).toInt())
                }
                position = if (orientation == xtc.Horizontal) {
                    (value.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xffffffffL)
                } else {
                    (0.0f.toRawBits().toLong() shl 32) or (value.toRawBits().toLong() and 0xffffffffL)
                }
            }
            val pointerId = change.b
            val moved = anc.e(position, offset)
            (dragHandler.b as ov5).a(pointerId, moved)
        }

        @JvmStatic
        fun isSecondaryHidden(change: kf9): Boolean {
            return change.h && !change.d
        }

        @JvmStatic
        fun getTextOffsetAt(textState: ApiContext, position: Long, viewConfiguration: eji?): Int {
            val layoutResult = textState.d()
            if (layoutResult != null) {
                val layout = layoutResult.a.b
                val coordinates: LayoutCoordinates? = textState.c()
                if (coordinates != null) {
                    val local = coordinates.a(position)
                    val line = getOffsetForTouch(layout, local, viewConfiguration)
                    if (line != -1) {
                        val top = layout.f(line)
                        return layout.g(anc.a((layout.b(line) + top) / 2.0f, 1, local))
                    }
                }
            }
            return -1
        }

        @JvmStatic
        fun getSelectionRange(
            textState: ApiContext,
            rect: Rect,
            rect2: Rect,
            i: Int,
        ): Long {
            // If either lookup satisfies aih.c, the whole range is aih.b. Otherwise the range
            // spans the smaller start (high 32 bits) and the larger end (low 32 bits) of both
            // results.
            val offsetInBounds = getOffsetInBounds(textState, rect, i)
            if (aih.c(offsetInBounds)) {
                return aih.b
            }
            val offsetInBounds2 = getOffsetInBounds(textState, rect2, i)
            if (aih.c(offsetInBounds2)) {
                return aih.b
            }
            // Example: offsets packing (5, 9) and (2, 7) give a range from min(5, 2) = 2 to max(7,
            // 9) = 9.
            val start = (offsetInBounds shr 32).toInt()
            val min = Math.min(start, (offsetInBounds2 shr 32).toInt())
            val end = (offsetInBounds2 and 0xffffffffL).toInt()
            return b2c.e(min, Math.max(end, (offsetInBounds and 0xffffffffL).toInt()))
        }

        @JvmStatic
        fun isLineBoundary(result: phh, offset: Int): Boolean {
            val layout = result.b
            val line = layout.d(offset)
            return if (offset != result.f(line) && offset != layout.c(line, false)) {
                result.a(offset) != result.a(offset - 1)
            } else {
                result.g(offset) != result.a(offset)
            }
        }

        @JvmStatic
        fun imageToBitmap(image: Image): Bitmap {
            val planes = image.planes
            val plane = planes[0]
            val width = image.width
            val size = image.height * width
            val pixels = IntArray(size)
            plane.buffer.asIntBuffer().get(pixels)
            for (index in 0 until size) {
                val pixel = pixels[index]
                pixels[index] = gwj.d0(gwj.c(pixel and 0xff, (pixel shr 8) and 0xff, (pixel shr 16) and 0xff, (pixel shr 24) and 0xff))
            }
            return Bitmap.createBitmap(pixels, image.width, image.height, Bitmap.Config.ARGB_8888)
        }

        @JvmStatic
        fun packPoint(pointF: PointF): Long {
            return (pointF.x.toRawBits().toLong() shl 32) or (pointF.y.toRawBits().toLong() and 4294967295L)
        }

        @JvmStatic
        suspend fun awaitLifecycleStarted(lifecycle: zsa) {
            if (lifecycle.b().compareTo(ysa.STARTED) >= 0) {
                return
            }
            // Held outside the suspend block so the finally clause can still reach the registered
            // observer.
            var observer: hta? = null
            try {
                // The block's last expression, continuation.s(), is what
                // suspendCoroutineUninterceptedOrReturn uses to decide between suspending and
                // returning directly.
                suspendCoroutineUninterceptedOrReturn<Unit> { uninterceptedContinuation ->
                    val continuation = b02(1, go9.b(uninterceptedContinuation))
                    continuation.v()
                    val startObserver = h(continuation, 1)
                    observer = startObserver
                    lifecycle.a(startObserver)
                    continuation.s()
                }
            } finally {
                val registered = observer
                if (registered != null) {
                    lifecycle.c(registered)
                }
            }
        }

        @JvmStatic
        fun isBetterCandidate(
            i: Int,
            rect: android.graphics.Rect,
            rect2: android.graphics.Rect,
            rect3: android.graphics.Rect,
        ): Boolean {
            val isInBeam = isInBeam(i, rect, rect2)
            // A rect2 outside the beam, or a rect3 inside it, ends the check with false before any
            // edge is compared.
            if (!isInBeam(i, rect, rect3) && isInBeam) {
                if (i == 17) {
                    if (rect.left < rect3.right) {
                        return true
                    }
                } else if (i == 33) {
                    if (rect.top < rect3.bottom) {
                        return true
                    }
                } else if (i == 66) {
                    if (rect.right > rect3.left) {
                        return true
                    }
                } else if (i == 130) {
                    if (rect.bottom > rect3.top) {
                        return true
                    }
                } else {
                    lc1.m("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                    return false
                }
                // Only up and down reach this distance test; for them the gap to rect2 is compared
                // with the distance from rect to rect3's far edge.
                if (i != 17 && i != 66) {
                    val gap = getGapInDirection(i, rect, rect2)
                    val farEdge: Int
                    val edge: Int
                    if (i == 17) {
                        farEdge = rect.left
                        edge = rect3.left
                    } else if (i == 33) {
                        farEdge = rect.top
                        edge = rect3.top
                    } else if (i == 66) {
                        farEdge = rect3.right
                        edge = rect.right
                    } else if (i == 130) {
                        farEdge = rect3.bottom
                        edge = rect.bottom
                    } else {
                        lc1.m("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                        return false
                    }
                    if (gap >= Math.max(1, farEdge - edge)) {
                        return false
                    }
                }
                return true
            }
            return false
        }

        @JvmStatic
        fun isInBeam(i: Int, rect: android.graphics.Rect, rect2: android.graphics.Rect): Boolean {
            if (i != 17 && i != 66) {
                if (i == 33 || i == 130) {
                    val otherRight = rect2.right
                    val left = rect.left
                    val otherLeft = rect2.left
                    val right = rect.right
                    if (otherRight < left || otherLeft > right) {
                        return false
                    }
                    return true
                }
                lc1.m("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                return false
            }
            val otherBottom = rect2.bottom
            val top = rect.top
            val otherTop = rect2.top
            val bottom = rect.bottom
            if (otherBottom < top || otherTop > bottom) {
                return false
            }
            return true
        }

        @JvmStatic
        fun computeLayoutWidth(ao5: ao5, f: Float, f2: Float): Float {
            val provider = ao5.a
            val vector = qy(0.0f)
            val size = vector.b()
            for (i in 0 until size) {
                vector.e(provider.y(if (i == 0) f else 0.0f, if (i == 0) f2 else 0.0f), i)
            }
            return vector.a
        }
    }
}
