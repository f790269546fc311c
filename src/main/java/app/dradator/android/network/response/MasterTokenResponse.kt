/*
 * The body of the tokens call, holding the master token that later calls send.
 */
package app.dradator.android.network.response

data class MasterTokenResponse(val token: String?)
