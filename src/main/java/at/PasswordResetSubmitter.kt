package at

import android.util.Patterns
import javax.inject.Inject
import unnamed.ApiPostRequest
import unnamed.LogHelper

/**
 * Asks the server to mail a password reset link to an account's email (users/password_reset).
 * An address that is not an email is refused here, without a call. Runs on the calling thread.
 */
class PasswordResetSubmitter @Inject constructor() {

    sealed class Result {
        object Success : Result()
        object AccountDeleted : Result()
        object InvalidEmail : Result()
        object NotFound : Result()
        object UnknownError : Result()
        object Unavailable : Result()
        object ConnectionFailure : Result()
    }

    fun submit(email: String): Result {
        val address = email.trim()
        if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) return Result.InvalidEmail
        val request = ApiPostRequest("users/password_reset", Void::class.java, false)
        request.addParam(address, "email")
        val failure = request.execute().failure ?: return Result.Success
        LogHelper.warn("PasswordResetSubmitter", "users/password_reset failed: $failure")
        return when {
            failure.isNetworkError -> Result.ConnectionFailure
            failure.httpCode == 404 -> Result.NotFound
            failure.httpCode == 410 -> Result.AccountDeleted
            failure.httpCode == 422 -> Result.InvalidEmail
            failure.httpCode == 503 -> Result.Unavailable
            else -> Result.UnknownError
        }
    }
}
