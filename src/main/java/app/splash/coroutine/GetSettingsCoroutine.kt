/*
 * Fetches settings straight from the API with the default headers plus the master token, without
 * any caching or local fallback.
 */
package app.splash.coroutine

import app.dradator.android.network.response.GetSettingsResponse

suspend fun SplashRepository.getSettingsCoroutine(
    masterToken: String
): GetSettingsResponse {
    val headers = buildDefaultHeaders().apply {
        this["AmsMasterToken"] = masterToken
    }
    return this.api.fetchSettings(headers = headers)
}
