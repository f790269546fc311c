/*
 * A name and value pair, both nullable, stored in pages as JSON lists.
 */
package app.dradator.android.network.response

data class AttributesData(val name: String?, val value: String?)
