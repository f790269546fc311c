/*
 * Loads tags page by page through loadPage, adding only the page keys to queryParams; a failure
 * with no message reaches the listener as the platform's unknown-name text.
 */
package app.dradator.android.ui.adapters

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.dradator.android.network.response.Tags
import app.splash.coroutine.SplashRepository
import listener.SplashListener

class TagspagingSource(
    private val repository: SplashRepository,
    private val queryParams: HashMap<String, String>,
    private val listener: SplashListener,
    private val context: Context
) : PagingSource<Int, Tags>() {

    override suspend fun load(params: LoadParams<Int>) = loadPage(params, listener, context.getString(android.R.string.unknownName)) {
        repository.api.getTags(repository.masterHeaders(), queryParams + it)
    }

    /**
     * Null means a refresh starts again at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, Tags>): Int? = null
}
