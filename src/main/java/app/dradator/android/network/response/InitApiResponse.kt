/*
 * The init call body: a string-to-string map under data, plus a status.
 */
package app.dradator.android.network.response

data class InitApiResponse(val data: Map<String, String>?, val status: Int)
