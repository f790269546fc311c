package entity

import app.dradator.android.network.response.AttributesData
import app.dradator.android.network.response.Categories
import app.dradator.android.network.response.Content
import app.dradator.android.network.response.FeaturedMedia
import app.dradator.android.network.response.Tags

/**
 * A cached page row, as SplashRepository.toPageResponse reads it.
 */
data class CachedPageRow(
    val title: String?,
    val pageId: String?,
    val parentId: String?,
    val menuOrder: Int?,
    val date: String?,
    val dateGmt: String?,
    val modified: String?,
    val modifiedGmt: String?,
    val content: ArrayList<Content>,
    val excerpt: String?,
    val featuredMedia: FeaturedMedia?,
    val link: String?,
    val slug: String?,
    val status: String?,
    val type: String?,
    val featuredMediaId: String?,
    val imageUrls: ArrayList<String>,
    val commentStatus: String?,
    val pingStatus: String?,
    val authorId: Long,
    val template: String?,
    val shareCount: Int?,
    val commentCount: Int?,
    val likeCount: Int?,
    val reviewCount: Int?,
    val ratingCount: Int?,
    val authorName: String?,
    val authorAvatar: String?,
    val sortOrder: Int?,
    val guid: String?,
    val categories: ArrayList<Categories>,
    val isSticky: Int?,
    val isFavorite: Int?,
    val format: Int?,
    val tags: ArrayList<Tags>,
    val metaValues: ArrayList<String>,
    val attributes: ArrayList<AttributesData>
)
