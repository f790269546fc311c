/*
 * Logs out through the profile repository, passing token as the second buildHeaders argument.
 */
package app.splash.coroutine

class LogoutUserCoroutine(
    private val repository: ProfileRepository,
    private val token: String,
) {

    suspend operator fun invoke() = repository.api.logoutUser(repository.buildHeaders("", token))
}
