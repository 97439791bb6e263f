/*
 * Implements a set of unrelated interfaces in one class whose instances differ only by
 * handlerType, which only valueAt reads. The companion holds preset instances plus static helpers:
 * Compose text-field color resolution cached on the theme object, StateListDrawable builders, a
 * read-only-to-mutable collection lookup, a language check and declaration equivalence.
 * supportsFormat, getParserBehavior and createParser accept the same nine subtitle MIME types: the
 * first filters, the second returns a code and the third builds a parser. draw renders a graphics
 * layer through an ImageReader surface into a Bitmap, suspending until the frame arrives.
 * indicator and textField are restartable composables that register restarter objects, and the
 * answer, focus and input background builders all end in buildStateDrawable.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.media.Image
import android.media.ImageReader
import android.os.Looper
import android.view.Surface
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.text.AnnotatedString
import com.solvirel.app.reader0.docs.R
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.ColorScheme
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.Objects
import kotlin.collections.l0
import kotlin.collections.y0
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.RequestBody

/**
 * handlerType has one effect in this class: a value of 7 makes valueAt round instead of delegating
 * to convert.
 */
class MediaTypeHandler(@JvmField val handlerType: Int) :
    ScaleComputer,
    DensityValueReader,
    ValueRange,
    LayerBitmapCapturer,
    ViewDisposalStrategy,
    MessageInfoFactory,
    BodyConverter,
    UnsupportedFactory,
    CueParserFactory {
    /**
     * The preset instances below are built once when the companion is initialized and are never
     * reassigned; the two nullable fields start as null.
     */
    companion object {
        @JvmField
        var sharedInstance: MediaTypeHandler? = null

        @JvmField
        var sharedConfig: SharedConfig? = null

        @JvmField
        val defaultHandler = DefaultHandler()

        /**
         * One preset per handler type. Because only valueAt reads handlerType, all presets other
         * than typeSevenHandler behave the same.
         */
        @JvmField
        val typeTwoHandler = MediaTypeHandler(2)

        @JvmField
        val typeThreeHandler = MediaTypeHandler(3)

        @JvmField
        val typeFourHandler = MediaTypeHandler(4)

        @JvmField
        val typeFiveHandler = MediaTypeHandler(5)

        @JvmField
        val typeSixHandler = MediaTypeHandler(6)

        @JvmField
        val typeSevenHandler = MediaTypeHandler(7)

        @JvmField
        val typeNineHandler = MediaTypeHandler(9)

        @JvmField
        val typeTenHandler = MediaTypeHandler(10)

        @JvmField
        val typeElevenHandler = MediaTypeHandler(11)

        @JvmField
        val typeTwelveHandler = MediaTypeHandler(12)

        @JvmField
        val typeThirteenHandler = MediaTypeHandler(13)

        @JvmField
        val typeFourteenHandler = MediaTypeHandler(14)

        @JvmField
        val typeFifteenHandler = MediaTypeHandler(15)

        @JvmField
        val typeSixteenHandler = MediaTypeHandler(16)

        @JvmField
        val typeSeventeenHandler = MediaTypeHandler(17)

        @JvmField
        val typeEighteenHandler = MediaTypeHandler(18)

        /**
         * Scans NamedOption.values() in order and compares names exactly and case-sensitively. An
         * unknown name returns null instead of throwing the way the enum valueOf would.
         */
        @JvmStatic
        fun findByName(name: String): NamedOption? {
            for (value in NamedOption.values()) {
                if (value.name == name) {
                    return value
                }
            }
            return null
        }

        // Gradient running from (0, 0) down to (0, +infinity), each point packed as two float bit patterns.
        @JvmStatic
        fun createDefaultBounds(icons: List<*>): LinearGradientSpec {
            // 0.0f has all-zero raw bits, so both halves of start are zero. end keeps the zero x
            // in its high half and puts the infinity bits in its low half.
            val start = (0.0f.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xffffffffL)
            val end = (0.0f.toRawBits().toLong() shl 32) or
                (Float.POSITIVE_INFINITY.toRawBits().toLong() and 0xffffffffL)
            return LinearGradientSpec(start, end, icons)
        }

        /**
         * Reads the theme colors and the selection colors from the composer and hands both to
         * getOrCreateStyle. Repeated calls with the same ThemeColors object therefore reuse its
         * cached FieldColors.
         */
        @JvmStatic
        fun resolveStyle(composer: Composer): FieldColors = getOrCreateStyle(
            composer.O(ThemeColorLookup.local) as ThemeColors,
            composer.O(SelectionColorDefaults.local) as SelectionColors
        )

        /**
         * Maps a read-only collection class to its mutable counterpart by fully qualified name.
         * The counterpart is then resolved in the module of the built-ins that own the given
         * class.
         */
        @JvmStatic
        fun toMutableType(classDeclaration: ClassDeclaration): ClassDeclaration? {
            val fqName: UnsafeFqName = DescriptorUtils.fqNameOf(classDeclaration)
            CollectionClassMap.mapName
            // A null ClassId means the name has no mutable counterpart in CollectionClassMap.
            val mutableId: ClassId? = CollectionClassMap.readOnlyToMutable(fqName)
            return if (mutableId != null) {
                BuiltIns.of(classDeclaration).module().classById(mutableId)
            } else {
                // Reports the class through Failures.failForClass and yields null, so callers must
                // handle a null result.
                Failures.failForClass(classDeclaration, "Given class ", " is not a read-only collection")
                null
            }
        }

        /**
         * StateListDrawable returns the first entry whose state set matches the view state. The
         * optional drawables are therefore checked in the order focused, pressed, selected, and
         * only then the default.
         */
        @JvmStatic
        fun buildStateDrawable(
            drawable: MediaTypeHandler,
            defaultDrawable: GradientDrawable,
            focusedDrawable: GradientDrawable? = null,
            pressedDrawable: GradientDrawable? = null,
            selectedDrawable: GradientDrawable? = null,
        ): StateListDrawable {
            val scheme = StateListDrawable()
            if (focusedDrawable != null) {
                scheme.addState(intArrayOf(16842908), focusedDrawable)
            }
            if (pressedDrawable != null) {
                scheme.addState(intArrayOf(16842919), pressedDrawable)
            }
            if (selectedDrawable != null) {
                scheme.addState(intArrayOf(16842913), selectedDrawable)
            }
            // The empty state set matches every state, so it must be added last. If it came first,
            // the state-specific drawables would never be chosen.
            scheme.addState(intArrayOf(), defaultDrawable)
            return scheme
        }

        /**
         * Caches its result in dataProvider.cachedFieldColors, so the theme object owns the cache.
         * A cached value is returned as-is when its selection colors are equal to currentControls.
         * Otherwise it is copied with the new selection colors and stored back. Only when nothing
         * is cached are all colors resolved from the filled-field tokens.
         */
        @JvmStatic
        fun getOrCreateStyle(
            dataProvider: ThemeColors,
            currentControls: SelectionColors,
        ): FieldColors {
            val currentStyle = dataProvider.cachedFieldColors
            if (currentStyle != null) {
                // Only the selection colors are compared. If other theme colors change while the
                // same ThemeColors object is reused, the stale cached colors are still returned.
                if (currentStyle.selectionColors == currentControls) {
                    return currentStyle
                }
                // The copy replaces the cache, so a later call with these same selection colors
                // hits the fast path.
                return FieldColors.withSelectionColors(currentStyle, currentControls).also {
                    dataProvider.cachedFieldColors = it
                }
            }

            // From here on, each state is resolved from its own token through
            // ThemeColorLookup.colorFor against this theme.
            val focusInput = ThemeColorLookup.colorFor(dataProvider, FilledFieldTokens.focusInputColor)
            val input = ThemeColorLookup.colorFor(dataProvider, FilledFieldTokens.inputColor)
            val disabledInputKey: ColorKey = FilledFieldTokens.disabledInputColor
            val disabledInputRaw = ThemeColorLookup.colorFor(dataProvider, disabledInputKey)
            val disabledOpacity = FilledFieldTokens.disabledInputOpacity
            // Each disabled color is its raw token color with a token opacity applied through
            // ColorValues.withAlpha.
            val disabledInput = ColorValues.withAlpha(disabledOpacity, disabledInputRaw)
            val errorInput = ThemeColorLookup.colorFor(dataProvider, FilledFieldTokens.errorInputColor)
            val containerKey: ColorKey = FilledFieldTokens.containerColor
            // All four container states are resolved from the same containerKey, so they come out
            // equal for a given theme.
            val focusedContainer = ThemeColorLookup.colorFor(dataProvider, containerKey)
            val unfocusedContainer = ThemeColorLookup.colorFor(dataProvider, containerKey)
            val disabledContainer = ThemeColorLookup.colorFor(dataProvider, containerKey)
            val errorContainer = ThemeColorLookup.colorFor(dataProvider, containerKey)
            val caret = ThemeColorLookup.colorFor(dataProvider, FilledFieldTokens.caretColor)
            val errorCaret = ThemeColorLookup.colorFor(dataProvider, FilledFieldTokens.errorCaretColor)
            val focusIndicator = ThemeColorLookup.colorFor(dataProvider, FilledFieldTokens.focusIndicatorColor)
            val activeIndicator = ThemeColorLookup.colorFor(dataProvider, FilledFieldTokens.activeIndicatorColor)
            val disabledIndicatorRaw =
                ThemeColorLookup.colorFor(dataProvider, FilledFieldTokens.disabledActiveIndicatorColor)
            val disabledIndicator =
                ColorValues.withAlpha(FilledFieldTokens.disabledActiveIndicatorOpacity, disabledIndicatorRaw)
            val errorIndicator = ThemeColorLookup.colorFor(dataProvider, FilledFieldTokens.errorActiveIndicatorColor)
            val focusLeadingIcon = ThemeColorLookup.colorFor(dataProvider, FilledFieldTokens.focusLeadingIconColor)
            val leadingIcon = ThemeColorLookup.colorFor(dataProvider, FilledFieldTokens.leadingIconColor)
            val disabledLeadingIconRaw =
                ThemeColorLookup.colorFor(dataProvider, FilledFieldTokens.disabledLeadingIconColor)
            val disabledLeadingIcon =
                ColorValues.withAlpha(FilledFieldTokens.disabledLeadingIconOpacity, disabledLeadingIconRaw)
            val errorLeadingIcon = ThemeColorLookup.colorFor(dataProvider, FilledFieldTokens.errorLeadingIconColor)
            val focusTrailingIcon = ThemeColorLookup.colorFor(dataProvider, FilledFieldTokens.focusTrailingIconColor)
            val trailingIcon = ThemeColorLookup.colorFor(dataProvider, FilledFieldTokens.trailingIconColor)
            val disabledTrailingIconRaw =
                ThemeColorLookup.colorFor(dataProvider, FilledFieldTokens.disabledTrailingIconColor)
            val disabledTrailingIcon =
                ColorValues.withAlpha(FilledFieldTokens.disabledTrailingIconOpacity, disabledTrailingIconRaw)
            val errorTrailingIcon = ThemeColorLookup.colorFor(dataProvider, FilledFieldTokens.errorTrailingIconColor)
            val focusLabel = ThemeColorLookup.colorFor(dataProvider, FilledFieldTokens.focusLabelColor)
            val label = ThemeColorLookup.colorFor(dataProvider, FilledFieldTokens.labelColor)
            val disabledLabelRaw = ThemeColorLookup.colorFor(dataProvider, FilledFieldTokens.disabledLabelColor)
            val disabledLabel = ColorValues.withAlpha(FilledFieldTokens.disabledLabelOpacity, disabledLabelRaw)
            val errorLabel = ThemeColorLookup.colorFor(dataProvider, FilledFieldTokens.errorLabelColor)
            val placeholderKey: ColorKey = FilledFieldTokens.placeholderColor
            val focusPlaceholder = ThemeColorLookup.colorFor(dataProvider, placeholderKey)
            val placeholder = ThemeColorLookup.colorFor(dataProvider, placeholderKey)
            // The disabled placeholder reuses the disabled input key and opacity rather than a
            // placeholder-specific token.
            val disabledPlaceholder = ColorValues.withAlpha(
                disabledOpacity,
                ThemeColorLookup.colorFor(dataProvider, disabledInputKey)
            )
            val errorPlaceholder = ThemeColorLookup.colorFor(dataProvider, placeholderKey)
            val focusSupporting = ThemeColorLookup.colorFor(dataProvider, FilledFieldTokens.focusSupportingColor)
            val supporting = ThemeColorLookup.colorFor(dataProvider, FilledFieldTokens.supportingColor)
            val disabledSupportingRaw =
                ThemeColorLookup.colorFor(dataProvider, FilledFieldTokens.disabledSupportingColor)
            val disabledSupporting =
                ColorValues.withAlpha(FilledFieldTokens.disabledSupportingOpacity, disabledSupportingRaw)
            val errorSupporting = ThemeColorLookup.colorFor(dataProvider, FilledFieldTokens.errorSupportingColor)
            val prefixKey: ColorKey = FilledFieldTokens.prefixColor
            val focusPrefix = ThemeColorLookup.colorFor(dataProvider, prefixKey)
            val prefix = ThemeColorLookup.colorFor(dataProvider, prefixKey)
            // Disabled prefix and suffix also borrow the disabled input opacity, applied to their
            // own prefix and suffix colors.
            val disabledPrefix = ColorValues.withAlpha(disabledOpacity, ThemeColorLookup.colorFor(dataProvider, prefixKey))
            val errorPrefix = ThemeColorLookup.colorFor(dataProvider, prefixKey)
            val suffixKey: ColorKey = FilledFieldTokens.suffixColor
            val focusSuffix = ThemeColorLookup.colorFor(dataProvider, suffixKey)
            val suffix = ThemeColorLookup.colorFor(dataProvider, suffixKey)
            val disabledSuffix = ColorValues.withAlpha(disabledOpacity, ThemeColorLookup.colorFor(dataProvider, suffixKey))
            val errorSuffix = ThemeColorLookup.colorFor(dataProvider, suffixKey)

            // The arguments are positional, so their order must match the FieldColors constructor
            // exactly. currentControls sits between the caret colors and the indicator colors.
            return FieldColors(
                focusInput, input, disabledInput, errorInput,
                focusedContainer, unfocusedContainer, disabledContainer, errorContainer,
                caret, errorCaret, currentControls,
                focusIndicator, activeIndicator, disabledIndicator, errorIndicator,
                focusLeadingIcon, leadingIcon, disabledLeadingIcon, errorLeadingIcon,
                focusTrailingIcon, trailingIcon, disabledTrailingIcon, errorTrailingIcon,
                focusLabel, label, disabledLabel, errorLabel,
                focusPlaceholder, placeholder, disabledPlaceholder, errorPlaceholder,
                focusSupporting, supporting, disabledSupporting, errorSupporting,
                focusPrefix, prefix, disabledPrefix, errorPrefix,
                focusSuffix, suffix, disabledSuffix, errorSuffix
            ).also { dataProvider.cachedFieldColors = it }
        }

        /**
         * tier.ordinal picks the language set: 0 selects SupportedLanguage.primary and 1 selects
         * the extended set.
         */
        @JvmStatic
        fun isLanguageSupported(languageCode: String?, tier: LanguageTier): Boolean {
            val supportedLanguages: Set<SupportedLanguage> = when (tier.ordinal) {
                0 -> SupportedLanguage.primary
                1 -> SupportedLanguage.extended.y0()
                else -> {
                    // Any other ordinal goes to WhenFailures.noBranch, and the method then returns
                    // false.
                    WhenFailures.noBranch()
                    return false
                }
            }

            // With no language code, the answer depends only on the device: true exactly when the
            // default locale's language equals the English locale's language.
            return if (languageCode.isNullOrEmpty()) {
                val defaultLocale: Locale = Locale.getDefault()
                val englishLocale: Locale = Locale.ENGLISH
                defaultLocale.language == englishLocale.language
            } else {
                // Codes match ignoring case, so a SupportedLanguage with code "en" accepts "EN" or
                // "En".
                supportedLanguages.any { language: SupportedLanguage ->
                    language.code.equals(languageCode, ignoreCase = true)
                }
            }
        }

        // Follows single fake overrides back to the declaration that supplies the source element.
        @JvmStatic
        fun unwrapSource(callable: CallableDeclaration): SourceElement? {
            // The loop walks only while the current declaration is a CallableMember whose kind()
            // is 2.
            var prev: CallableDeclaration = callable
            while (prev is CallableMember) {
                if (prev.kind() != 2) {
                    break
                }
                val overridden: Collection<*> = prev.overridden()
                // If l0() returns null, the whole lookup returns null instead of a source element.
                prev = overridden.l0() as CallableMember? ?: return null
            }
            return prev.getSource()
        }
    }

    /**
     * Suspends the caller until the ImageReader delivers a frame, then converts the image to a
     * Bitmap. `use` closes the reader after the conversion, and also if the coroutine is
     * cancelled.
     */
    override suspend fun draw(layer: GraphicsLayer): Bitmap {
        val size: Long = layer.t
        // The image-available callback needs a Handler. A thread without a looper falls back to
        // the main looper, so the callback can still run.
        val looper: Looper = Looper.myLooper() ?: Looper.getMainLooper()
        // The layer's Long is unpacked with width in the high 32 bits and height in the low 32
        // bits. The reader holds at most one image.
        return ImageReader.newInstance((size shr 32).toInt(), (size and 0xffffffffL).toInt(), 1, 1).use { reader ->
            val image = suspendCancellableCoroutine<Image> { continuation ->
                reader.setOnImageAvailableListener(
                    ImageAvailableResumer(continuation),
                    Handlers.forLooper(looper)
                )
                // The listener is already registered at this point, so the frame posted below
                // resumes the continuation through ImageAvailableResumer.
                val surface: Surface = reader.surface
                // A hardware canvas is locked so the layer is drawn through the hardware renderer
                // into the reader's surface.
                val canvas: Canvas = surface.lockHardwareCanvas()
                try {
                    // Clearing with PorterDuff.Mode.CLEAR wipes every pixel to transparent first,
                    // so the capture holds only what the layer draws.
                    canvas.drawColor(ColorConversions.toArgb(ColorValues.transparent), PorterDuff.Mode.CLEAR)
                    layer.c(androidx.compose.ui.graphics.Canvas(canvas), null)
                } finally {
                    // Posting in finally releases the canvas even if drawing the layer throws.
                    // Without the post, no image would arrive and the coroutine would stay
                    // suspended.
                    surface.unlockCanvasAndPost(canvas)
                }
            }
            // Runs after resumption, once the continuation has delivered the Image.
            ImageBitmaps.toBitmap(image)
        }
    }

    /**
     * For handlerType 7 the scaled value is rounded to an Int: a scale of 2.5 and f = 3 gives 7.5,
     * which rounds to 8. Every other type delegates to valueOf.convert.
     */
    override fun valueAt(context: DrawContext2, f: Float): Any {
        return when (this.handlerType) {
            7 -> Math.round(valueOf.scale(context) * f)
            else -> valueOf.convert(context, f)
        }
    }

    /**
     * A non-null value that is not a RequestBody makes this cast throw ClassCastException. null
     * passes through.
     */
    override fun transform(value: Any?): Any? = value as RequestBody?

    override fun computeScaleFactor(srcSize: Long, dstSize: Long): Long {
        // Each Long packs two floats, x in the high 32 bits and y in the low 32 bits. For example,
        // src (100, 50) and dst (200, 25) give scaleX 2.0 and scaleY 0.5. A zero source component
        // makes the float division yield Infinity or NaN.
        val scaleX = Float.fromBits((dstSize shr 32).toInt()) / Float.fromBits((srcSize shr 32).toInt())
        val scaleY = Float.fromBits((dstSize and 0xffffffffL).toInt()) / Float.fromBits((srcSize and 0xffffffffL).toInt())
        // Repacks the two ratios in the same layout: scaleX in the high half, scaleY in the low
        // half.
        val packed = (scaleX.toRawBits().toLong() shl 32) or (scaleY.toRawBits().toLong() and 0xffffffffL)
        ScaleFactorInit.value
        return packed
    }

    override fun containsValue(value: Float): Boolean = throw IllegalStateException("not implemented")

    /**
     * Objects.equals makes a null mimeType return false instead of throwing. The nine accepted
     * types are the same ones that getParserBehavior and createParser handle.
     */
    override fun supportsFormat(format: TrackFormat): Boolean {
        val str: String? = format.mimeType
        return Objects.equals(str, "text/x-ssa") || Objects.equals(str, "text/vtt") ||
            Objects.equals(str, "application/x-mp4-vtt") || Objects.equals(str, "application/x-subrip") ||
            Objects.equals(str, "application/x-quicktime-tx3g") || Objects.equals(str, "application/pgs") ||
            Objects.equals(str, "application/vobsub") || Objects.equals(str, "application/dvbsubs") ||
            Objects.equals(str, "application/ttml+xml")
    }

    /**
     * Only subclasses of GeneratedMessage are supported. Their MessageInfo comes from the default
     * instance through runMethod(3).
     */
    override fun messageInfoFor(messageType: Class<*>): MessageInfo? =
        if (GeneratedMessage::class.java.isAssignableFrom(messageType)) {
            try {
                GeneratedMessage.defaultInstanceOf(messageType.asSubclass(GeneratedMessage::class.java))
                    .runMethod(3) as MessageInfo
            } catch (e: Exception) {
                // Any exception from the lookup or the cast is reported through Errors.wrapFailure
                // together with the class name, and this branch then yields null.
                Errors.wrapFailure("Unable to get message info for ${messageType.name}", e)
                null
            }
        } else {
            // Other classes are reported as unsupported. isSupported below uses the same
            // assignability test, so callers can check first.
            Errors.unsupported("Unsupported message type: ${messageType.name}")
            null
        }

    override fun descriptor(): RangeDescriptor = throw IllegalStateException("not implemented")

    /**
     * Uses the same check as messageInfoFor, so a true result means messageInfoFor takes its
     * lookup branch.
     */
    override fun isSupported(messageClass: Class<*>): Boolean =
        GeneratedMessage::class.java.isAssignableFrom(messageClass)

    override fun accepts(f: Float): Boolean = false

    override fun lowerBound(): Float = 0.0f

    override fun upperBound(): Float = 1.0f

    override fun isEmpty(): Boolean = true

    override fun create(
        owner: BindingOwner,
        key: String,
        type: TypeToken,
        type2: TypeToken,
    ): Binding = throw IllegalArgumentException("This method should not be used.")

    /**
     * Returns a callback that tears down the composition for view. An attached view is tied to its
     * lifecycle right away; an unattached view waits until it is attached.
     */
    override fun installFor(view: AbstractComposeView): Function0<*> {
        // An attached view must have a ViewTreeLifecycleOwner, otherwise Checks.fail is called
        // with the view in the message.
        if (view.isAttachedToWindow) {
            val lifecycleOwner = ViewTrees.findLifecycleOwner(view)
                ?: Checks.fail("View tree for $view has no ViewTreeLifecycleOwner")
            return LifecycleDisposal.disposeOnDestroy(view, lifecycleOwner.lifecycle)
        }
        // The holder is created before the listener because the listener needs it. Its value is
        // set only after the listener exists, because the removal action needs the listener.
        val disposerRef = DisposerRef(0)
        val listener = AttachStateListener(view, 2, disposerRef)
        view.addOnAttachStateChangeListener(listener)
        // Calling the returned callback before attachment runs this action, which removes the
        // attach listener.
        disposerRef.value = RemoveListenerAction(2, view, listener)
        // The returned invoker reads disposerRef at call time, so it runs whatever action the
        // holder contains at that moment.
        return DisposerInvoker(13, disposerRef)
    }

    /**
     * Draws the focus indicator. A false isButton selects the disabled color; otherwise the color
     * follows the focus state collected from modifier. The color change is animated. On restart,
     * IndicatorRestarter calls this method again with the same arguments.
     */
    fun indicator(
        isButton: Boolean,
        modifier: ModifierSpec,
        style: FieldColors,
        backdropElement: FieldShape,
        composer: Composer,
        i: Int,
    ) {
        val started = composer.startRestartGroup(-818661242)
        // Each parameter adds one of two bit values to i, taking the higher value when its
        // composer call returns true. The second entry is always a comparison against the constant
        // false.
        val dirty = i or (if (started.changed(isButton)) 4 else 2) or (if (started.changed(false)) 32 else 16) or
            (if (started.S(modifier)) 256 else 128) or (if (started.S(style)) 16384 else 8192) or
            (if (started.S(backdropElement)) 131072 else 65536)
        // The body runs when this check on the dirty bits passes; otherwise only H() is called.
        if (started.p(dirty and 1, (0x2492493 and dirty) != 38347922)) {
            started.D()
            if ((i and 1) != 0 && !started.K()) {
                started.H()
            }
            started.v()
            // The shift moves modifier's flag slot down to the low slot expected by
            // collectFocused.
            val isPressed: Boolean =
                InteractionStates.collectFocused(modifier, started, (dirty shr 6) and 0xe).value as Boolean
            // Disabled wins over focus: when isButton is false, the disabled color is used even
            // while focused.
            val color =
                when {
                    !isButton -> style.disabledColor
                    isPressed -> style.focusedColor
                    else -> style.unfocusedColor
                }
            val c = AnimatedColorState::class.java
            // The target color is animated with the FastEffects motion spec, so state changes fade
            // instead of jumping.
            val animatedColor =
                ColorAnimations.animate(
                    color,
                    MotionSchemes.specFor(MotionSpeed.FastEffects, started),
                    null,
                    null,
                    started,
                    0,
                    12
                )
            // A property reference to the animation's value lets ColorSupplier read the current
            // animated color each time it is called, instead of copying a single frame's color.
            val valueReference =
                BoundPropertyReference(
                    0,
                    4,
                    c,
                    animatedColor,
                    "value",
                    "getValue()Ljava/lang/Object;"
                )
            val colorSupplier = ColorSupplier(valueReference)
            // Combines backdropElement's shape with the animated color supplier into the element
            // placed below.
            val element = ShapedElement(20, backdropElement, colorSupplier)

            // The shaped element is chained before the focus-indicator element built from the same
            // arguments.
            BoxLayout.place(
                Modifiers.with(ModifierRoot.empty, element)
                    .then(FocusIndicatorElement(isButton, modifier, style, backdropElement)),
                started,
                0
            )
        } else {
            started.H()
        }
        // When a restart scope exists, its block is set so recomposition can call this method
        // again with the original arguments and flags.
        val scope = started.j()
        if (scope != null) {
            scope.block = IndicatorRestarter(this, isButton, modifier, style, backdropElement, i)
        }
    }

    /**
     * Builds a filled text field around FieldDecorator. value is wrapped as an AnnotatedString
     * with an identity offset mapping, and transformation only invalidates the remembered wrapper.
     * When defaults apply, padding defaults to 16 on each side and the container is built from
     * enabled, interactionSource, colors and shape.
     */
    fun textField(
        value: String,
        onValueChange: Function2<*, *, *>,
        enabled: Boolean,
        transformation: TextTransformation,
        interactionSource: ModifierSpec,
        trailing: Function2<*, *, *>,
        shape: FieldShape,
        colors: FieldColors,
        padding: Padding,
        container: Function2<*, *, *>,
        composer: Composer,
        i: Int,
    ) {
        val started = composer.startRestartGroup(1806980801)
        var dirty: Int
        // Each parameter's slot in i is checked first. A zero slot is filled from a composer call,
        // and a non-zero slot keeps the caller's bits.
        if ((i and 6) == 0) {
            dirty = (if (started.S(value)) 4 else 2) or i
        } else {
            dirty = i
        }
        if ((i and 0x30) == 0) {
            dirty = dirty or (if (started.C(onValueChange)) 32 else 16)
        }
        val bit7 = 128
        if ((i and 0x180) == 0) {
            dirty = dirty or (if (started.changed(enabled)) 256 else 128)
        }
        val bit10 = 1024
        if ((i and 0xc00) == 0) {
            dirty = dirty or (if (started.changed(false)) 2048 else 1024)
        }
        val bit13 = 8192
        if ((i and 0x6000) == 0) {
            dirty = dirty or (if (started.S(transformation)) 16384 else 8192)
        }
        val bit17 = 131072
        if ((i and 0x30000) == 0) {
            dirty = dirty or (if (started.S(interactionSource)) 131072 else 65536)
        }
        if ((i and 0x180000) == 0) {
            dirty = dirty or (if (started.changed(false)) 1048576 else 524288)
        }
        if ((i and 0xc00000) == 0) {
            dirty = dirty or (if (started.C(null)) 8388608 else 4194304)
        }
        if ((i and 0x6000000) == 0) {
            dirty = dirty or (if (started.C(trailing)) 67108864 else 33554432)
        }
        if ((i and 0x30000000) == 0) {
            dirty = dirty or (if (started.C(null)) 536870912 else 268435456)
        }
        // The second flag word covers the trailing parameters. Several slots compare null
        // constants, and the shape and colors slots use their own calls.
        val dirty1 = 0x6000000 or (if (started.C(null)) 4 else 2) or (if (started.C(null)) 32 else 16) or
            (if (started.C(null)) 256 else bit7) or (if (started.C(null)) 2048 else bit10) or
            (if (started.S(shape)) 16384 else bit13) or (if (!started.S(colors)) 65536 else bit17) or 0xc80000
        val actualPadding: Padding
        val actualContainer: Function2<*, *, *>
        // The body runs if either flag word fails its masked comparison. Otherwise only H() runs,
        // and the caller's padding and container are kept.
        if (started.p(dirty and 1, (0x12492493 and dirty) != 306783378 || (0x2492493 and dirty1) != 38347922)) {
            started.D()
            val dirtyDefaults: Int
            // When bit 1 of i is set and K() returns false, the caller's padding and container are
            // used as given.
            if ((i and 1) != 0 && !started.K()) {
                started.H()
                dirtyDefaults = dirty1 and 0x380000.inv()
                actualPadding = padding
                actualContainer = container
            } else {
                // Default padding is 16 on all four sides.
                val defaultPadding = FixedPadding(16.0f, 16.0f, 16.0f, 16.0f)
                dirtyDefaults = dirty1 and 0x380000.inv()
                // The default container is a composable lambda that captures enabled,
                // interactionSource, colors and shape. It is created only on the default path.
                actualContainer = androidx.compose.runtime.internal.b(
                    417908150,
                    FieldContainer(enabled, interactionSource, colors, shape),
                    started
                )
                actualPadding = defaultPadding
            }
            started.v()
            // Recompute when value's slot equals 4 or transformation's slot equals 16384, the
            // values set when their composer calls returned true.
            val invalid = (if ((dirty and 0xe) == 4) 1 else 0) or (if ((dirty and 0xe000) == 16384) 1 else 0)
            var remembered = started.A()
            // The wrapper is also built when the remembered slot still holds
            // RememberSentinel.empty, which covers the first composition.
            if (invalid != 0 || remembered === RememberSentinel.empty) {
                val string = AnnotatedString(value)
                remembered = TransformedValue(string, OffsetMappings.identity)
                started.r(remembered)
            }
            // Only the plain text of the remembered wrapper is passed on, so any styling in the
            // AnnotatedString is dropped.
            val text = (remembered as TransformedValue).annotatedText.text
            val fieldStyle = FieldStyle.Filled
            val decorations = FieldDecorations()
            started.startReplaceGroup(-1353131191)
            started.L()
            val shifted = dirty shr 9
            val shiftedDefaults = dirtyDefaults shl 21
            // Flags are moved into the decorator's argument slots. For example, (dirty shl 3) and
            // 0x380 moves onValueChange's bits from 0x70 into the third argument slot.
            FieldDecorator.decorate(
                fieldStyle, text, onValueChange, decorations, null, trailing, null, false, enabled, false,
                interactionSource, actualPadding, colors, actualContainer, started,
                ((dirty shl 3) and 0x380) or 6 or (shifted and 0x70000) or (shifted and 0x380000) or
                    (shiftedDefaults and 0x1c00000) or (shiftedDefaults and 0xe000000) or
                    (shiftedDefaults and 0x70000000),
                (dirty and 0x380) or (((dirtyDefaults shr 9) and 0xe) or ((dirty shr 6) and 0x70)) or
                    (shifted and 0x1c00) or ((dirty shr 3) and 0xe000) or ((dirtyDefaults shl 3) and 0x380000) or
                    0xc00000
            )
        } else {
            // On the skip path, the restarter below receives the incoming padding and container
            // unchanged.
            started.H()
            actualPadding = padding
            actualContainer = container
        }
        // The restarter captures the padding and container actually used, so a restart reuses the
        // defaults chosen in this pass.
        val scope = started.j()
        if (scope != null) {
            scope.block = TextFieldRestarter(
                this, value, onValueChange, enabled, transformation, interactionSource, trailing, shape, colors,
                actualPadding, actualContainer, i
            )
        }
    }

    /**
     * Returns 1 or 2 for each supported subtitle MIME type. Keep these nine types in step with
     * supportsFormat and createParser.
     */
    override fun getParserBehavior(definition: TrackFormat): Int = when (definition.mimeType) {
        "text/x-ssa" -> 1
        "application/dvbsubs" -> 2
        "application/pgs" -> 2
        "application/x-subrip" -> 1
        "application/x-quicktime-tx3g" -> 2
        "text/vtt" -> 1
        "application/x-mp4-vtt" -> 2
        "application/ttml+xml" -> 1
        "application/vobsub" -> 2
        else -> {
            // An unknown or null type is reported and gives 0, a value no supported type returns.
            Errors.unsupported("Unsupported MIME type: ${definition.mimeType}")
            0
        }
    }

    /**
     * Most parsers are built directly from the format's initialization data or a fixed argument.
     * tx3g instead reads its style defaults from the sample description bytes.
     */
    override fun createParser(definition: TrackFormat): CueParser? = when (definition.mimeType) {
        "text/x-ssa" -> SsaCueParser(definition.initializationData)
        "application/dvbsubs" -> DvbCueParser(definition.initializationData)
        "application/pgs" -> PgsCueParser(20)
        "application/x-subrip" -> SubripCueParser()
        "application/x-quicktime-tx3g" -> {
            // Reads style defaults only from a single initialization entry. Any other data leaves
            // every field at the defaults set in the else branch.
            val parser = Tx3gCueParser()
            val list = definition.initializationData
            // The parser gets a fresh ParsableBuffer before its style fields are set.
            parser.buffer = ParsableBuffer()
            val defaultFamily = "sans-serif"
            // Only the 48- and 53-byte sample descriptions carry style defaults.
            if (list.size == 1 && ((list[0] as ByteArray).size == 48 || (list[0] as ByteArray).size == 53)) {
                val bytes = list[0] as ByteArray
                parser.fontFace = bytes[24].toInt()
                // Bytes 26 to 29 are read big-endian with sign masking. For example, FF 00 00 80
                // becomes 0xFF000080.
                parser.colorRgba = ((bytes[26].toInt() and 0xff) shl 24) or ((bytes[27].toInt() and 0xff) shl 16) or
                    ((bytes[28].toInt() and 0xff) shl 8) or (bytes[29].toInt() and 0xff)
                // The font family name runs from offset 43 to the end, which is 5 bytes for a
                // 48-byte entry and 10 bytes for a 53-byte entry. Only an exact "Serif" selects
                // serif.
                val familyLength = bytes.size - 43
                parser.fontFamily =
                    if ("Serif" == String(bytes, 43, familyLength, StandardCharsets.UTF_8)) "serif" else defaultFamily
                // bytes[25] is a signed Byte, so values above 127 give a negative height. For
                // example, 18 gives 360.
                val height = bytes[25] * 20
                parser.trackHeight = height
                // Bit 0x20 of byte 0 enables custom placement. Without it, placement falls back to
                // 0.85.
                val customPlacement = (bytes[0].toInt() and 0x20) != 0
                parser.hasCustomPlacement = customPlacement
                if (customPlacement) {
                    val high = (bytes[10].toInt() and 0xff) shl 8
                    // The position is an unsigned 16-bit big-endian value from bytes 10 and 11,
                    // divided by height. For example, 0x012C (300) over 360 gives about 0.83, and
                    // results are clamped to 0 to 0.95.
                    parser.verticalPlacement = Numbers.constrain(
                        ((bytes[11].toInt() and 0xff) or high).toFloat() / height, 0.0f, 0.95f
                    )
                } else {
                    parser.verticalPlacement = 0.85f
                }
            } else {
                // Default style: color -1 sets every bit, and trackHeight -1 records that no
                // height was read.
                parser.fontFace = 0
                parser.colorRgba = -1
                parser.fontFamily = "sans-serif"
                parser.hasCustomPlacement = false
                parser.verticalPlacement = 0.85f
                parser.trackHeight = -1
            }
            parser
        }
        "text/vtt" -> VttCueParser(23)
        "application/x-mp4-vtt" -> Mp4VttCueParser(1)
        "application/ttml+xml" -> TtmlCueParser()
        "application/vobsub" -> VobsubCueParser(definition.initializationData)
        else -> {
            Errors.unsupported("Unsupported MIME type: ${definition.mimeType}")
            null
        }
    }

    /**
     * Compares two declarations by kind, and the first matching pair of types decides the result.
     * Classes compare by typeKey, type parameters delegate, and callables need matching names,
     * flags, containers and a two-way override check. Wrapped declarations compare what they wrap,
     * and anything else falls back to equals.
     */
    fun areEquivalent(other: Declaration?, other2: Declaration?, checkSources: Boolean): Boolean {
        if (other is ClassDeclaration && other2 is ClassDeclaration) {
            // Classes count as equivalent when their type keys are equal, even if the declaration
            // objects differ.
            return other.typeKey() == other2.typeKey()
        }
        if (other is TypeParameter && other2 is TypeParameter) {
            // EquivalenceDefaults.fallback decides container pairs where a container is a callable
            // member.
            return areTypeParamsEquivalent(other, other2, checkSources, EquivalenceDefaults.fallback)
        }
        if (other is CallableDeclaration && other2 is CallableDeclaration) {
            // Identical callables return true at once. The detailed checks run only for distinct
            // objects.
            if (other != other2) {
                // Names must match; member flags must match only when both are MemberDeclarations.
                // The containers must differ, or checkSources must be set with both unwrapSource
                // results equal. Neither callable may be special.
                if (other.getName() == other2.getName() &&
                    (other !is MemberDeclaration || other2 !is MemberDeclaration ||
                        other.memberFlag() == other2.memberFlag()) &&
                    (other.containingDeclaration() != other2.containingDeclaration() ||
                        checkSources && unwrapSource(other) == unwrapSource(other2)) &&
                    !DescriptorUtils.isSpecial(other) && !DescriptorUtils.isSpecial(other2)
                ) {
                    val container: Declaration? = other.containingDeclaration()
                    val container2: Declaration? = other2.containingDeclaration()
                    // Containers are compared recursively only when neither is a CallableMember. A
                    // callable-member container makes the pair non-equivalent.
                    if (if (container !is CallableMember && container2 !is CallableMember) {
                            areEquivalent(container, container2, checkSources)
                        } else {
                            false
                        }
                    ) {
                        // Overriding must hold both ways. Outcome 1 is required from both check
                        // calls, so a one-sided match still returns false.
                        val checker = OverrideChecker(EquivalenceCheck(5, other, other2, checkSources))
                        if (checker.check(other, other2, null, true).outcome() == 1 &&
                            checker.check(other2, other, null, true).outcome() == 1
                        ) {
                            return true
                        }
                    }
                }
                return false
            }
            // Reached only when other and other2 are the same object.
            return true
        }
        if (other is WrappedDeclaration && other2 is WrappedDeclaration) {
            // Casts to WrappedDeclarationImpl, so a WrappedDeclaration of any other implementation
            // throws ClassCastException here.
            return (other as WrappedDeclarationImpl).wrapped == (other2 as WrappedDeclarationImpl).wrapped
        }
        // Any other pair, including mixed kinds or nulls, falls back to equals, so two nulls
        // compare as equivalent.
        return other == other2
    }

    /**
     * Distinct type parameters are equivalent only if they sit at the same index in equivalent
     * containers. Two different parameters of the same container are never equivalent.
     */
    fun areTypeParamsEquivalent(
        other: TypeParameter,
        other2: TypeParameter,
        checkSources: Boolean,
        function2: (Declaration?, Declaration?) -> Boolean,
    ): Boolean {
        if (other != other2) {
            // Equal containers with unequal parameters fall straight through to false.
            if (other.containingDeclaration() != other2.containingDeclaration()) {
                val container: Declaration? = other.containingDeclaration()
                val container2: Declaration? = other2.containingDeclaration()
                // Containers that are callable members are judged by function2; other containers
                // are judged recursively by areEquivalent.
                val matches = if (container !is CallableMember && container2 !is CallableMember) {
                    areEquivalent(container, container2, checkSources)
                } else {
                    function2(container, container2)
                }
                // Both the container match and an equal getIndex() are required.
                if (matches && other.getIndex() == other2.getIndex()) {
                    return true
                }
            }
            return false
        }
        return true
    }

    /**
     * Fills the background with the scheme's answer color at the answer-background opacity. When z
     * is true the default state also gets an answer-colored stroke. The focused state always has
     * the focus-border stroke and the same corner radius.
     */
    fun answerBackground(context: Context, scheme: ColorScheme, z: Boolean): StateListDrawable {
        val answer = scheme.getAnswer()
        val backgroundColor = OpacityColors.applyOpacity(MicroColorControlOpacity.AnswerBackground.opacityValue, answer)
        val dimension = context.getResources().getDimension(R.dimen.talsano_micro_question_border_radius)
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setCornerRadius(dimension)
        gradientDrawable.setColor(backgroundColor)
        // The default state gets a stroke only when z is true; otherwise it is a plain rounded
        // fill.
        if (z) {
            gradientDrawable.setStroke(
                context.getResources().getDimensionPixelSize(R.dimen.talsano_micro_border_width_default),
                scheme.getAnswer()
            )
        }
        // The focused drawable keeps the same fill, so only the border changes when focus arrives.
        val gradientDrawable2 = GradientDrawable()
        gradientDrawable2.setColor(backgroundColor)
        gradientDrawable2.setStroke(
            context.getResources().getDimensionPixelSize(R.dimen.talsano_micro_border_width_default),
            ResourceColors.getColor(
                context, R.color.talsano_focus_border
            )
        )
        gradientDrawable2.setCornerRadius(dimension)
        // The second drawable is passed as the focused drawable. The pressed and selected states
        // are left out, so they fall through to the default.
        return buildStateDrawable(this, gradientDrawable, gradientDrawable2)
    }

    /**
     * Both states have a transparent fill. Only the focused state gets a stroke and the corner
     * radius f, so an unfocused view shows nothing.
     */
    fun focusBackground(f: Float, context: Context): StateListDrawable {
        val gradientDrawable = GradientDrawable()
        // Color 0 is fully transparent ARGB.
        gradientDrawable.setColor(0)
        val gradientDrawable2 = GradientDrawable()
        gradientDrawable2.setColor(0)
        gradientDrawable2.setStroke(
            context.getResources().getDimensionPixelSize(R.dimen.talsano_micro_border_width_default),
            ResourceColors.getColor(
                context, R.color.talsano_focus_border
            )
        )
        gradientDrawable2.setCornerRadius(f)
        return buildStateDrawable(this, gradientDrawable, gradientDrawable2)
    }

    /**
     * Like answerBackground, but with the input corner radius and the error color. When z is true,
     * both states get an error stroke; otherwise only the focused state gets a border, in the
     * answer color.
     */
    fun inputBackground(context: Context, scheme: ColorScheme, z: Boolean): StateListDrawable {
        val answer = scheme.getAnswer()
        val backgroundColor = OpacityColors.applyOpacity(MicroColorControlOpacity.AnswerBackground.opacityValue, answer)
        val dimension = context.getResources().getDimension(R.dimen.talsano_micro_input_border_radius)
        val dimensionPixelSize =
            context.getResources().getDimensionPixelSize(R.dimen.talsano_micro_border_width_default)
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(backgroundColor)
        gradientDrawable.setCornerRadius(dimension)
        // The default state gets a stroke only when z is true, and that stroke uses the error
        // color.
        if (z) {
            gradientDrawable.setStroke(
                dimensionPixelSize, ResourceColors.getColor(
                    context,
                    R.color.talsano_micro_error
                )
            )
        }
        val gradientDrawable2 = GradientDrawable()
        gradientDrawable2.setColor(backgroundColor)
        // An error overrides the focus color, so a focused field that is in error still shows the
        // error border.
        gradientDrawable2.setStroke(
            dimensionPixelSize, if (z) {
                ResourceColors.getColor(context, R.color.talsano_micro_error)
            } else {
                scheme.getAnswer()
            }
        )
        gradientDrawable2.setCornerRadius(dimension)
        // Only the default and focused drawables are supplied; every other state uses the default.
        return buildStateDrawable(this, gradientDrawable, gradientDrawable2)
    }
}
