/*
 * Drag node that runs each drag delta and fling velocity through a launched suspend callback, and
 * runs whole drags through dragScope. The lateinit callbacks and dragScope must be assigned before
 * any event arrives. isEnabled simply reports the enabled field.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class DragBehaviorNode(
    canDrag: (Any?) -> Boolean,
    orientation: Boolean,
    interactionSource: InteractionHub?,
    startDragImmediately: VelocityTracker?
) : DragNodeBase(
    canDrag,
    orientation,
    interactionSource,
    startDragImmediately
) {

    lateinit var dragScope: DragScope
    lateinit var velocityTracker: VelocityTracker
    var enabled: Boolean = false
    lateinit var canFlingPredicate: suspend CoroutineScope.(Long) -> Unit
    lateinit var canDragPredicate: suspend CoroutineScope.(DragDelta) -> Unit
    var started: Boolean = false

    override val isEnabled: Boolean
        get() = enabled

    override fun onDragDelta(delta: DragDelta) {
        // Nothing is launched when the node is detached or when the callback is the shared no-drag
        // default. UNDISPATCHED runs the callback on the current thread until its first
        // suspension.
        if (isAttached && canDragPredicate != DragDefaults.noDrag) {
            coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
                canDragPredicate(this, delta)
            }
        }
    }

    override fun onFlingVelocity(velocity: Long) {
        if (isAttached && canFlingPredicate != DragDefaults.noFling) {
            coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
                canFlingPredicate(this, velocity)
            }
        }
    }

    /**
     * Runs forEachDelta inside dragScope.drag and passes each delta to dragBy within that drag.
     */
    override suspend fun dispatchDrag(forEachDelta: suspend ((DragDelta) -> Unit) -> Unit) {
        val state = dragScope
        val priority = BlockingMode.Default
        state.drag { forEachDelta { delta -> dragBy(delta) } }
    }
}
