/*
 * Loads one page's details by id and slug into the view model's pagesDetailsLiveData.
 */
package app.viewmodel

class GetPagesDetailsCoroutine(private val viewModel: SplashViewModel, private val pageId:String, private val pageSlug: String) {

    suspend fun run() {
        viewModel.pagesDetailsLiveData.value = viewModel.repository.getPagesDetails(pageId,pageSlug)
    }
}
