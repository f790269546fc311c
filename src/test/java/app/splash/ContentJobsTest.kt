/*
 * Runs SplashViewModel's content jobs against the local test server. Each test either runs a
 * coroutine to the end with runBlocking and unwraps the Resource it posted with value, or collects
 * a paged flow through loadPages. Demo mode and the page cache are checked from both sides, and
 * one test pins down how toPageResponse maps a cached row.
 */
package app.splash

import app.dradator.android.network.response.*
import app.viewmodel.*
import entity.CachedPageRow
import kotlinx.coroutines.runBlocking
import listener.SplashListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import service.CacheService
import util.Resource

@RunWith(RobolectricTestRunner::class)
class ContentJobsTest {

    @Test
    fun allPagesForQuery() = withApp { activity, _ ->
        val viewModel = activity.viewModel
        // ONE is expected to match titles that contain one in lower case, so the search ignores
        // case.
        runBlocking { GetAllPagesCoroutine(viewModel, "ONE").run() }
        assertEquals(listOf("Post one", "About one"), value(viewModel.allPagesLiveData.value).map { it.title })
        runBlocking { GetAllPagesCoroutine(viewModel, "none").run() }
        // No match still posts a Success, holding an empty list.
        assertEquals(0, value(viewModel.allPagesLiveData.value).size)
    }

    @Test
    fun tagSearchWithParams() = withApp { activity, _ ->
        val viewModel = activity.viewModel
        runBlocking { GetAllTagsSearchCoroutine(viewModel, "java", emptyMap()).run() }
        assertEquals(listOf("java", "javascript"), value(viewModel.tagsSearchLiveData.value).map { it.name })
        // Extra params narrow the search: the item's id must also equal 3.
        runBlocking { GetAllTagsSearchCoroutine(viewModel, "java", mapOf("id" to "3")).run() }
        assertEquals(listOf("javascript"), value(viewModel.tagsSearchLiveData.value).map { it.name })
    }

    @Test
    fun pageDetails() = withApp { activity, _ ->
        val viewModel = activity.viewModel
        runBlocking { GetPagesDetailsCoroutine(viewModel, "4", "about").run() }
        assertEquals("About one", value(viewModel.pagesDetailsLiveData.value).title)
        runBlocking { GetPagesDetailsCoroutine(viewModel, "1", "about").run() }
        assertTrue(viewModel.pagesDetailsLiveData.value is Resource.Failure)
    }

    @Test
    fun postDetailsOutsideDemoModeStoreNothing() = withApp { activity, _ ->
        val repository = activity.viewModel.repository
        runBlocking { GetPostDetailsCoroutine(activity.viewModel, "4", "about").run() }
        assertEquals("About one", value(activity.viewModel.postDetailsLiveData.value).title)
        // Null means markCached was never called.
        assertEquals(null, repository.cache.isExpired())
        // getPages matches by LIKE, so no stored slug equals about in any case.
        assertEquals(0, runBlocking { repository.database.pageDao().getPages("about") }.size)
    }

    @Test
    fun postDetailsInDemoModeComeFromRoomWhileTheCacheIsFresh() = withApp(demoMode = true) { activity, server ->
        val viewModel = activity.viewModel
        // Collects the fields that go through Converters, plus the author's name and image, so a
        // fetched post can be compared with a cached one.
        val post = { slug: String ->
            runBlocking { GetPostDetailsCoroutine(viewModel, "4", slug).run() }
            value(viewModel.postDetailsLiveData.value)
                .run { listOf(title, content, featuredMedia, categories, tags, attributes, attributesData, authorData?.name, authorData?.profileImage) }
        }
        val fetched = post("about")
        // False right after the fetch, so the cache counts as fresh.
        assertEquals(false, viewModel.repository.cache.isExpired())
        // Drops the fourth page from the server's data, so the next read can only match if it
        // comes from Room.
        server.data.getAsJsonArray("pages").remove(3)
        assertEquals(fetched, post("about"))
        post("unknown")
        // An unknown slug is expected to post an empty response as a Success, not a Failure.
        assertEquals(GetAllPagesResponseList(), value(viewModel.postDetailsLiveData.value))
        // With maxAge 0, any stored time counts as expired, since its age is at least 0.
        assertEquals(true, CacheService(activity, 0).isExpired())
    }

    @Test
    fun postsPageByPage() = withApp { activity, _ ->
        assertEquals(listOf("one", "two", "three"), loadPages(activity.viewModel.postsFlow)?.map { it.slug })
    }

    @Test
    fun tagsPageByPage() = withApp { activity, _ ->
        assertEquals(listOf("java", "kotlin", "javascript"), loadPages(activity.viewModel.tagsFlow)?.map { it.name })
    }

    @Test
    fun failedTagsLoadReachesTheListener() = withApp { activity, _ ->
        val messages = mutableListOf<String>()
        activity.viewModel.setListener(object : SplashListener {
            override fun onPagingError(message: String) {
                messages += message
            }
        })
        // Expected to make the tags request fail the master-token check with 401.
        activity.viewModel.repository.masterToken = "wrong"
        // toEnd is false because a failed load never reaches the end that the default waits for.
        loadPages(activity.viewModel.tagsFlow, toEnd = false)
        // Retrofit's HttpException message is HTTP, then the code, then the status text.
        assertEquals("HTTP 401 Unauthorized", await { messages.firstOrNull() })
    }

    @Test
    fun cachedRowToPageResponse() = withApp { activity, _ ->
        val row = CachedPageRow(
            "title", "pageId", "parentId", 1, "date", "dateGmt", "modified", "modifiedGmt", arrayListOf(), "excerpt",
            FeaturedMedia("media"), "link", "slug", "status", "type", "mediaId", arrayListOf("image"), "commentStatus",
            "pingStatus", 7L, "template", 2, 3, 4, 5, 6, "authorName", "avatar", 8, "guid", arrayListOf(), 9, 10, 11,
            arrayListOf(), arrayListOf("meta"), arrayListOf()
        )
        val expected = GetAllPagesResponseList(
            title = "title", id = "pageId", parent = "parentId", level = 1, createdAt = "date", publishedAt = "dateGmt",
            updatedAt = "modified", deletedAt = "modifiedGmt", content = arrayListOf(), excerpt = "excerpt",
            featuredMedia = FeaturedMedia("media"), link = "link", slug = "slug", status = "status", type = "type",
            featuredMediaId = "mediaId", imageUrls = arrayListOf("image"), commentStatus = "commentStatus",
            pingStatus = "pingStatus", authorUserId = 7L, relatedTo = "template", showAuthor = 2, showCategories = 3,
            showTags = 4, showRelatedPost = 5, showPublishDate = 6, authorData = AuthorData("7", null, "authorName", "avatar", null, null),
            overridePostMaster = 8, sourceFile = "guid", categories = arrayListOf(), featured = 9, publishedImmediate = 10,
            userId = 11, tags = arrayListOf(), attributes = arrayListOf("meta"), attributesData = arrayListOf()
        )
        // Shows toPageResponse renaming fields, such as date to createdAt, template to relatedTo
        // and guid to sourceFile, and building AuthorData with authorId 7 as the string 7.
        assertEquals(expected, activity.viewModel.repository.toPageResponse(row))
    }
}
