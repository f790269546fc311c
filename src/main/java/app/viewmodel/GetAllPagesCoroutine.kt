/*
 * Loads all pages for a query and stores the result in the view model's allPagesLiveData.
 */
package app.viewmodel

class GetAllPagesCoroutine(private val viewModel: SplashViewModel, private val query: String) {

    suspend fun run() {
        viewModel.allPagesLiveData.value = viewModel.repository.getAllPages(query)
    }
}
