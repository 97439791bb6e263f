package usecases

import com.solvirel.api.FailureInfo
import javax.inject.Inject
import unnamed.ApiPostRequest
import unnamed.LogHelper
import unnamed.UserManager

/**
 * Saves a new email address for the signed-in account (users/update_email). The server refuses an
 * address it does not accept with a client error whose message is the [Result.Failure] reason; a
 * network or server failure is a [Result.GenericFailure]. Runs the call on the calling thread.
 */
class UserUpdateEmail @Inject constructor() {

    sealed class Result {
        object Success : Result()
        data class Failure(val reason: String?) : Result()
        object GenericFailure : Result()
    }

    operator fun invoke(email: String): Result {
        val request = ApiPostRequest("users/update_email", Void::class.java, false)
        request.addParam(email, "email")
        val failure: FailureInfo = request.execute().failure ?: run {
            // The session keeps the account's email: it is the one the app shows from now on.
            val users = UserManager.getInstance()
            users.accountInfo?.email = email
            users.session?.email = email
            users.currentAccount?.let { users.accountManager.setUserData(it, "email", email) }
            return Result.Success
        }
        LogHelper.warn("UserUpdateEmail", "users/update_email failed: $failure")
        return if (failure.isClientError) Result.Failure(failure.statusMessage ?: failure.httpMessage) else Result.GenericFailure
    }
}
