/*
 * Builds the header map that the login, registration, verification, password-reset and profile
 * calls send through the ApiService this repository exposes.
 */
package app.splash.coroutine

import constants.AppConstants
import core.BaseRepository
import service.ApiService

class LoginRepository(
    val apiInterface: ApiService
) : BaseRepository() {

    /**
     * Header public API's
     */
    fun buildHeaders(token: String, masterToken: String): HashMap<String, String> {
        return HashMap<String, String>().apply {
            this["Content-Type"] = "application/json"
            this["Accept"] = "application/json"
            this["X-App-Device-Type"] = "android"
            try {
                this["X-App-Ver"] = "1.0.0"
            } catch (e: Exception) {
                this["X-App-Ver"] = "1.0.0"
            }
            this["X-App-Code-Ver"] = "1.1.21"
            this["UDID"] = AppConstants.udid

            this["AmsClientID"] = AppConstants.amsClientId

            // Demo mode is read from AppConstants on every call.
            if (AppConstants.demoMode) {

                this["X-App-Demo-Token"] = "YOUR_DEMO_TOKEN"

            }
            // Empty strings add no header: buildHeaders("", "abc") yields AmsMasterToken=abc and
            // no Authorization, which is how callers send only the master token.
            if (token.isNotEmpty()) {
                this["Authorization"] = token
            }
            if (masterToken.isNotEmpty()) {
                this["AmsMasterToken"] = masterToken
            }
        }
    }
}
