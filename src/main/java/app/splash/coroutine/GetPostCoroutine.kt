/*
 * Loads one page by slug, choosing between the network and local storage by the cache state. When
 * the cache reports expired or gives no answer, the page comes from the API; in demo mode that
 * response is also flattened into a page entity, saved, and the cache marked as cached. When the
 * cache reports not expired, demo mode rebuilds the response from stored rows, trying cached pages
 * before stored pages, and outside demo mode null is returned. The cache is marked only after the
 * insert call.
 */
package app.splash.coroutine

import app.dradator.android.network.response.AuthorData
import app.dradator.android.network.response.FeaturedMedia
import app.dradator.android.network.response.GetAllPagesResponseList
import database.PageEntity

suspend fun SplashRepository.getPostCoroutine(
    masterToken: String,
    slug: String
): GetAllPagesResponseList? {

    // The master token is sent as an extra header on top of the default set, for this request
    // only.
    val headers = buildDefaultHeaders().apply {
        put("AmsMasterToken", masterToken)
    }

    // isExpired() returning true or null leads to the network path; only an explicit false reaches
    // the local branch. For example, null?.not() is null, and null != true is true, so an unknown
    // state still fetches.
    if (this.cache.isExpired()?.not() != true) {
        // slug is passed positionally after the named headers argument.
        val response = this.api.fetchPages(headers = headers, slug)
        // Only demo mode stores the fetched page. Null fields are stored as empty strings, 0, 0L
        // or a default FeaturedMedia, so the entity never holds those nulls. content, categories,
        // featured, publishedImmediate, tags and attributes are passed as received.
        if (this.demoMode) {
            val data = PageEntity(
                response.id.orEmpty(),
                response.title.orEmpty(),
                response.status.orEmpty(),
                response.level ?: 0,
                response.appId ?: 0,
                response.userId ?: 0,
                response.clientId ?: 0,
                response.type.orEmpty(),
                response.slug.orEmpty(),
                response.description.orEmpty(),
                response.sourceFile.orEmpty(),
                response.excerpt.orEmpty(),
                response.updatedAt.orEmpty(),
                response.createdAt.orEmpty(),
                response.authorUserId ?: 0L,
                response.authorData?.name.orEmpty(),
                response.authorData?.profileImage.orEmpty(),
                response.content,
                response.overridePostMaster ?: 0,
                response.showCategories ?: 0,
                response.showTags ?: 0,
                response.showAuthor ?: 0,
                response.showPublishDate ?: 0,
                response.showRelatedPost ?: 0,
                response.relatedTo.orEmpty(),
                response.deletedAt.orEmpty(),
                response.featuredMedia ?: FeaturedMedia(),
                response.commentStatus.orEmpty(),
                response.parent.orEmpty(),
                arrayListOf(), response.categories,
                response.featured,
                response.publishedImmediate,
                response.publishedAt.orEmpty(),
                response.tags,
                response.attributes,
                response.attributesData
            )
            // With no database, the safe calls skip the insert, but markCached below still runs.
            this.database?.pageDao()?.insertPage(data)
            this.cache.markCached()
        }
        // The fetched response is returned in both modes, whether or not it was stored.
        return response
    } else {
        // Outside demo mode this branch falls through to return null, with no network request.
        if (this.demoMode) {
            // Serve the post from local storage: first the cached rows, then the stored pages
            val cachedPages = this.database?.pageDao()?.getCachedPages(slug)
            if (!cachedPages.isNullOrEmpty()) {
                // Only the first matching row is used.
                return cachedPages.firstOrNull()?.let {
                    // Author data is rebuilt from the stored user id, name and profile image only;
                    // its other arguments are null.
                    GetAllPagesResponseList(
                        deletedAt = it.deletedAt,
                        appId = it.appId,
                        userId = it.userId,
                        clientId = it.clientId,
                        type = it.type,
                        title = it.title,
                        slug = it.slug,
                        description = it.description,
                        content = it.content,
                        excerpt = it.excerpt,
                        featuredMedia = it.featuredMedia,
                        sourceFile = it.sourceFile,
                        commentStatus = it.commentStatus,
                        parent = it.parent,
                        status = it.status,
                        level = it.level,
                        updatedAt = it.updatedAt,
                        createdAt = it.createdAt,
                        authorUserId = it.authorUserId,
                        relatedTo = it.relatedTo,
                        showAuthor = it.showAuthor,
                        showCategories = it.showCategories,
                        showTags = it.showTags,
                        showRelatedPost = it.showRelatedPost,
                        showPublishDate = it.showPublishDate,
                        authorData = AuthorData(null, it.authorUserId.toString(), it.authorName, it.authorProfileImage, null, null),
                        overridePostMaster = it.overridePostMaster,
                        id = it.id,
                        categories = it.categories,
                        featured = it.featured,
                        publishedImmediate = it.publishedImmediate,
                        publishedAt = it.publishedAt,
                        tags = it.tags,
                        attributes = it.attributes,
                        attributesData = it.attributesData,
                    )
                }
            }
            // Reached when no cached row matched the slug, or when the database is absent and
            // cachedPages is therefore null.
            val pages = this.database?.pageDao()?.getPages(slug)
            // An empty or missing result yields a response built with no arguments rather than
            // null, so demo-mode callers get a non-null object here.
            if (pages.isNullOrEmpty()) return GetAllPagesResponseList()
            // Uses the same field mapping as the cached path. For example, a stored authorUserId
            // of 42 becomes the author id string "42" inside AuthorData.
            return pages.firstOrNull()?.let {
                GetAllPagesResponseList(
                    deletedAt = it.deletedAt,
                    appId = it.appId,
                    userId = it.userId,
                    clientId = it.clientId,
                    type = it.type,
                    title = it.title,
                    slug = it.slug,
                    description = it.description,
                    content = it.content,
                    excerpt = it.excerpt,
                    featuredMedia = it.featuredMedia,
                    sourceFile = it.sourceFile,
                    commentStatus = it.commentStatus,
                    parent = it.parent,
                    status = it.status,
                    level = it.level,
                    updatedAt = it.updatedAt,
                    createdAt = it.createdAt,
                    authorUserId = it.authorUserId,
                    relatedTo = it.relatedTo,
                    showAuthor = it.showAuthor,
                    showCategories = it.showCategories,
                    showTags = it.showTags,
                    showRelatedPost = it.showRelatedPost,
                    showPublishDate = it.showPublishDate,
                    authorData = AuthorData(null, it.authorUserId.toString(), it.authorName, it.authorProfileImage, null, null),
                    overridePostMaster = it.overridePostMaster,
                    id = it.id,
                    categories = it.categories,
                    featured = it.featured,
                    publishedImmediate = it.publishedImmediate,
                    publishedAt = it.publishedAt,
                    tags = it.tags,
                    attributes = it.attributes,
                    attributesData = it.attributesData,
                )
            }
        }
        // Only reached when the cache is not expired and demo mode is off.
        return null
    }
}
