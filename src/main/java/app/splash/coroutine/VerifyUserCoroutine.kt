/*
 * Verifies a user by email, sending a one-key body and the token as AmsMasterToken when it is
 * non-empty.
 */
package app.splash.coroutine

class VerifyUserCoroutine(
    private val repository: LoginRepository,
    private val token: String,
    private val email: String,
) {
    suspend operator fun invoke() = repository.apiInterface.verifyUser(repository.buildHeaders("", token), HashMap<String, String>().apply {
        this["email_address"] = email
    })
}
