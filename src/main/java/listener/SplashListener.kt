/*
 * Receives the message of a failed paging load.
 */
package listener

interface SplashListener {

    fun onPagingError(message: String)
}
