package app.dradator.android.network.response

/**
 * token is the user's, given at login and sent as Authorization afterwards.
 */
data class UserData(val email: String?, val token: String?)
