/*
 * Calls the init API with a master token and stores the result in initApiLiveData.
 */
package app.viewmodel

class GetInitApiCoroutine(private val viewModel: SplashViewModel, private val masterToken: String) {

    suspend fun run() {
        viewModel.initApiLiveData.value = viewModel.repository.getInitApi(masterToken)
    }
}
