/*
 * Keeps a BorderDelegateNode in step with density, content scale, orientation, shape, clipping, a
 * direction flag and a border, and separately attaches the node held by that border as
 * currentNode. useVerticalBorder chooses verticalBorder over horizontalBorder wherever a border is
 * passed on. onAttach creates the delegate, updateParameters stores new inputs, and the direction
 * and local-change callbacks replay the stored ones.
 */
package unnamed

class DirectionAwareBorderNode : DelegatingModifierNode(), LayoutDirectionObserverNode, LocalObserverNode {
    @JvmField
    var verticalBorder: androidx.compose.foundation.a? = null
    @JvmField
    var isRtl: Boolean = false
    @JvmField
    var shapeData: ShapeState? = null
    @JvmField
    var orientation: LayoutOrientation? = null
    @JvmField
    var isClipped: Boolean = false
    @JvmField
    var density: DensityProvider? = null
    @JvmField
    var contentScale: ContentScaleMode? = null
    @JvmField
    var useVerticalBorder: Boolean = false
    @JvmField
    var horizontalBorder: androidx.compose.foundation.a? = null
    @JvmField
    var delegate: BorderDelegateNode? = null
    @JvmField
    var currentNode: DelegatingModifierNode? = null
    /**
     * Last Locals.cacheKey value seen; onLocalChanged does nothing while the read value equals it.
     */
    @JvmField
    var lastLocalValue: CacheKey? = null

    /**
     * Replays the stored inputs through updateParameters only when the recomputed flag differs, so
     * an unchanged direction costs nothing.
     */
    override fun updateIsRtl() {
        val z = isRtlLayout()
        if (isRtl != z) {
            this.isRtl = z
            updateParameters(this.density, this.contentScale, this.orientation, this.shapeData, if (this.useVerticalBorder) this.verticalBorder else this.horizontalBorder, this.useVerticalBorder, this.isClipped)
        }
    }

    override fun onLocalChanged() {
        val cacheKey: CacheKey? = ErrorReporter.readLocal(this, Locals.cacheKey)
        if (cacheKey != this.lastLocalValue) {
            this.lastLocalValue = cacheKey
            // Because verticalBorder is cleared before updateDelegate, vertical mode has no border
            // node to attach at this point, and the border delegate receives null as its border.
            this.verticalBorder = null
            val c = this.currentNode
            if (c != null) {
                detachDelegate(c)
            }
            this.currentNode = null
            updateDelegate()
            val c2 = this.delegate
            if (c2 != null) {
                c2.update(this.density, this.contentScale, this.orientation, this.shapeData, if (this.useVerticalBorder) this.verticalBorder else this.horizontalBorder, this.isClipped, this.isRtl)
            }
        }
    }

    override fun shouldAutoInvalidate(): Boolean {
        return false
    }

    override fun onAttach() {
        this.isRtl = isRtlLayout()
        updateDelegate()
        // The border delegate is built only on the first attach, and later attaches keep the
        // existing one; isRtl is set first so the new delegate starts with the current direction.
        if (this.delegate == null) {
            val c = BorderDelegateNode(this.density, this.contentScale, this.orientation, this.shapeData, if (this.useVerticalBorder) this.verticalBorder else this.horizontalBorder, this.isClipped, this.isRtl)
            attachDelegate(c)
            this.delegate = c
        }
    }

    override fun onDetach() {
        val c = this.currentNode
        if (c != null) {
            detachDelegate(c)
        }
    }

    /**
     * With no current node, takes the border's i node and attaches it only if it is not yet
     * attached, recording it in currentNode; an already attached node is left untracked. An
     * existing but detached current node is reattached instead.
     */
    fun updateDelegate() {
        val c = this.currentNode
        if (c == null) {
            if (this.useVerticalBorder) {
                ConsentAction.observeReads(this, ThunkTask(18, this))
            }
            val border = if (this.useVerticalBorder) this.verticalBorder else this.horizontalBorder
            if (border != null) {
                val delegate = border.i
                if (!delegate.node.isAttached) {
                    attachDelegate(delegate)
                    this.currentNode = delegate
                    return
                }
            }
        } else if (!c.node.isAttached) {
            attachDelegate(c)
        }
    }

    // Only a right-to-left layout with a non-vertical orientation counts as not RTL-aware
    fun isRtlLayout(): Boolean {
        val ltr = DirectionMode.Ltr
        // Before attach the direction falls back to Ltr, so the result is true.
        val direction = if (isAttached) ViewUtils.requireLayoutNode(this).layoutDirection else ltr
        val orientation = this.orientation
        return direction != DirectionMode.Rtl || orientation == LayoutOrientation.Vertical
    }

    fun updateParameters(density: DensityProvider?, contentScale: ContentScaleMode?, orientation: LayoutOrientation?, shapeData: ShapeState?, border: androidx.compose.foundation.a?, useVerticalBorder: Boolean, isClipped: Boolean) {
        this.shapeData = shapeData
        this.orientation = orientation
        val z: Boolean
        if (this.useVerticalBorder != useVerticalBorder) {
            this.useVerticalBorder = useVerticalBorder
            z = true
        } else {
            z = false
        }
        val z2 = this.horizontalBorder != border
        if (z2) {
            this.horizontalBorder = border
        }
        // The border node is rebuilt when the vertical flag flips, or when horizontalBorder
        // changes while it is the one in use; for example, a new horizontal border in vertical
        // mode is stored but not attached.
        if (z || (z2 && !useVerticalBorder)) {
            val c = this.currentNode
            if (c != null) {
                detachDelegate(c)
            }
            this.currentNode = null
            updateDelegate()
        }
        this.isClipped = isClipped
        this.density = density
        this.contentScale = contentScale
        // Recomputed only after orientation is stored, since isRtlLayout reads this.orientation.
        this.isRtl = isRtlLayout()
        val c2 = this.delegate
        if (c2 != null) {
            c2.update(density, contentScale, orientation, shapeData, if (useVerticalBorder) this.verticalBorder else border, isClipped, this.isRtl)
        }
    }
}
