/*
 * Runs a tag search with a query and a params map, storing the result in tagsSearchLiveData.
 */
package app.viewmodel

class GetAllTagsSearchCoroutine(private val viewModel: SplashViewModel, private val query: String, private val params: Map<String, String>) {

    suspend fun run() {
        viewModel.tagsSearchLiveData.value = viewModel.repository.getAllTagsSearch(query,params)
    }
}
