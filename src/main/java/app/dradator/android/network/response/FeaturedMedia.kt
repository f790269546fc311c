/*
 * The image URL of a page, null unless given; Converters read it back from JSON.
 */
package app.dradator.android.network.response

data class FeaturedMedia(val url: String? = null)
