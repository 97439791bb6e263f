/*
 * Each call to run emits one null value into the owner's signals.
 */
package unnamed

public class EmitOnceSuspend(
    private val owner: SignalOwner,
) {
    public suspend fun run() {
        owner.signals.emit(null)
    }
}
