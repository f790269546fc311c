/*
 * Requests tokens using the default headers plus the client secret and no master token; getToken
 * stores the result.
 */
package app.splash.coroutine

import constants.AppConstants

class SplashTokensCoroutine(private val repository: SplashRepository) {
    suspend operator fun invoke() = repository.api.getTokens(repository.buildDefaultHeaders().apply {
        this["AmsClientSecret"] = AppConstants.amsClientSecret
    })
}
