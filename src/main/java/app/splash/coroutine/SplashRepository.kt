/*
 * Runs splash-time API calls inside safeApiCall and maps cached page rows back to response models.
 * getToken fetches tokens through SplashTokensCoroutine and stores the master token, which
 * masterHeaders then adds to every call that takes no token. getToken should therefore run first;
 * until it does, those calls send an empty AmsMasterToken. Calls that are given a token put it in
 * that same header instead.
 */
package app.splash.coroutine

import app.dradator.android.base.AppDatabase
import app.dradator.android.network.response.AuthorData
import app.dradator.android.network.response.GetAllPagesResponseList
import config.AppConfig
import constants.AppConstants
import core.BaseRepository
import entity.CachedPageRow
import service.ApiService
import service.CacheService

class SplashRepository(

    val api: ApiService,
    val database: AppDatabase,
    val cache: CacheService

) : BaseRepository() {

    val demoMode: Boolean = AppConfig.demoMode

    /**
     * The master token that getToken() fetched last; calls that take no token send it.
     */
    var masterToken = ""

    /**
     * A null token in the response is stored as "", never as null.
     */
    suspend fun getToken() = safeApiCall { SplashTokensCoroutine(this)().also { masterToken = it.token.orEmpty() } }

    suspend fun getSettings(token: String) = safeApiCall { getSettingsCoroutine(token).data }

    suspend fun getInitApi(token: String) = safeApiCall { api.getInitApi(masterHeaders(token)) }

    suspend fun getAllCategories(token: String) = safeApiCall { api.getCategories(masterHeaders(token)) }

    suspend fun getAllPages(query: String) = safeApiCall { api.getPages(masterHeaders(), mapOf("search" to query)) }

    /**
     * The query overrides any search key in params: {search=a, page=2} with query b sends
     * {search=b, page=2}.
     */
    suspend fun getAllTagsSearch(query: String, params: Map<String, String>) =
        safeApiCall { api.getTags(masterHeaders(), params + ("search" to query)) }

    /**
     * Fails when no page has both this id and this slug.
     */
    suspend fun getPagesDetails(pageId: String, pageSlug: String) =
        safeApiCall { api.getPages(masterHeaders(), mapOf("id" to pageId, "slug" to pageSlug)).first() }

    /**
     * Looks up the post by masterToken and postSlug; a null result throws IllegalStateException
     * inside safeApiCall.
     */
    suspend fun getPostDetails(postId: String, postSlug: String) =
        safeApiCall { getPostCoroutine(masterToken, postSlug) ?: error("No page for $postSlug") }

    /**
     * Maps a cached page row back to the API response model.
     */
    fun toPageResponse(row: CachedPageRow): GetAllPagesResponseList {
        // Arguments are positional, so their order must match the GetAllPagesResponseList
        // constructor; the author is rebuilt from the row's id as a string, its name and its
        // avatar, and the null slots are left unset.
        return GetAllPagesResponseList(
            row.title, row.pageId, row.parentId, row.menuOrder, row.date, row.dateGmt, row.modified, row.modifiedGmt,
            row.content, row.excerpt, null, row.featuredMedia, row.link, row.slug, row.status,
            row.type, row.featuredMediaId, row.imageUrls, row.commentStatus, row.pingStatus, null, null,
            row.authorId, row.template, row.shareCount, row.commentCount, row.likeCount, row.reviewCount, row.ratingCount,
            AuthorData(row.authorId.toString(), null, row.authorName, row.authorAvatar, null, null),
            row.sortOrder, row.guid, row.categories, row.isSticky, row.isFavorite, row.format,
            row.tags, row.metaValues, row.attributes
        )
    }

    /**
     * The default headers plus token as AmsMasterToken.
     */
    fun masterHeaders(token: String = masterToken) = buildDefaultHeaders().apply { this["AmsMasterToken"] = token }

    /**
     * Sets the same fixed headers as LoginRepository.buildHeaders but no token headers;
     * masterHeaders then sets AmsMasterToken even when it is empty, and SplashTokensCoroutine adds
     * the client secret.
     */
    fun buildDefaultHeaders(): HashMap<String, String> {
        return HashMap<String, String>().apply {
            this["Content-Type"] = "application/json"
            this["Accept"] = "application/json"
            this["X-App-Device-Type"] = "android"
            try {
                this["X-App-Ver"] = "1.0.0"
            } catch (e: Exception) {
                this["X-App-Ver"] = "1.0.0"
            }
            this["X-App-Code-Ver"] = "1.1.21"
            this["UDID"] = AppConstants.udid
            this["AmsClientID"] = AppConstants.amsClientId
            // Reads AppConstants.demoMode, not the demoMode field above.
            if (AppConstants.demoMode) {
                this["X-App-Demo-Token"] = "YOUR_DEMO_TOKEN"
            }
        }
    }

}
