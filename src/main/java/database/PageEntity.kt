package database

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.dradator.android.network.response.AttributesData
import app.dradator.android.network.response.Categories
import app.dradator.android.network.response.Content
import app.dradator.android.network.response.FeaturedMedia
import app.dradator.android.network.response.Tags

/**
 * A page stored for offline use; list and object fields go through Converters.
 */
@Entity(tableName = "pages")
data class PageEntity(
    @PrimaryKey val id: String,
    val title: String,
    val status: String,
    val level: Int,
    val appId: Int,
    val userId: Int,
    val clientId: Int,
    val type: String,
    val slug: String,
    val description: String,
    val sourceFile: String,
    val excerpt: String,
    val updatedAt: String,
    val createdAt: String,
    val authorUserId: Long,
    val authorName: String,
    val authorProfileImage: String,
    val content: ArrayList<Content>?,
    val overridePostMaster: Int,
    val showCategories: Int,
    val showTags: Int,
    val showAuthor: Int,
    val showPublishDate: Int,
    val showRelatedPost: Int,
    val relatedTo: String,
    val deletedAt: String,
    val featuredMedia: FeaturedMedia,
    val commentStatus: String,
    val parent: String,
    val children: ArrayList<String>,
    val categories: ArrayList<Categories>?,
    val featured: Int?,
    val publishedImmediate: Int?,
    val publishedAt: String,
    val tags: ArrayList<Tags>?,
    val attributes: ArrayList<String>?,
    val attributesData: ArrayList<AttributesData>?
)
