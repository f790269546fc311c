/*
 * A tag id and name, listed by the tags call and stored in pages.
 */
package app.dradator.android.network.response

data class Tags(val id: String?, val name: String?)
