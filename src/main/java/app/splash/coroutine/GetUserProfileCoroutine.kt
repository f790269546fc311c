/*
 * Fetches the user profile; buildHeaders adds Authorization and AmsMasterToken only for whichever
 * token is non-empty.
 */
package app.splash.coroutine

class GetUserProfileCoroutine(
    private val repository: LoginRepository,
    private val token: String,
    private val masterToken: String
) {
    suspend operator fun invoke() = repository.apiInterface.getUserProfile(repository.buildHeaders(token, masterToken))
}
