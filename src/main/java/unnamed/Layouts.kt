/*
 * Holds shared padding values and a provider key, and defines four functions that emit UI through
 * a Compose Composer. Each function opens a restart group with its own integer key. It packs one
 * bit slot per argument into dirty ints and hands a skip condition to group.p. On the true branch
 * it builds content; otherwise it calls group.H(). ButtonScaffold wraps its content in a lambda
 * and passes it to ProvideScope, which resolves defaultLocal through the composer. IconBox hands
 * its content to BoxHelper.surface, and ScaffoldColumn emits a layout node itself. Each function
 * ends by storing a restart object with its original arguments on the scope from group.j(), when
 * that scope is non-null.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy

public object Layouts {
    /**
     * All four sides are 24, whereas smallSize and largeSize are built by ViewUtils.paddingOf.
     */
    public final val defaultSize: PaddingSpec = PaddingSpec(24.0f, 24.0f, 24.0f, 24.0f)

    /**
     * Property initializers and init blocks run in textual order, so this call runs after
     * defaultSize is set and before smallSize.
     */
    init {
        // The result of this call is not kept.
        ViewUtils.paddingOf(16.0f, 7)
    }

    public final val smallSize: PaddingSpec = ViewUtils.paddingOf(16.0f, 7)

    public final val largeSize: PaddingSpec = ViewUtils.paddingOf(24.0f, 7)

    /**
     * ProvideScope passes this to group.O and casts the result to ContentScopeProvider, so a value
     * of any other type throws ClassCastException.
     */
    public final val defaultLocal: LocalProvider = LocalProvider(DefaultFactory(4))

    public fun IconBox(icon: ComposableBlock, modifier: Modifier, enabled: Function2<Composer, Int, Unit>,
        scale: Function2<Composer, Int, Unit>, iconBoxSize: ContainerShape, iconBoxShapeMorphProgress: Long,
        containerColor: Long, contentColor: Long, startBoxFocusProgress: Long, endBoxFocusProgress: Long,
        composer: Composer,
        changed: Int,
    ): Unit {
        val group: Composer = composer.startRestartGroup(1378716401)
        // Each argument gets a pair of bits, the higher one when its check returns true, for
        // example 2048 versus 1024 for enabled. The constant 0x30 fills the modifier slot
        // outright, and the caller's changed is ORed in as given.
        val dirty: Int = changed or 0x30 or (if (group.C(null)) 256 else 128) or
            (if (group.C(enabled)) 2048 else 1024) or
            (if (group.C(scale)) 16384 else 8192) or (if (group.S(iconBoxSize)) 131072 else 65536) or
            (if (group.e(iconBoxShapeMorphProgress)) 1048576 else 524288) or
            (if (group.c(0.0f)) 8388608 else 4194304) or
            (if (group.e(containerColor)) 67108864 else 33554432) or
            (if (group.e(contentColor)) 536870912 else 268435456)
        val dirty1: Int = (if (group.e(startBoxFocusProgress)) 4 else 2) or
            (if (group.e(endBoxFocusProgress)) 32 else 16)
        val restartModifier: Modifier
        // The second argument is false only when bit 0 of dirty is clear, every masked slot holds
        // just its lower bit, and dirty1 masked by 0x13 equals 18. For example, both dirty1 checks
        // false give 2 | 16 = 18.
        if (group.p(dirty and 1, (0x12492493 and dirty) != 306783378 || (dirty1 and 0x13) != 18)) {
            val content: ComposableBlock = ComposableLambdaKt.b(-652798794,
                ContentLambda(enabled, scale, contentColor, startBoxFocusProgress, endBoxFocusProgress,
                    containerColor, icon), group)
            // The shifts move bits into surface's slots. The iconBoxSize bit 131072 becomes 32
            // inside 0x70, and the morph-progress bit 1048576 becomes 256 inside 0x380. With shr
            // 9, the 0.0f check bits 4194304 and 8388608 become 8192 and 16384 inside 0xe000.
            val shifted: Int = dirty shr 12
            val defaultModifier: DefaultModifier = DefaultModifier.instance
            BoxHelper.surface(defaultModifier, iconBoxSize, iconBoxShapeMorphProgress, 0L, 0.0f, 0.0f, null,
                content, group, shifted and 0x380 or (shifted and 0x70 or 0xc00006) or (dirty shr 9 and 0xe000),
                104)
            restartModifier = defaultModifier
        } else {
            group.H()
            restartModifier = modifier
        }
        // Re-run this function with the same arguments when the group is recomposed.
        val endRestartGroup: RestartScope? = group.j()
        if (endRestartGroup != null) {
            endRestartGroup.onRestart = IconBoxRestart(icon, restartModifier, enabled, scale, iconBoxSize,
                iconBoxShapeMorphProgress, containerColor, contentColor, startBoxFocusProgress,
                endBoxFocusProgress, changed)
        }
    }

    public fun ScaffoldColumn(content: ComposableBlock, composer: Composer,
        changed: Int,
    ): Unit {
        val group: Composer = composer.startRestartGroup(-917637668)
        // The argument is false only when changed masked by 147 equals 146, that is, bit 0 is
        // clear and bits 2, 16 and 128 are set.
        if (group.p(changed and 1, (changed and 147) != 146)) {
            var value: Any? = group.A()
            // A new PolicyFactory(10) is built only when group.A() returns the
            // ComposeRuntimeConstants.empty marker, and it is then passed to group.r. The cast
            // below throws ClassCastException unless the value is a MeasurePolicy.
            if (value === ComposeRuntimeConstants.empty) {
                value = PolicyFactory(10)
                group.r(value)
            }
            val measurePolicy: MeasurePolicy = value as MeasurePolicy
            val compositeKeyHash: Int = group.M()
            val localMap: LocalValueMap = group.n()
            val modifier: Modifier = ModifierUtils.materialize(group, DefaultModifier.instance)
            val factory: ComposeSlotKey = NodeOps.nodeFactory
            // When group.i() returns null, reportInvalidApplier is called and a
            // NullPointerException ends the call before any node is emitted.
            if (group.i() == null) {
                ViewUtils.reportInvalidApplier()
                throw NullPointerException()
            }
            // Emit the layout node and update its properties.
            group.E()
            if (group.f()) {
                group.F(factory)
            } else {
                group.o()
            }
            NodeUpdater.set(group, measurePolicy, NodeOps.setMeasurePolicy)
            NodeUpdater.set(group, localMap, NodeOps.setLocals)
            val setHash: HashUpdater = NodeOps.setKeyHash
            // The key hash is written when group.f() is true or group.A() returns a value other
            // than the current hash, so an unchanged hash skips the write.
            if (group.f() || group.A() != compositeKeyHash) {
                CompositeKeyHelper.updateHash(compositeKeyHash, group, compositeKeyHash, setHash)
            }
            NodeUpdater.set(group, modifier, NodeOps.setModifier)
            content.invoke(group, 6)
            group.u()
        } else {
            group.H()
        }
        val endRestartGroup: RestartScope? = group.j()
        if (endRestartGroup != null) {
            endRestartGroup.onRestart = ScaffoldColumnRestart(content, changed, 0)
        }
    }

    public fun ButtonScaffold(onClick: Function0<Unit>, content: ComposableBlock, modifier: Modifier,
        icon: Function2<Composer, Int, Unit>, leadingContent: Function2<Composer, Int, Unit>,
        trailingIcon: Function2<Composer, Int, Unit>, shape: ContainerShape, containerColor: Long,
        contentColor: Long, iconColor: Long, trailingIconColor: Long, label: LayoutSpec,
        composer: Composer, changed: Int,
        changed1: Int,
    ): Unit {
        val group: Composer = composer.startRestartGroup(-867616355)
        var dirty: Int
        // A slot is checked only when the caller's bits for it are zero; otherwise those bits pass
        // through untouched. For example, changed = 4 keeps the onClick slot at 4, and
        // group.C(onClick) is never called.
        if ((changed and 6) == 0) {
            dirty = (if (group.C(onClick)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (group.C(content)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (group.S(modifier)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (group.C(icon)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (group.C(null)) 16384 else 8192)
        }
        if ((changed and 0x30000) == 0) {
            dirty = dirty or (if (group.C(leadingContent)) 131072 else 65536)
        }
        if ((changed and 0x180000) == 0) {
            dirty = dirty or (if (group.C(trailingIcon)) 1048576 else 524288)
        }
        if ((changed and 0xc00000) == 0) {
            dirty = dirty or (if (group.S(shape)) 8388608 else 4194304)
        }
        if ((changed and 0x6000000) == 0) {
            dirty = dirty or (if (group.e(containerColor)) 67108864 else 33554432)
        }
        if ((changed and 0x30000000) == 0) {
            dirty = dirty or (if (group.e(contentColor)) 536870912 else 268435456)
        }
        var dirty1: Int
        if ((changed1 and 6) == 0) {
            dirty1 = changed1 or (if (group.e(iconColor)) 4 else 2)
        } else {
            dirty1 = changed1
        }
        if ((changed1 and 0x30) == 0) {
            dirty1 = dirty1 or (if (group.e(trailingIconColor)) 32 else 16)
        }
        if ((changed1 and 0x180) == 0) {
            dirty1 = dirty1 or (if (group.c(0.0f)) 256 else 128)
        }
        val dirty2: Int = if ((changed1 and 0xc00) == 0) dirty1 or (if (group.S(label)) 2048 else 1024) else dirty1
        // The test is false only when bit 0 is clear, dirty masked by 0x12492493 equals 306783378,
        // and dirty2 masked by 0x493 equals 1170.
        if (group.p(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty2 and 0x493) != 1170)) {
            // The flags line up with ProvideScope's slots. dirty masked by 0xe keeps onClick in
            // place, and dirty shr 3 masked by 0x70 moves modifier's 128/256 down to 16/32. dirty2
            // shr 3 masked by 0x380 moves label's 1024/2048 down to 128/256. 0xc00 fills the
            // content slot, so ProvideScope finds (changed and 3072) non-zero and runs no check
            // for content.
            ProvideScope(onClick, modifier, label,
                ComposableLambdaKt.b(527420759, ButtonContentLambda(leadingContent, trailingIcon, shape,
                    containerColor, contentColor, iconColor, trailingIconColor, icon, content), group), group,
                (dirty and 0xe) or 0xc00 or (dirty shr 3 and 0x70) or (dirty2 shr 3 and 0x380))
        } else {
            group.H()
        }
        val endRestartGroup: RestartScope? = group.j()
        if (endRestartGroup != null) {
            endRestartGroup.onRestart = ButtonScaffoldRestart(onClick, content, modifier, icon, leadingContent,
                trailingIcon, shape, containerColor, contentColor, iconColor, trailingIconColor, label, changed,
                changed1, 0)
        }
    }

    public fun ProvideScope(onClick: Function0<Unit>, modifier: Modifier,
        label: LayoutSpec, content: ComposableBlock, composer: Composer, changed: Int,
    ): Unit {
        val group: Composer = composer.startRestartGroup(24925658)
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = (if (group.C(onClick)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 48) == 0) {
            dirty = dirty or (if (group.S(modifier)) 32 else 16)
        }
        if ((changed and 384) == 0) {
            dirty = dirty or (if (group.S(label)) 256 else 128)
        }
        if ((changed and 3072) == 0) {
            dirty = dirty or (if (group.C(content)) 2048 else 1024)
        }
        // The mask 1171 covers bit 0 and the four argument slots. With changed = 0 and every check
        // false, dirty is 2 | 16 | 128 | 1024 = 1170, which matches the mask, so the argument is
        // false.
        if (group.p(dirty and 1, (dirty and 1171) != 1170)) {
            (group.O(defaultLocal) as ContentScopeProvider).provide(
                ProvideLambda(onClick, modifier, label, content, 13), group, 0)
        } else {
            group.H()
        }
        val endRestartGroup: RestartScope? = group.j()
        if (endRestartGroup != null) {
            endRestartGroup.onRestart = ProvideScopeRestart(onClick, modifier, label, content, changed, 0)
        }
    }
}
