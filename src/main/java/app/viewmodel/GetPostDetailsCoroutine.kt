/*
 * Loads one post's details by id and slug into the view model's postDetailsLiveData.
 */
package app.viewmodel

class GetPostDetailsCoroutine(private val viewModel: SplashViewModel, private val postId: String, private val postSlug: String) {

    suspend fun run() {
        viewModel.postDetailsLiveData.value = viewModel.repository.getPostDetails(postId,postSlug)
    }
}
