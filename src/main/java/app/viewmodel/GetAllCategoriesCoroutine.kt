/*
 * Loads categories with a master token and stores the repository result in the view model's
 * categoriesLiveData.
 */
package app.viewmodel

class GetAllCategoriesCoroutine(private val viewModel: SplashViewModel, private val masterToken: String) {

    suspend fun run() {
        viewModel.categoriesLiveData.value = viewModel.repository.getAllCategories(masterToken)
    }
}
