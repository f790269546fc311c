/*
 * The author of a page as the API sends it; every field may be null.
 */
package app.dradator.android.network.response

data class AuthorData(
    val id: String?,
    val userId: String?,
    val name: String?,
    val profileImage: String?,
    val email: String?,
    val bio: String?
)
