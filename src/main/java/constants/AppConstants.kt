package constants

import java.util.UUID

object AppConstants {

    /**
     * Base URL of the API server; the default is this machine.
     */
    var baseUrl = "http://127.0.0.1:8080/"

    val udid: String = UUID.randomUUID().toString()

    const val amsClientId = "YOUR_CLIENT_ID"

    const val amsClientSecret = "YOUR_CLIENT_SECRET"

    /**
     * The one demo-mode switch; AppConfig.demoMode reads it.
     */
    var demoMode = false

    const val pageSize = 2
}
