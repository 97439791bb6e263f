package usecases

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Keeps trying an email update that failed for a passing reason (network, server): it runs again in
 * the background, a little later each time, until the server answers it or the attempts run out.
 */
class UserUpdateEmailAsTransaction @Inject constructor(private val updateEmail: UserUpdateEmail) {

    fun executeTransaction(email: String): Job = scope.launch {
        for (attempt in 1..ATTEMPTS) {
            delay(RETRY_DELAY_MS * attempt)
            if (updateEmail(email) != UserUpdateEmail.Result.GenericFailure) return@launch
        }
    }

    private companion object {
        const val ATTEMPTS = 3
        const val RETRY_DELAY_MS = 5_000L
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }
}
