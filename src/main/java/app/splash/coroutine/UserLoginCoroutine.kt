/*
 * Posts loginParams unchanged to the login endpoint, with token sent as AmsMasterToken and no
 * Authorization header.
 */
package app.splash.coroutine

class UserLoginCoroutine(
    private val repository: LoginRepository,
    private val token: String,
    private val loginParams: HashMap<String, Any>,
) {
    suspend operator fun invoke() = repository.apiInterface.userLogin(repository.buildHeaders("", token), loginParams)
}
