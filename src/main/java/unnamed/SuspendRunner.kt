/*
 * Suspends while animating scope toward the target value using simple1's animation spec.
 */
package unnamed

suspend fun runSuspend(
    scope: AnimatedValue,
    simple: Float,
    simple1: AnimationHost
) {
    val cp = AnimationTarget(simple)
    scope.animateTo(cp, simple1.spec)
}
