/*
 * Loads posts one page at a time. load gives loadPage a fetch that calls the pages endpoint with
 * the master headers, sending queryParams plus type post and the page keys. loadPage returns the
 * items with neighbouring keys, or it tells the listener and returns an error.
 */
package app.dradator.android.ui.adapters

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.dradator.android.network.response.GetAllPagesResponseList
import app.splash.coroutine.SplashRepository
import constants.AppConstants
import listener.SplashListener

class PostPagingSource(
    private val repository: SplashRepository,
    private val queryParams: HashMap<String, String>,
    private val listener: SplashListener
) : PagingSource<Int, GetAllPagesResponseList>() {

    override suspend fun load(params: LoadParams<Int>) = loadPage(params, listener, "") {
        repository.api.getPages(repository.masterHeaders(), queryParams + ("type" to "post") + it)
    }

    /**
     * Null makes a refresh start over at page 1, which is the key loadPage uses when none is
     * given.
     */
    override fun getRefreshKey(state: PagingState<Int, GetAllPagesResponseList>): Int? = null
}

/**
 * Fetches page N (from 1); a short page is the last. Failures reach the listener (unknown: no message).
 */
internal suspend fun <T : Any> loadPage(
    params: PagingSource.LoadParams<Int>,
    listener: SplashListener,
    unknown: String,
    fetch: suspend (Map<String, String>) -> List<T>
): PagingSource.LoadResult<Int, T> {
    val page = params.key ?: 1
    return try {
        val items = fetch(mapOf("page" to "$page", "per_page" to "${AppConstants.pageSize}"))
        // With pageSize 2, two items on page 1 give keys null and 2, and one item on page 2 gives
        // 1 and null.
        PagingSource.LoadResult.Page(items, if (page == 1) null else page - 1, if (items.size < AppConstants.pageSize) null else page + 1)
    } catch (e: Exception) {
        listener.onPagingError(e.message ?: unknown)
        PagingSource.LoadResult.Error(e)
    }
}
