/*
 * A category id and name, both nullable; pages hold lists of it as JSON.
 */
package app.dradator.android.network.response

data class Categories(val id: String?, val name: String?)
