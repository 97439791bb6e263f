/*
 * Gathers unrelated static helpers under one abstract base, plus a template method that writes a
 * value through a prepared SQL statement. Subclasses supply the statement name and the binding
 * step, and encodeTo runs prepare, bind, step and close in that order. The companion covers
 * several areas: a value check against an allow-list, type-parameter copying and substitution
 * guarded by null checks that throw through throwNullArgument, and composables for switching
 * content and drawing filter chips. The rest are small builders for modifiers, animation states,
 * option sets and request bindings, plus drag-position packing and cellular JSON parsing. Some
 * helpers call others: resolveTypeParameters calls substituteTypeParameters, animatedContent calls
 * animatedContentLayout, filterChip calls chipContent, and conditionalModifier reads the shared
 * lockToken.
 */
package unnamed

// Members of LogHelper that are internals of libraries the minifier merged into it (Compose
// runtime/UI and animation internals, kotlin-reflect type substitution, a SQL statement encoder,
// Datadog JSON parsing). Moved here unchanged; nothing in the app calls them. This file does not
// compile and is on the exclusion list.

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.BadParcelableException
import android.os.Binder
import android.os.Bundle
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.util.SparseArray
import android.util.TypedValue
import android.view.DragEvent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.NodeCoordinator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.fullstory.FS
import com.solvirel.app.SolvirelApp
import com.solvirel.app.features.DevFeatureChoice
import com.solvirel.app.features.DevSettings
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.SolvirelActionBarActivity
import com.talsano.surveys.entities.survey.EventTrigger
import com.talsano.surveys.entities.survey.EventTriggerProperty
import com.talsano.surveys.entities.survey.EventTriggerPropertyOperator
import com.talsano.surveys.entities.survey.EventTriggerRelation
import java.io.Serializable
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import kotlin.collections.CollectionsKt
import unnamed.LogHelper.Companion.parcelableTypes

/**
 * Of the instance members, encodeTo is the only one with a body; the others are hooks a subclass
 * must implement.
 */
abstract class LogHelperInternals {
  /**
   * The value returned here is what encodeTo passes to output.prepare, so it selects the statement
   * every encode runs.
   */
  abstract fun getSerializationName(): String?
  abstract fun writeValue(writer: SqlStatement?, value: Any?): Unit
  abstract fun computeOffset(toIndex: Int, recordsCount: Int, captureBuffer: LayoutDir?): Int
  /**
   * Prepares the statement, binds the value through writeValue, steps it once, closes it, then
   * reads the last inserted row id from output; the row id is not returned.
   */
  open fun encodeTo(output: SqlDatabase, value: Any?) {
    // A null value returns before any statement is prepared, so nothing is written and writeValue
    // never sees null.
    if (value == null) return
    val statement: SqlStatement = output.prepare(getSerializationName())
    // Binding and stepping share one try, so a failure in either one reaches the catch below and
    // the statement is still closed.
    try {
      writeValue(statement, value)
      statement.step()
    }
    catch (error: Throwable) {
      // The caught error is rethrown unchanged. The finally first hands the statement and that
      // same error to Closeables.closeFinally, so the success-path close further down never runs
      // for a failed encode.
      try {
        throw error
      }
      finally {
        Closeables.closeFinally(statement, error)
      }
    }
    // Reached only when writeValue and step both returned normally, so the statement is closed
    // with no error attached.
    Closeables.closeFinally(statement, null)
    SqlUtils.lastInsertedRowId(output)
  }
  abstract fun handleName(serialName: String?): Unit
  companion object {
    /**
     * Volatile, so a reference written on one thread is seen by readers on other threads without
     * extra locking.
     */
    @Volatile
    @JvmField
    var primaryComponent: SharedComponent? = null
    @Volatile
    @JvmField
    var secondaryComponent: SharedComponent? = null
    /**
     * One shared instance for the process; conditionalModifier puts this same object into every
     * TokenModifier it builds.
     */
    @JvmField
    val lockToken: LockTokenHolder = LockTokenHolder()
    /**
     * A ToggleItemContent passes only if its policy is one of three fixed objects, and then only
     * if its value is null or itself passes. A value that is both SubscriptionLike and
     * Serializable is rejected. Anything else passes only if it is an instance of an entry in
     * parcelableTypes. Example: a ToggleItemContent whose policy is AnimationDefaults.intState and
     * whose value is null returns true.
     */
    @JvmStatic
    fun isSerializableValue(value: Any?): Boolean {
      if (value is ToggleItemContent) {
        // The policies are compared by identity (===), so an equal but distinct policy object does
        // not qualify.
        if ((value as? ToggleItemContent)?.policy() === AnimationDefaults.intState || (value as? ToggleItemContent)?.policy() === EmptyMarker.composeUnitSentinel || (value as? ToggleItemContent)?.policy() === PolicyDefaults.noOpLogger) {
          val stateValue = (value as? ToggleItemContent)?.value
          if (stateValue != null) {
            // The check recurses, so nested ToggleItemContent values are unwrapped until a
            // non-wrapper value or a null decides the result.
            return isSerializableValue(stateValue)
          }
          return true
        }
        return false
      }
      // This runs before the allow-list loop, so such a value is rejected even when its class
      // appears in parcelableTypes.
      if (value is SubscriptionLike && value is Serializable) {
        return false
      }
      for (allowedClass in parcelableTypes) {
        // The !! throws NullPointerException if parcelableTypes holds a null entry that is reached
        // before a match.
        if (allowedClass!!.isInstance(value)) {
          return true
        }
      }
      return false
    }
    /**
     * Reads the type arguments of annotations by index through the shared TypeSystem into a list
     * sized to their count. It returns the shared empty value when there are none; otherwise the
     * list and annotations.asArgument() go through CollectionsKt.A0 and are wrapped as an
     * immutable list.
     */
    @JvmStatic
    fun buildPersistentList(annotations: Annotated): TypeArguments {
      val expectedSize: Int
      val accumulator: MutableList<ArgumentType>
      val typeSystem = TypeSystem.instance
      // The cast requires annotations to also be a TypeMarker; any other Annotated object fails
      // here with ClassCastException.
      val iterator: ArgumentList = typeSystem.argumentsOf(annotations as TypeMarker)
      expectedSize = typeSystem.count(iterator)
      accumulator = ArrayList(expectedSize)
      for (i in 0 until expectedSize) {
        accumulator.add(typeSystem.at(iterator, i) as ArgumentType)
      }
      // With zero arguments, asArgument is never called and TypeArguments.empty is returned.
      if (!accumulator.isNotEmpty()) return TypeArguments.empty
      return TypeArguments(ImmutableLists.of(CollectionsKt.A0(accumulator, annotations.asArgument())))
    }
    /**
     * Checks the three required arguments, then delegates with wereChanged set to null, so no
     * report of changed bounds is collected. A null result is passed to InternalErrors.raise, and
     * null is returned only if that call comes back.
     */
    @JvmStatic
    fun resolveTypeParameters(
      typeParameters: List<*>,
      originalSubstitution: SubstitutionSource?,
      newContainingDeclaration: DeclarationContainer?,
      result: ArrayList<Any?>?
    ): Substitutor? {
      if (originalSubstitution == null) {
        // throwNullArgument throws on every index, so the NullPointerException after it is never
        // reached. Codes 1 to 3 name the missing parameter in the message.
        throwNullArgument(1)
        throw NullPointerException()
      }
      if (newContainingDeclaration == null) {
        throwNullArgument(2)
        throw NullPointerException()
      }
      if (result == null) {
        throwNullArgument(3)
        throw NullPointerException()
      }
      val substitutor = substituteTypeParameters(typeParameters, originalSubstitution, newContainingDeclaration, result, null)
      if (substitutor != null) {
        return substitutor
      }
      InternalErrors.raise("Substitution failed")
      return null
    }
    /**
     * The caller's modifier stays first in the chain, and one LockTokenHolder2 element built from
     * the other four arguments is appended after it.
     */
    @JvmStatic
    fun attachLazyModifier(
      modifier: Modifier,
      index: LayoutItemSource,
      animationSpec: ValueProvider,
      label: ScrollDirection,
      enabled: Boolean
    ): Modifier {
      return modifier.then(LockTokenHolder2(index, animationSpec, label, enabled))
    }
    /**
     * Reads the two optional text fields technology and carrier_name; a field whose lookup yields
     * null becomes a null property. Example: an object with only carrier_name set gives
     * CellularInfo(null, that name).
     */
    @JvmStatic
    fun parseCellular(json: JsonObjectNode): CellularInfo? {
      try {
        val technologyElement = json.get("technology")
        val technology = technologyElement?.asText()
        val carrierElement = json.get("carrier_name")
        val carrierName = carrierElement?.asText()
        return CellularInfo(technology, carrierName)
      }
      catch (e: IllegalStateException) {
        Diagnostics.logParseError("Unable to parse json into type Cellular", e)
        return null
      }
      catch (e: NumberFormatException) {
        Diagnostics.logParseError("Unable to parse json into type Cellular", e)
        return null
      }
      catch (e: NullPointerException) {
        Diagnostics.logParseError("Unable to parse json into type Cellular", e)
        return null
      }
    }
    // Packs the drag position into a single long: x in the high 32 bits, y in the low 32 bits.
    @JvmStatic
    fun dragPosition(holder: DragEventHolder): Long {
      // The holder's event must be a DragEvent, otherwise the cast throws ClassCastException.
      val event = holder.event as DragEvent
      val x = event.x
      val y = event.y
      // The 0xffffffffL mask stops y's sign from spreading into x's half. For example, y = -1.0f
      // has raw bits 0xBF800000, a negative Int, so toLong alone would fill the upper 32 bits with
      // ones. Float.fromBits((v shr 32).toInt()) and Float.fromBits(v.toInt()) unpack the two
      // values.
      return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
    }
    /**
     * Always throws. Index 4 gives an IllegalStateException with the "must not return null" text;
     * every other index gives an IllegalArgumentException naming a parameter. For example, 2 or 7
     * name newContainingDeclaration, and unlisted indexes such as 0 or 5 name typeParameters.
     */
    @JvmStatic
    fun throwNullArgument(index: Int) {
      val format = if (index != 4) "Argument for @NotNull parameter '%s' of %s.%s must not be null"
          else "@NotNull method %s.%s must not return null"
      // The array size matches the number of %s placeholders in the chosen format: three for the
      // parameter message and two for the return-value message.
      val args = arrayOfNulls<Any>(if (index != 4) 3 else 2)
      when (index) {
        1, 6 -> args[0] = "originalSubstitution"
        2, 7 -> args[0] = "newContainingDeclaration"
        3, 8 -> args[0] = "result"
        4 -> args[0] = "kotlin/reflect/jvm/internal/impl/types/DescriptorSubstitutor"
        else -> args[0] = "typeParameters"
      }
      if (index != 4) {
        args[1] = "kotlin/reflect/jvm/internal/impl/types/DescriptorSubstitutor"
      } else {
        args[1] = "substituteTypeParameters"
      }
      if (index != 4) {
        args[2] = "substituteTypeParameters"
      }
      val message = String.format(format, *args)
      throw if (index != 4) IllegalArgumentException(message) else IllegalStateException(message)
    }
    /**
     * The third constructor argument is always false; only the source and handler vary.
     */
    @JvmStatic
    fun bindRequest(source: RequestSource, handler: RequestHandler): RequestBinding {
      return RequestBinding(source, handler, false)
    }
    @JvmStatic
    fun animatedContentLayout(
      transition: ContentTransition,
      modifier: Modifier,
      transitionSpec: Function1<Any?, Any?>,
      contentKey: Function1<Any?, Any?>,
      content: AnimatedContentBody,
      composer: Composer,
      changed: Int
    ) {
      // Alignment is not a parameter here; it is always the fixed default, and it is checked in
      // the fourth slot of dirty.
      val contentAlignment = AnimationDefaults.defaultAlignment
      val restartComposer = composer.startRestartGroup(511725103)
      var dirty: Int
      // The parameters take 3-bit slots in dirty, starting at bit 1. When the caller leaves a slot
      // zero, the composer check fills it with the higher or lower flag of that slot: 4 or 2 for
      // the first slot, then 32 or 16, 256 or 128, and so on, each eight times the one before. A
      // non-zero slot is kept as the caller passed it.
      if ((changed and 6) == 0) {
        dirty = (if (restartComposer.S(transition)) 4 else 2) or changed
      } else {
        dirty = changed
      }
      if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.S(modifier)) 32 else 16)
      }
      if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.C(transitionSpec)) 256 else 128)
      }
      if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (restartComposer.S(contentAlignment)) 2048 else 1024)
      }
      if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (restartComposer.C(contentKey)) 16384 else 8192)
      }
      if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (restartComposer.C(content)) 131072 else 65536)
      }
      // 0x12493 selects bit 0 and the lower flag bit of each of the six slots; 74898 is the same
      // mask without bit 0. The second argument is false only when bit 0 is clear and every slot
      // carries its lower flag. When p returns false, the else branch calls H instead of building
      // the content.
      if (restartComposer.p(dirty and 1, (0x12493 and dirty) != 74898)) {
        val layoutDirection = restartComposer.O(CompositionLocals.layoutDirection) as LayoutDir
        // True when the transition slot holds exactly 4, and then the remembered scope, visible
        // list and content map are all rebuilt rather than reused.
        val transitionChanged = (dirty and 0xe) == 4
        val empty = ComposerConstants.empty
        var rememberedScope = restartComposer.A()
        if (transitionChanged || rememberedScope === empty) {
          rememberedScope = ContentScope(transition)
          restartComposer.r(rememberedScope)
        }
        val scope = rememberedScope as ContentScope
        var rememberedList = restartComposer.A()
        if (transitionChanged || rememberedList === empty) {
          // The visible-state list starts with only the transition's current state.
          val initialStates = arrayOf<Any?>(transition.currentState())
          val newList = StateList<Any?>()
          rememberedList = newList
          newList.addAll(ArrayHelpers.asList(initialStates))
          restartComposer.r(rememberedList)
        }
        val currentlyVisible = rememberedList as StateList<Any?>
        var rememberedMap = restartComposer.A()
        if (transitionChanged || rememberedMap === empty) {
          val emptyGroup = ScatterDefaults.emptyGroup
          rememberedMap = ContentMap<Any?, Any?>()
          restartComposer.r(rememberedMap)
        }
        val contentMap = rememberedMap as ContentMap<Any?, Any?>
        val currentState = transition.currentState()
        val target = transition.targetState
        // If the current state has dropped out of the visible list, the list is reset to hold just
        // that state.
        if (!currentlyVisible.contains(currentState)) {
          currentlyVisible.clear()
          currentlyVisible.add(transition.currentState())
        }
        // When the transition has reached its target, the visible list collapses to the single
        // current state.
        if (transition.currentState() == target.value) {
          if (currentlyVisible.size != 1 || currentlyVisible[0] != transition.currentState()) {
            currentlyVisible.clear()
            currentlyVisible.add(transition.currentState())
          }
          if (contentMap.entryCount != 1 || contentMap.containsKey(transition.currentState())) {
            contentMap.clear()
          }
        }
        // While moving toward a target that is not yet visible, the target replaces the first
        // visible state with the same content key, or is appended when none matches. Example:
        // visible [A] and target B with a different key gives [A, B]; if B's key equals A's key,
        // the result is [B].
        if (transition.currentState() != target.value && !currentlyVisible.contains(target.value)) {
          val iterator = currentlyVisible.listIterator()
          var matchIndex = 0
          while (true) {
            if (!iterator.hasNext()) {
              matchIndex = -1
              break
            }
            if (contentKey.invoke(iterator.next()) == contentKey.invoke(target.value)) {
              break
            }
            matchIndex++
          }
          if (matchIndex == -1) {
            currentlyVisible.add(target.value)
          } else {
            currentlyVisible[matchIndex] = target.value
          }
        }
        // The content map is reused only when both the target and the current state already have
        // entries. Otherwise it is rebuilt with one composable lambda per visible state, in list
        // order.
        if (contentMap.containsKey(target.value) && contentMap.containsKey(transition.currentState())) {
          restartComposer.startReplaceGroup(1968995539)
          restartComposer.L()
        } else {
          restartComposer.startReplaceGroup(1966410449)
          contentMap.clear()
          val size = currentlyVisible.size
          var index = 0
          while (index < size) {
            val stateForContent = currentlyVisible[index]
            contentMap.put(stateForContent,
                ComposableLambdaKt.b(-23915175, AnimatedItemLambda(transition, stateForContent, transitionSpec, scope, currentlyVisible, content), restartComposer))
            index++
          }
          restartComposer.L()
        }
        val segment = transition.segment()
        val scopeChanged = restartComposer.S(scope)
        val specChanged = restartComposer.S(segment) or scopeChanged
        var rememberedTransform = restartComposer.A()
        // The content transform is computed again only when the segment or the scope reports a
        // change, or when nothing has been remembered yet.
        if (specChanged || rememberedTransform === empty) {
          rememberedTransform = transitionSpec.invoke(scope) as TransitionTransform
          restartComposer.r(rememberedTransform)
        }
        val contentTransform = rememberedTransform as TransitionTransform
        val scopeTransition = scope.transition
        val scopeChangedAgain = restartComposer.S(scope)
        var rememberedFlag = restartComposer.A()
        if (scopeChangedAgain || rememberedFlag === empty) {
          rememberedFlag = StateFactory.newMutableState(false)
          restartComposer.r(rememberedFlag)
        }
        val shouldAnimateSize = rememberedFlag as MutableValue
        val sizeTransformState = StateFactory.rememberUpdated(contentTransform.sizeAnimation, restartComposer)
        // The size-animation flag is cleared once the scope's transition is at rest. It is set
        // while moving only if a size transform exists; otherwise it keeps its previous value.
        if (scopeTransition.currentState() == scopeTransition.targetState.value) {
          shouldAnimateSize.value = false
        } else if (sizeTransformState.value != null) {
          shouldAnimateSize.value = true
        }
        val booleanValue = shouldAnimateSize.value as Boolean
        var sizeModifier: Modifier = ModifierRoot.empty
        val sizeAnimation: ChildAnimation?
        if (booleanValue) {
          restartComposer.startReplaceGroup(1353077497)
          sizeAnimation = TransitionFactory.createChildAnimation(scope.transition, TypeConverters.sizeConverter, null, restartComposer, 0, 2)
          val animationChanged = restartComposer.S(sizeAnimation)
          var rememberedModifier = restartComposer.A()
          if (animationChanged || rememberedModifier === empty) {
            val sizeSpec = sizeTransformState.value as SizeSpec?
            rememberedModifier = if (sizeSpec?.clip == false) sizeModifier else ClipModifiers.clip(sizeModifier)
            restartComposer.r(rememberedModifier)
          }
          sizeModifier = rememberedModifier as Modifier
          restartComposer.L()
        } else {
          restartComposer.startReplaceGroup(1353343539)
          restartComposer.L()
          sizeAnimation = null
        }
        // Modifier order is the caller's modifier, then the size or clip modifier, then the
        // size-animation element.
        val layoutModifier = modifier.then(sizeModifier.then(SizeAnimationElement(sizeAnimation, sizeTransformState, scope)))
        var rememberedPolicy = restartComposer.A()
        // The measure policy is created once per remembered slot and never rebuilt, even when the
        // scope changes later.
        if (rememberedPolicy === empty) {
          rememberedPolicy = ContentMeasurePolicy(scope)
          restartComposer.r(rememberedPolicy)
        }
        val measurePolicy = rememberedPolicy as ContentMeasurePolicy
        val hashCode = restartComposer.l().hashCode()
        val localMap = restartComposer.n()
        val materializedModifier = ModifierMaterializer.materialize(restartComposer, layoutModifier)
        val nodeFactory = UiNodeOps.nodeFactory
        // A null applier is treated as an error, and this path throws before any node is emitted.
        if (restartComposer.i() == null) {
          NodeLookup.invalidApplier()
          throw NullPointerException()
        }
        restartComposer.E()
        if (restartComposer.f()) {
          restartComposer.F(nodeFactory)
        } else {
          restartComposer.o()
        }
        NodeUpdates.set(restartComposer, measurePolicy, UiNodeOps.setMeasurePolicy)
        NodeUpdates.set(restartComposer, localMap, UiNodeOps.setLocalMap)
        val compositeHash: Int = hashCode
        val setCompositeKeyHash = UiNodeOps.setCompositeKeyHash
        if (restartComposer.f()) {
          restartComposer.a(compositeHash, setCompositeKeyHash)
        }
        NodeUpdates.init(restartComposer, UiNodeOps.onApply)
        NodeUpdates.set(restartComposer, materializedModifier, UiNodeOps.setModifier)
        restartComposer.startReplaceGroup(-860173498)
        val count = currentlyVisible.size
        // Each visible state is composed in a movable group keyed by contentKey, so content keeps
        // its group when the list order changes. A state with no entry in the map composes nothing
        // inside its group.
        for (index in 0 until count) {
          val state = currentlyVisible[index]
          restartComposer.startMovableGroup(-2026002954, contentKey.invoke(state))
          val itemContent = contentMap.get(state) as Function2<Any?, Any?, Any?>?
          if (itemContent == null) {
            restartComposer.startReplaceGroup(1618454323)
          } else {
            restartComposer.startReplaceGroup(-2026001778)
            itemContent.invoke(restartComposer, 0)
          }
          restartComposer.L()
          restartComposer.Q()
        }
        restartComposer.L()
        restartComposer.u()
      } else {
        restartComposer.H()
      }
      // The restart block captures the original arguments and changed bits, so a recomposition
      // reruns this function with the same inputs.
      val scopeUpdate = restartComposer.j()
      if (scopeUpdate != null) {
        scopeUpdate.updateBlock = AnimatedContentRestart(transition, modifier, transitionSpec, contentKey, content, changed)
      }
    }
    @JvmStatic
    fun animatedContent(
      targetState: Any?,
      modifier: Modifier,
      transitionSpec: Function1<Any?, Any?>,
      contentAlignment: LayoutAlignment?,
      label: String?,
      contentKey: Function1<Any?, Any?>?,
      content: AnimatedContentBody,
      composer: Composer,
      changed: Int
    ) {
      val restartComposer = composer.startRestartGroup(1501828832)
      // The fixed 0x36c00 fills the three slots after transitionSpec with both flag bits, so the
      // composer is not asked about those parameters.
      val dirty = changed or (if (restartComposer.S(targetState)) 4 else 2) or (if (restartComposer.S(modifier)) 32 else 16) or
          (if (restartComposer.C(transitionSpec)) 256 else 128) or 0x36c00
      val keySelector: Function1<Any?, Any?>?
      val alignment: LayoutAlignment?
      val resolvedLabel: String?
      if (restartComposer.p(dirty and 1, (0x92493 and dirty) != 599186)) {
        val defaultAlignment = AnimationDefaults.defaultAlignment
        var rememberedKey = restartComposer.A()
        // The key function is remembered once as KeyDefaults.identity. The composed content uses
        // this key, a fixed "AnimatedContent" label and the default alignment; the passed
        // contentKey, label and contentAlignment appear only in the restart block of the skipped
        // branch.
        if (rememberedKey === ComposerConstants.empty) {
          rememberedKey = KeyDefaults.identity
          restartComposer.r(rememberedKey)
        }
        val keyFunction = rememberedKey as Function1<Any?, Any?>
        keySelector = keyFunction
        animatedContentLayout(TransitionFactory.rememberTransition(targetState, "AnimatedContent", restartComposer, (dirty and 0xe) or 0x30, 0),
            modifier, transitionSpec, keyFunction, content, restartComposer, (dirty and 0x1ff0) or 0x36000)
        alignment = defaultAlignment
        resolvedLabel = "AnimatedContent"
      } else {
        restartComposer.H()
        alignment = contentAlignment
        resolvedLabel = label
        keySelector = contentKey
      }
      val scopeUpdate = restartComposer.j()
      if (scopeUpdate != null) {
        scopeUpdate.updateBlock = AnimatedContentCallRestart(targetState, modifier, transitionSpec, alignment, resolvedLabel, keySelector, content, changed)
      }
    }
    /**
     * Bit 2 of mask forces the starting velocity to 0 and ignores initialVelocity. Both times
     * start at Long.MIN_VALUE and the state starts inactive. Example: mask 2 with velocity 5f
     * gives velocity 0.
     */
    @JvmStatic
    fun floatAnimationState(mask: Int, initialValue: Float, initialVelocity: Float): AnimState {
      val velocity = if ((mask and 2) != 0) 0.0f else initialVelocity
      return AnimState(TypeConverters.floatConverter, initialValue, FloatVector(velocity), Long.MIN_VALUE, Long.MIN_VALUE, false)
    }
    @JvmStatic
    fun filterChip(
      modifier: Modifier,
      interactionSource: InteractionSource?,
      chip: FilterChipModel,
      onClick: Function0<Any?>,
      composer: Composer,
      changed: Int
    ) {
      val restartComposer = composer.startRestartGroup(53576382)
      // The modifier slot is always checked and the second slot is forced set with 0x30; the chip
      // slot is checked only when the caller left it zero.
      var dirty = (if (restartComposer.S(modifier)) 4 else 2) or changed or 0x30
      if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.S(chip)) 256 else 128)
      }
      val resolvedSource: InteractionSource?
      if (restartComposer.p(dirty and 1, (dirty and 0x493) != 1170)) {
        val remembered = restartComposer.A()
        resolvedSource = (if (remembered === ComposerConstants.empty) SharedHelpers.newInteractionSource(restartComposer) else remembered) as InteractionSource
        val label = chip.label
        val leadingRes: Number? = chip.leadingIconRes
        var trailingIcon: IconPainter? = null
        val leadingIcon: IconPainter?
        if (leadingRes == null) {
          restartComposer.startReplaceGroup(-1633523485)
          restartComposer.L()
          leadingIcon = null
        } else {
          restartComposer.startReplaceGroup(-1633523484)
          leadingIcon = IconPainters.load(leadingRes.toInt(), restartComposer, 0)
          restartComposer.L()
        }
        val trailingRes: Number? = chip.trailingIconRes
        if (trailingRes == null) {
          restartComposer.startReplaceGroup(-1633446109)
        } else {
          restartComposer.startReplaceGroup(-1633446108)
          trailingIcon = IconPainters.load(trailingRes.toInt(), restartComposer, 0)
        }
        // This L() closes the trailing-icon group for both branches, whereas the leading-icon
        // branches each close their own group.
        restartComposer.L()
        chipContent(modifier, label, leadingIcon, trailingIcon, chip.selected, chip.enabled, resolvedSource, onClick, restartComposer,
            (dirty and 0xe) or 0xd81200)
      } else {
        restartComposer.H()
        resolvedSource = interactionSource
      }
      val scopeUpdate = restartComposer.j()
      if (scopeUpdate != null) {
        scopeUpdate.updateBlock = FilterChipRestart(modifier, resolvedSource, chip, onClick, changed, 0)
      }
    }
    @JvmStatic
    fun chipContent(
      modifier: Modifier,
      label: String?,
      leadingIcon: IconPainter?,
      trailingIcon: IconPainter?,
      selected: Boolean,
      enabled: Boolean,
      interactionSource: InteractionSource?,
      onClick: Function0<Any?>,
      composer: Composer,
      changed: Int
    ) {
      val restartComposer = composer.startRestartGroup(483004992)
      var dirty: Int
      if ((changed and 6) == 0) {
        dirty = (if (restartComposer.S(modifier)) 4 else 2) or changed
      } else {
        dirty = changed
      }
      if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.S(label)) 32 else 16)
      }
      if ((changed and 0x180) == 0) {
        // The caller's 0x200 bit chooses which of the two composer checks is used for the leading
        // icon; the 0x1000 bit does the same for the trailing icon.
        dirty = dirty or (if (if ((changed and 0x200) == 0) restartComposer.S(leadingIcon) else restartComposer.C(leadingIcon)) 256 else 128)
      }
      if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (if ((changed and 0x1000) == 0) restartComposer.S(trailingIcon) else restartComposer.C(trailingIcon)) 2048 else 1024)
      }
      if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (restartComposer.b(selected)) 16384 else 8192)
      }
      if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (restartComposer.b(enabled)) 131072 else 65536)
      }
      if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (restartComposer.S(interactionSource)) 1048576 else 524288)
      }
      if ((0xc00000 and changed) == 0) {
        dirty = dirty or (if (restartComposer.C(onClick)) 8388608 else 4194304)
      }
      // The same skip test as the other composables, applied over eight slots: 0x492493 holds bit
      // 0 plus each slot's lower flag, and 4793490 is that mask without bit 0.
      if (restartComposer.p(dirty and 1, (0x492493 and dirty) != 4793490)) {
        val chipStyle = ChipStyle.standard
        val chipKind = ChipKind.FILTER
        val shape = (restartComposer.O(ThemeLocals.localTheme) as ThemeValues).chipShape
        // Render has an extra null argument after the trailing icon, so selected and enabled move
        // up one slot. Shifting left by 3 moves selected's 0xe000 bits to 0x70000 and enabled's
        // 0x70000 bits to 0x380000. The second flags word takes interactionSource and onClick
        // through (dirty shr 15) and 0x3f0: for example, 0x380000 shr 15 is 0x70.
        val shifted = dirty shl 3
        ChipRenderer.render(modifier, label, leadingIcon, trailingIcon, null, selected, enabled, chipStyle, null, chipKind, shape, interactionSource, onClick, restartComposer,
            (shifted and 0x380000)
                or ((dirty and 0xe) or 0x30c00000 or (dirty and 0x70) or 0x200 or (dirty and 0x380) or 0x1000 or (dirty and 0x1c00) or (0x70000 and shifted)),
            (dirty shr 15) and 0x3f0, 272)
      } else {
        restartComposer.H()
      }
      val scopeUpdate = restartComposer.j()
      if (scopeUpdate != null) {
        scopeUpdate.updateBlock = ChipContentRestart(modifier, label, leadingIcon, trailingIcon, selected, enabled, interactionSource, onClick, changed)
      }
    }
    /**
     * Returns the empty modifier unless both the argument and ModifierFlags.enabled are true.
     * useToken decides whether a TokenModifier around the shared lockToken comes before the
     * CallbackModifier.
     */
    @JvmStatic
    fun conditionalModifier(enabled: Boolean, useToken: Boolean, callback: Function0<Any?>): Modifier {
      val empty = ModifierRoot.empty
      if (enabled && ModifierFlags.enabled) {
        return (if (useToken) TokenModifier(lockToken) else empty).then(CallbackModifier(callback))
      }
      return empty
    }
    /**
     * Runs in two passes. The first copies each parameter into newContainingDeclaration at its
     * position, maps the old type constructor to the copy's default type and appends the copy to
     * result. The second substitutes each original upper bound onto its copy and marks the copy
     * initialized. wereChanged[0] is set when any bound changes.
     */
    @JvmStatic
    fun substituteTypeParameters(
      typeParameters: List<*>,
      originalSubstitution: SubstitutionSource?,
      newContainingDeclaration: DeclarationContainer?,
      result: MutableList<Any?>?,
      wereChanged: BooleanArray?
    ): Substitutor? {
      if (originalSubstitution == null) {
        throwNullArgument(6)
        throw NullPointerException()
      }
      if (newContainingDeclaration == null) {
        throwNullArgument(7)
        throw NullPointerException()
      }
      if (result == null) {
        throwNullArgument(8)
        throw NullPointerException()
      }
      val substitutionMap = HashMap<Any?, Any?>()
      val descriptors = HashMap<Any?, Any?>()
      // Copies receive 0-based indexes in the same order as typeParameters, so result matches the
      // input order.
      var index = 0
      for (parameter in typeParameters as List<TypeParamDescriptor>) {
        val descriptor = TypeParamDescriptorImpl.create(
          newContainingDeclaration,
          parameter.annotations,
          parameter.isReified(),
          parameter.variance(),
          parameter.name,
          index,
          parameter.source()
        )
        substitutionMap[parameter.typeConstructor()] = ProjectedType(descriptor.defaultType())
        descriptors[parameter] = descriptor
        // result is filled during the first pass, so a null return from the second pass still
        // leaves every copy in it.
        result.add(descriptor)
        index++
      }
      val substitution = MapSubstitution(1, substitutionMap)
      val typeSubstitutor = Substitutor.create(originalSubstitution, substitution)
      // Both substitutors apply the same new mapping. The plain one is used for bounds whose
      // classifier is a type parameter passing TypeChecks.matches, and the wrapped one for every
      // other bound.
      val wrappedSubstitutor = Substitutor.create(WrappedSubstitution(originalSubstitution, 1), substitution)
      for (parameter in typeParameters as List<TypeParamDescriptor>) {
        val descriptor = descriptors[parameter] as TypeParamDescriptorImpl
        for (upperBound in parameter.upperBounds as List<TypeRef>) {
          val classifier = upperBound.constructorRef().classifier()
          val substituted = (if (classifier is TypeParamDescriptor && TypeChecks.matches(classifier, null, null)) typeSubstitutor else wrappedSubstitutor)
              .substitute(upperBound, VarianceKind.OUT_VARIANCE) ?: return null
          // The test is by identity, so a freshly built bound counts as changed even when it is
          // equal to the old one.
          if (substituted !== upperBound && wereChanged != null) {
            wereChanged[0] = true
          }
          if (!descriptor.initialized) {
            // Trivial bounds are not stored, so a copy can end with fewer bounds than the
            // original.
            if (TypeFilters.isTrivialBound(substituted)) {
              continue
            }
            descriptor.upperBounds.add(substituted)
            continue
          }
          InternalErrors.raiseState("Type parameter descriptor is already initialized: " + descriptor.describe())
          return null
        }
        if (!descriptor.initialized) {
          // A copy is marked initialized only after all its bounds are added. Any later attempt to
          // add bounds or initialize it again raises the "already initialized" state error.
          descriptor.initialized = true
          continue
        }
        InternalErrors.raiseState("Type parameter descriptor is already initialized: " + descriptor.describe())
        return null
      }
      return typeSubstitutor
    }
    // Walks up the node tree to the nearest ancestor viewport and asks it to reveal this node.
    @JvmStatic
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    fun revealInAncestors(nodeRef: DelegatableNodeRef, boundsProvider: Function0<Any?>, continuation: ContinuationRef): Any? {
      // A detached node returns Unit straight away, without searching or revealing anything.
      if (!(nodeRef as UiNode).node.isAttached) {
        return Unit
      }
      val self = nodeRef as UiNode
      if (!self.node.isAttached) {
        NodeErrors.illegalState("visitAncestors called on an unattached node")
      }
      var current: UiNode? = self.node.parentNode
      var layoutNode: LayoutNode? = NodeLookup.requireLayoutNode(nodeRef)
      var found: UiNode?
      outer@ while (true) {
        found = null
        if (layoutNode == null) {
          break
        }
        // Only nodes whose kind set has the 0x80000 bit are candidates. A layout node's chain is
        // scanned only when its head's childKindSet has that bit, which skips chains with no
        // candidate.
        if (((layoutNode.F.headNode as UiNode).childKindSet and 0x80000) != 0) {
          while (current != null) {
            if ((current.kindSet and 0x80000) != 0) {
              found = current
              var stack: NodeStack? = null
              while (found != null) {
                // The first ViewportNode found ends the whole search with found pointing at it.
                if (found is ViewportNode) {
                  break@outer
                }
                // In a delegating node, a single matching delegate is followed directly. Two or
                // more are pushed onto a stack with an initial capacity of 16 and popped one at a
                // time after the current branch runs out.
                if ((found.kindSet and 0x80000) != 0 && found is DelegatingUiNode) {
                  var delegate: UiNode? = found.delegate
                  var count = 0
                  while (delegate != null) {
                    if ((delegate.kindSet and 0x80000) != 0) {
                      if (++count == 1) {
                        found = delegate
                      } else {
                        if (stack == null) {
                          stack = NodeStack(arrayOfNulls<UiNode>(16))
                        }
                        if (found != null) {
                          stack.add(found)
                          found = null
                        }
                        stack.add(delegate)
                      }
                    }
                    delegate = delegate.childNode
                  }
                  if (count == 1) {
                    continue
                  }
                }
                found = NodeLookup.pop(stack)
              }
            }
            current = current.parentNode
          }
        }
        // After a layout node's chain is used up, the search moves to its parent and resumes from
        // that parent's tail node.
        layoutNode = layoutNode.parent
        if (layoutNode != null) {
          val chain = layoutNode.F
          if (chain != null) {
            current = chain.tailNode as TailNode
            continue
          }
        }
        current = null
      }
      val viewport = found as ViewportNode?
      if (viewport == null) {
        return Unit
      }
      val coordinator: NodeCoordinator = NodeLookup.requireCoordinator(nodeRef)
      // The reveal result is passed through only when it is the suspension marker, so the caller's
      // continuation resumes later; every other outcome returns Unit.
      val outcome = viewport.revealChild(coordinator, ProviderLambda(6, boundsProvider, coordinator), continuation)
      if (outcome === SuspendMarkers.COROUTINE_SUSPENDED) {
        return outcome
      }
      return Unit
    }
    /**
     * Bit 1 of mask keeps the state's current value and bit 2 keeps its velocity; otherwise the
     * given numbers are used. Frame time, finish time and the active flag are always copied.
     * Example: mask 3 copies both value and velocity, so the arguments are ignored.
     */
    @JvmStatic
    fun copyAnimationState(state: AnimState, value: Float, velocity: Float, mask: Int): AnimState {
      val newValue = if ((mask and 1) != 0) (state.valueState.value as Number).toFloat() else value
      val newVelocity = if ((mask and 2) != 0) (state.velocityVector as FloatVector).value else velocity
      val frameTime = state.frameTime
      val finishTime = state.finishTime
      val active = state.active
      return AnimState(state.converter, newValue, FloatVector(newVelocity), frameTime, finishTime, active)
    }
    /**
     * Bit 4 of mask replaces style with the default and bit 8 replaces mode; the two middle flags
     * are always true. Example: mask 12 ignores both the style and mode arguments.
     */
    @JvmStatic
    fun createOptions(flag: Boolean, style: OptionStyle?, mode: OptionMode?, mask: Int): OptionSet {
      val policy = OptionPolicy.defaultPolicy
      val resolvedStyle = if ((mask and 4) != 0) OptionStyle.defaultStyle else style
      val resolvedMode = if ((mask and 8) != 0) OptionMode.defaultMode else mode
      return OptionSet(flag, true, true, resolvedStyle, resolvedMode, policy)
    }
  }
}
