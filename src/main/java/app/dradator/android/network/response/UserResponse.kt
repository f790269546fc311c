/*
 * The body of each account call in ApiService: the user data and a status.
 */
package app.dradator.android.network.response

data class UserResponse(val data: UserData?, val status: Int)
