package app.splash.coroutine

import core.BaseRepository
import service.ApiService

class ProfileRepository(
    val api: ApiService
) : BaseRepository() {

    /**
     * The headers LoginRepository builds for the same token and masterToken.
     */
    fun buildHeaders(token: String, masterToken: String) = LoginRepository(api).buildHeaders(token, masterToken)
}
