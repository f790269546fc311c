/*
 * Sends passwordBody to the change-password endpoint with headers the profile repository builds
 * from token and masterToken.
 */
package app.splash.coroutine

class ChangePasswordCoroutine(
    private val repository: ProfileRepository,
    private val token: String,
    private val masterToken: String,
    private val passwordBody: HashMap<String, String>
) {

    suspend operator fun invoke() = repository.api.changePassword(repository.buildHeaders(token, masterToken), passwordBody)

}
