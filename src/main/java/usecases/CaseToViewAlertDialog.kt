package usecases

import com.solvirel.domain.entities.DialogContent

/**
 * Hands an alert dialog the alert waiting to be shown. Whoever wants an alert shown [post]s its
 * content, then opens an alert presenter, whose loadContent takes it from here: alerts are shown
 * one at a time, oldest first, and each is handed out once.
 */
class CaseToViewAlertDialog {

    sealed class Result {
        data class Success(val content: DialogContent) : Result()

        /** No alert was waiting. */
        object NoAlert : Result()
    }

    suspend fun execute(input: Unit): Result {
        val next = synchronized(pending) { pending.removeFirstOrNull() }
        return if (next != null) Result.Success(next) else Result.NoAlert
    }

    companion object {
        private val pending = ArrayDeque<DialogContent>()

        /** Queues [content] for the next alert dialog that loads its content. */
        @JvmStatic
        fun post(content: DialogContent) {
            synchronized(pending) { pending.addLast(content) }
        }
    }
}
